/*
 * Declares an empty event class with no fields, constructors or methods.
 */
package com.sylaza.driver.companion.event.ui;

public class PayMethodChangeEvent {
}
