/*
 * Serializable tab page settings: title, current index starting at 0, tab items, an IApi with
 * string parameters, the requestAtParent flag, colors and a layout id.
 */
package com.sylaza.driver.companion.bean

import com.sylaza.interfaces.IApi
import java.io.Serializable

open class TabFragmentBean : Serializable {
    var title: String? = null
    var currentIndex: Int = 0
    var tabItems: ArrayList<CommonListBean>? = null
    var api: IApi? = null
    var map: HashMap<String, String>? = null
    var requestAtParent = false
    var selectedColor: String? = null
    var textColor: Int? = null
    var layoutId: Int? = null
}
