/*
 * Serializable pairing of an optional image with an optional action, both null by default.
 */
package com.sylaza.driver.companion.bean

import com.sylaza.bean.ImageInfoBean
import java.io.Serializable

class BannerData(var imageInfo: ImageInfoBean? = null):Serializable {
       var action:Action?=null
}
