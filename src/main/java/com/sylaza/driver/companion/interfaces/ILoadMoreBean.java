/*
 * Lets list items report a date string through getCDate.
 */
package com.sylaza.driver.companion.interfaces;

public interface ILoadMoreBean {
    String getCDate();
}
