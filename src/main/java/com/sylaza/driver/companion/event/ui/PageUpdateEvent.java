/*
 * Carries one int index, which the constructor sets and getIndex returns.
 */
package com.sylaza.driver.companion.event.ui;

public class PageUpdateEvent {
    int index;

    public PageUpdateEvent(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }
}
