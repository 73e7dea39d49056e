/*
 * Declares an empty event class with no fields or methods.
 */
package com.sylaza.driver.companion.event.ui;

public class ClickMessageEvent {
}
