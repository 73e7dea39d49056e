package com.baidu.mapapi.utils;

import com.baidu.mapapi.model.LatLng;

/**
 * Stand-in for the Baidu map SDK's CoordinateConverter (the SDK is not served here). Its caller
 * converts a BD09LL point for another map app, so convert() turns BD09LL into GCJ-02 with the
 * public BD09 offset formula.
 */
public class CoordinateConverter {
    private LatLng coord;

    /**
     * Ignored here, unlike the SDK; input is taken as BD09LL.
     */
    public CoordinateConverter from(CoordType type) {
        return this;
    }

    public CoordinateConverter coord(LatLng coord) {
        this.coord = coord;
        return this;
    }

    public LatLng convert() {
        double k = Math.PI * 3000.0 / 180.0;
        double x = coord.longitude - 0.0065, y = coord.latitude - 0.006;
        double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * k);
        double theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * k);
        return new LatLng(z * Math.sin(theta), z * Math.cos(theta));
    }

    public enum CoordType {
        BD09LL
    }
}
