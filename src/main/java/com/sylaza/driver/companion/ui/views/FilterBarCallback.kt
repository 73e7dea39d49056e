/*
 * Tells a listener which tab index FilterBar switched to.
 */
package com.sylaza.driver.companion.ui.views

interface FilterBarCallback{
    fun onCLick(index:Int)
}
