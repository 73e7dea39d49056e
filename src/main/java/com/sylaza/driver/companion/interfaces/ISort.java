/*
 * Declares a single method, getIndexStr, that gives an item's index as text.
 */
package com.sylaza.driver.companion.interfaces;

public interface ISort {
    String getIndexStr();
}
