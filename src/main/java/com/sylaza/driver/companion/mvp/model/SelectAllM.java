/*
 * Supplies an endpoint and a per-user parameter map for one request.
 */
package com.sylaza.driver.companion.mvp.model;

import com.sylaza.driver.companion.net.RequestApiInfo;

import java.util.Map;

public interface SelectAllM {
    RequestApiInfo getApi();
    Map<String, String> getMap(String userId);
}
