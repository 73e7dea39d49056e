/*
 * This process-wide object holds the latest position received from BaiduLocation. requestLocation
 * records a request time, registers a listener and then asks BaiduLocation for a fix. When the
 * listener fires, it stores the coordinates both as a string and as a LatLng and then runs the
 * optional callback.
 */
package com.sylaza.driver.companion.instance

import android.content.Context
import com.baidu.mapapi.model.LatLng
import com.sylaza.driver.companion.utils.BaiduLocation

object LocationUtils {
    var locationStr: String? = null
    //上一次定位时间
    var lastLocateTime: Long? = null
    var locationBean: LatLng? = null
    val distanceTime = 10000 //10s

    /**
     * Longitude is written first, so 1.5 and 2.5 become {lon:1.5,lat:2.5}.
     */
    private fun setLocation(mylongitude: Double, mylatitude: Double) {
        locationStr = "{lon:$mylongitude,lat:$mylatitude}"
    }

    fun requestLocation(context: Context, onLocationSuccess: (() -> Unit)?) {
        // lastLocateTime moves only on the first call or once 10000 ms have passed: with a last
        // time of 0, a call at 4000 keeps 0 and a call at 12000 sets 12000. A fix is still
        // requested below on every call either way.
        if (lastLocateTime != null) {
            // 超过间隔时间才刷新定位时间
            if (System.currentTimeMillis() - lastLocateTime!! >= distanceTime) {
                lastLocateTime = System.currentTimeMillis()
            }
        } else {
            lastLocateTime = System.currentTimeMillis()
        }
        BaiduLocation.setMyLocationListener(object : BaiduLocation.MyLocationListener {
            override fun onLocation(longitude: Double, latitude: Double) {
                setLocation(longitude, latitude)
                // LatLng takes latitude first, which is the reverse of the listener's argument
                // order.
                locationBean = LatLng(latitude, longitude)
                onLocationSuccess?.invoke()
            }
        })
        BaiduLocation.getLocation(context)
    }

    /**
     * This overload requests a fix with no callback, so only the stored fields update.
     */
    fun requestLocation(context: Context) {
        requestLocation(context,null)
    }
}
