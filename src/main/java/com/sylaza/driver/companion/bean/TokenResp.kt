/*
 * Wrapper whose only field carries a TokenBean, null until set.
 */
package com.sylaza.driver.companion.bean

class TokenResp {
    var token: TokenBean? = null
}
