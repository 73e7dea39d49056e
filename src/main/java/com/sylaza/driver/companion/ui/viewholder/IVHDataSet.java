/*
 * Contract for a view holder that takes one typed item to display.
 */
package com.sylaza.driver.companion.ui.viewholder;

public interface IVHDataSet<T> {

    void setData(T t);
}
