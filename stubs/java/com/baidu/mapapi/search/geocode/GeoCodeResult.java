package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.model.LatLng;

/**
 * Stand-in for the Baidu map SDK's GeoCodeResult (the SDK is not served here). With no search
 * service, a result has no location.
 */
public class GeoCodeResult {
    private LatLng location;

    public LatLng getLocation() {
        return location;
    }
}
