/*
 * One request: its API, its parameters, and the parameter map for loading more from an index.
 */
package com.sylaza.interfaces;

import java.util.HashMap;
import java.util.Map;

public interface INet {

    IApi getRequestApiInfo();

    HashMap<String, String> getParameterMap();

    Map<String, String> getLoadMoreMap(Map<String, String> map, int index);
}
