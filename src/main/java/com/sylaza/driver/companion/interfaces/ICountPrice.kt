/*
 * Declares a read-only integer price for implementers to expose.
 */
package com.sylaza.driver.companion.interfaces

interface ICountPrice {
    val price: Int
}
