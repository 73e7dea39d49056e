/*
 * Supplies the endpoint and string parameters for one network request.
 */
package com.sylaza.driver.companion.mvp.model;

import com.sylaza.interfaces.IApi;

import java.util.Map;

public interface INetRVM<T> {

    IApi getRequestApiInfo();
    Map<String, String> getRequestMap();

}
