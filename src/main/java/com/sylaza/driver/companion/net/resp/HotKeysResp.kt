/*
 * Holds a nullable keyWords list and, unlike most responses here, extends nothing.
 */
package com.sylaza.driver.companion.net.resp

import com.sylaza.bean.KeyWord

class HotKeysResp {
    var keyWords: List<KeyWord>? = null

}
