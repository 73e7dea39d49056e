/*
 * Receives the select-all state that AllItemSelectorController reports after each change.
 */
package com.sylaza.driver.companion.ui.views

interface AllSelectCallback {
    /*
    * 回调不区分是否由其他item的select改变引起 如果有需要的话需要加fromOthers flag
    * */
    fun onchange(select: Boolean, first: Boolean = false)
}
