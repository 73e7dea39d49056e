package com.sylaza.driver.companion.utils;

import android.content.Context;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;

/**
 * One-shot position requests through the Baidu LocationClient; each fix goes to the listener set
 * last.
 */
public class BaiduLocation {

    /**
     * One listener is shared by all requests; setting a new one replaces the old.
     */
    private static MyLocationListener myLocationListener;

    public interface MyLocationListener {
        void onLocation(double longitude, double latitude);
    }

    public static void setMyLocationListener(MyLocationListener listener) {
        myLocationListener = listener;
    }

    /**
     * Starts a client that stops again at its first fix.
     */
    public static void getLocation(Context context) {
        // The application context keeps the client from holding an activity.
        final LocationClient client = new LocationClient(context.getApplicationContext());
        client.registerLocationListener(new BDAbstractLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation location) {
                // Stopped at the first fix, so each call gives one callback.
                client.stop();
                if (myLocationListener != null) {
                    myLocationListener.onLocation(location.getLongitude(), location.getLatitude());
                }
            }
        });
        client.start();
    }
}
