/*
 * Serializable holder of a reply's text, image list and recommend flag, which defaults to false.
 */
package com.sylaza.driver.companion.bean

import com.sylaza.bean.ImageInfoBean
import java.io.Serializable

// 疑问详情回复
class AnswerBean : Serializable {
    var recommend: Boolean? = false
    var content: String?=null
    var imgs: ArrayList<ImageInfoBean>?=null
}
