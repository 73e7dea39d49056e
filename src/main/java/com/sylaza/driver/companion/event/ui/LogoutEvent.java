/*
 * Declares a LoginStateEvent subclass with no members, a sibling of LoginEvent.
 */
package com.sylaza.driver.companion.event.ui;

public class LogoutEvent extends LoginStateEvent {
}
