/*
 * Holds the title, category, content and images of a question, all of them nullable.
 */
package com.sylaza.driver.companion.bean

import com.sylaza.bean.ImageInfoBean

import java.io.Serializable

class QuestionBean : Serializable{
    var title: String? = null
    var category: String? = null
    var content: String? = null
    var imgs: List<ImageInfoBean>? = null
}
