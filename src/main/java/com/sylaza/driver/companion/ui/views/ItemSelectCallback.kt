/*
 * Lets an item report whether it is selected and receive changes; fromAll defaults to false.
 */
package com.sylaza.driver.companion.ui.views

interface ItemSelectCallback{
    fun isSelected():Boolean
    fun onchange(selected: Boolean, fromAll: Boolean = false)
}
