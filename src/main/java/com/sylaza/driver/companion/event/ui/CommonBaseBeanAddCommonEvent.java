/*
 * Subclasses CommonBaseBeanAddEvent without adding members, so only its class differs.
 */
package com.sylaza.driver.companion.event.ui;

public class CommonBaseBeanAddCommonEvent extends CommonBaseBeanAddEvent {
}
