/*
 * Lets the user choose a pickup point on a Baidu map and returns it together with a pickup fee
 * from the server. initIntent may replace the empty LocationBean with one from the extras and
 * reads the store ID. initData centres the map on that location, or on a fixed fallback point.
 * Typing an address runs a forward geocode that recentres the map. Dragging the map records the
 * new centre, and each reverse geocode rewrites both the address label and location.address. OK
 * posts the store ID and the location as JSON, and on success returns the bean and the price; the
 * MapView lifecycle is forwarded in onResume, onPause and onDestroy.
 */
package com.sylaza.driver.companion.ui.activity.order

import com.sylaza.driver.companion.utils.findViewById
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.alibaba.fastjson.JSON
import com.baidu.mapapi.SDKInitializer
import com.baidu.mapapi.map.BaiduMap
import com.baidu.mapapi.map.MapStatus
import com.baidu.mapapi.map.MapStatusUpdateFactory
import com.baidu.mapapi.map.MapView
import com.baidu.mapapi.model.LatLng
import com.baidu.mapapi.search.geocode.GeoCodeOption
import com.baidu.mapapi.search.geocode.GeoCodeResult
import com.baidu.mapapi.search.geocode.GeoCoder
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult
import com.sylaza.driver.companion.R
import com.sylaza.driver.companion.base.TitleBaseActivity
import com.sylaza.driver.companion.bean.LocationBean
import com.sylaza.driver.companion.common.panel.PanelInfo
import com.sylaza.driver.companion.net.CommonRequest
import com.sylaza.driver.companion.net.RequestApiInfo
import com.sylaza.driver.companion.net.resp.PickupFeeResp
import com.sylaza.driver.companion.utils.getBean
import com.sylaza.driver.companion.utils.getID
import com.sylaza.driver.companion.utils.putBean
import com.sylaza.util.putStr
import com.sylaza.util.toast
import java.util.HashMap

class MapActivity : TitleBaseActivity() {

    /**
     * Created in initData, so it is null until then; the click handler and the map listener both
     * null-check it before searching.
     */
    var mGEOSearch: GeoCoder? = null
    var storeId: String? = null
    /**
     * This is the single bean that is edited in place by the listeners, serialized for the fee
     * request and returned as the result.
     */
    var location: LocationBean = LocationBean()

    override fun getPanelInfo(): PanelInfo {
        return PanelInfo.ID_SELECT_MAP
    }

