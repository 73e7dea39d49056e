/*
 * Serializable upkeep item with id, name and a selection flag that starts false.
 */
package com.sylaza.driver.companion.bean

import java.io.Serializable

class UpkeepContentBean : Serializable {

    var id: String? = null
    var name: String? = null
    var isSelected = false
}
