/*
 * Callback with one argument-free click method for code reacting to a click.
 */
package com.sylaza.mvp.view;

public interface IClickRefresh {
    void click();

}