    override fun initIntent() {
        super.initIntent()

        if (intent != null) {
            if (intent.extras != null) {
                val bean = intent.extras.getBean()

                if (bean is LocationBean) {
                    location = bean
                }

                storeId = intent.extras.getID()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The Baidu SDK must be initialized before setContentView, because the layout inflates a
        // MapView.
        SDKInitializer.initialize(getApplicationContext())
        setContentView(R.layout.activity_map)

        setHeaderTitle("选择取车位置")

        initView()
        initData()
    }

    private fun initView() {

        findViewById<TextView>(R.id.search_btn).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // The loading dialog is hidden only in onGetGeoCodeResult, which runs for both
                // found and not-found results.
                showLoadingDialog()

                if (mGEOSearch != null) {
                    // The search is always limited to one fixed city, and the address text is
                    // taken as typed, with no trimming or empty check.
                    mGEOSearch?.geocode(GeoCodeOption()
                            .city("惠州")
                            .address((findViewById<EditText>(R.id.edit_text)).getText().toString()))
                }
            }
        })
    }

    private fun initData() {
        mGEOSearch = GeoCoder.newInstance()

        findViewById<MapView>(R.id.map_view).map.isMyLocationEnabled = true
        // Zoom level 16 is set before any centring, so the later newLatLng updates move the centre
        // but keep this zoom.
        findViewById<MapView>(R.id.map_view).map.setMapStatus(MapStatusUpdateFactory.zoomTo(16f))

        if (mGEOSearch != null) {

            //创建地理编码检索监听者
            mGEOSearch?.setOnGetGeoCodeResultListener(object : OnGetGeoCoderResultListener {
                override fun onGetGeoCodeResult(result: GeoCodeResult?) {
                    hideLoadingDialog()

                    Log.d("MapActivity", "onGetReverseGeoCodeResult")

                    // With no match, the map and the location are left as they were and only a
                    // toast is shown.
                    if (result == null || result.location == null) {
                        toast("没有找到检索结果")
                    } else {
                        // The lat and lon fields are not set here; they change only in the
                        // fallback branch and in onMapStatusChangeFinish.
                        findViewById<MapView>(R.id.map_view).map.setMapStatus(MapStatusUpdateFactory.newLatLng(result.location))
                        // Chains into a reverse geocode, so the label shows the resolved address
                        // rather than the typed text.
                        mGEOSearch?.reverseGeoCode(ReverseGeoCodeOption().location(result.location).newVersion(1))
                    }
                }

                override fun onGetReverseGeoCodeResult(result: ReverseGeoCodeResult?) {
                    Log.d("MapActivity", "onGetReverseGeoCodeResult")

                    if (result != null && result.addressDetail != null) {
                        // The label is built as city + district + street + street number +
                        // semantic description. A null street number adds "", so a result with no
                        // street number reads as city, district, street and the description.
                        findViewById<TextView>(R.id.address_tv).setText(result.addressDetail.city +
                                result.addressDetail.district +
                                result.addressDetail.street +
                                (if (result.addressDetail.streetNumber != null) result.addressDetail.streetNumber else "") +
                                        result.sematicDescription)

                        // Copies the label back into the bean, so the address returned on OK
                        // matches what the user sees.
                        location.address = findViewById<TextView>(R.id.address_tv).text.toString()
                    }
                }
            })
        }

        // The incoming location is used only if it has a non-empty address and both coordinates.
        // Otherwise the fallback point is used.
        if (!TextUtils.isEmpty(location.address) && location.lat != null && location.lon != null) {
            findViewById<TextView>(R.id.address_tv).setText(location.address)
            findViewById<MapView>(R.id.map_view).map.setMapStatus(MapStatusUpdateFactory.newLatLng(LatLng(location.lat!!.toDouble(), location.lon!!.toDouble())))
        } else {
            // The fallback point is written into location as well, so OK sends coordinates even if
            // the map is never dragged.
            var lng = LatLng(23.1146987271, 114.4249656611)

            location.lat = lng.latitude
            location.lon = lng.longitude

            findViewById<MapView>(R.id.map_view).map.setMapStatus(MapStatusUpdateFactory.newLatLng(lng))

            // Resolves an address for the fallback point, because the bean has none at this stage.
            mGEOSearch?.reverseGeoCode(ReverseGeoCodeOption().location(lng).newVersion(1))
        }

        findViewById<MapView>(R.id.map_view).map.setOnMapStatusChangeListener(object : BaiduMap.OnMapStatusChangeListener {
            override fun onMapStatusChangeStart(p0: MapStatus?) {
            }

            override fun onMapStatusChange(p0: MapStatus?) {
            }

            override fun onMapStatusChangeStart(p0: MapStatus?, p1: Int) {
            }

            // Only the finish callback acts; the map centre (target) becomes the chosen point, and
            // it is then reverse-geocoded to refresh the address.
            override fun onMapStatusChangeFinish(p0: MapStatus?) {
                Log.d("MapActivity", "onMapStatusChangeFinish")

                if (p0 != null) {
                    val target = p0.target

                    location.lat = p0.target.latitude
                    location.lon = p0.target.longitude

                    if (mGEOSearch != null) {
                        mGEOSearch?.reverseGeoCode(ReverseGeoCodeOption().location(LatLng(target.latitude, target.longitude)).newVersion(1))
                    }
                }
            }
        })

        findViewById<TextView>(R.id.ok_tv).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                object : CommonRequest<PickupFeeResp>(this@MapActivity,
                        RequestApiInfo.GET_PICKUP_FEE,
                        HashMap<String, String>().apply {
                            putStr("id", storeId)
                            putStr("loc", JSON.toJSONString(location))
                        }) {

                    override fun onSuccess(result: PickupFeeResp?) {
                        // A null response leaves the screen open with no message, so the user can
                        // press OK again.
                        if (result != null) {
                            // The caller receives the bean through putBean and the fee under the
                            // extra key "double".
                            setResult(RESULT_OK, Intent()
                                    .putBean(location)
                                    .putExtra("double", result.price))

                            finish()
                        }
                    }
                }
            }
        })
    }

    override fun onDestroy() {
        // The MapView is destroyed before the activity's own teardown.
        findViewById<MapView>(R.id.map_view).onDestroy()
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        findViewById<MapView>(R.id.map_view).onResume()
    }

    override fun onPause() {
        super.onPause()
        findViewById<MapView>(R.id.map_view).onPause()
    }
}
