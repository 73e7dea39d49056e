/*
 * Single-method contract for starting a data request.
 */
package com.sylaza.driver.companion.net.interfaces;

public interface RequestData {

    void startRequestData();
}
