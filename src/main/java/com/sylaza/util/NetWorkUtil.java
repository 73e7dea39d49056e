/*
 * Reports, from the connectivity service, whether the device has a connected network and whether
 * that network is Wi-Fi.
 */
package com.sylaza.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.sylaza.LibApp;

/**
 * State of the active network, read through the context held by LibApp.
 */
public class NetWorkUtil {

    private static NetworkInfo getActiveNetworkInfo() {
        ConnectivityManager manager = (ConnectivityManager) LibApp.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Null when there is no active network; both callers check for this.
        return manager.getActiveNetworkInfo();
    }

    public static boolean isNetworkAvailable() {
        NetworkInfo info = getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static boolean isWIFI() {
        NetworkInfo info = getActiveNetworkInfo();
        // A Wi-Fi network that is only connecting counts as false.
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }
}
