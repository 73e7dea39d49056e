/*
 * Subclasses CommonBaseBeanEvent with no members, so only its class differs.
 */
package com.sylaza.driver.companion.event.ui;

public class CommonBaseBeanDelEvent extends CommonBaseBeanEvent {
}
