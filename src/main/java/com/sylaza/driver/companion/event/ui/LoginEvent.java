/*
 * Declares a LoginStateEvent subclass with no members of its own.
 */
package com.sylaza.driver.companion.event.ui;

public class LoginEvent extends LoginStateEvent {
}
