package com.baidu.mapapi.utils.route;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the Baidu map SDK's route-plan launcher (the SDK is not served here). There is no
 * map app to hand the route to, so it answers false: not opened.
 */
public class BaiduMapRoutePlan {
    public static boolean openBaiduMapDrivingRoute(RouteParaOption option, Context context) {
        Log.d("BaiduMapRoutePlan", "no map app installed; route to " + option.endName + " not opened");
        return false;
    }
}
