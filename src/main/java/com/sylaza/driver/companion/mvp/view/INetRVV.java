/*
 * A view that receives a list of items to display.
 */
package com.sylaza.driver.companion.mvp.view;

import java.util.List;

public interface INetRVV<T> {
    void setList(List<T> list);
}
