/*
 * Serves as an empty base class that both LoginEvent and LogoutEvent extend.
 */
package com.sylaza.driver.companion.event.ui;

public class LoginStateEvent {
}
