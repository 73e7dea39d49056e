/*
 * Reports to a listener the index of a newly selected tab.
 */
package com.sylaza.driver.companion.ui.views

interface SimpleTabCallback {
    fun onTabClick(index: Int)
}
