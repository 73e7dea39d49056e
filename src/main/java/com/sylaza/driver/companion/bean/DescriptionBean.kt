/*
 * Serializable holder of a title, a description and an id.
 */
package com.sylaza.driver.companion.bean

import java.io.Serializable

class DescriptionBean : Serializable {

    var title: String? = null
    var desc: String? = null
    var id: String? = null
}
