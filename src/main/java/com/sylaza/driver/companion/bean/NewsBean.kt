/*
 * Serializable news entry with a title, a preview ImageInfoBean, tags and a category.
 */
package com.sylaza.driver.companion.bean

import com.sylaza.bean.ImageInfoBean
import java.io.Serializable

class NewsBean : Serializable {
    var title: String? = null
    var pre: ImageInfoBean? = null
    var tags: List<String>? = null
    var category: String? = null
}
