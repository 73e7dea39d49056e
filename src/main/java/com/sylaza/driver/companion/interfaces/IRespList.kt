/*
 * Contract for getting a list by index, which defaults to zero; the result may be null.
 */
package com.sylaza.driver.companion.interfaces

interface IRespList {
    fun getList(index: Int = 0): List<*>?
}
