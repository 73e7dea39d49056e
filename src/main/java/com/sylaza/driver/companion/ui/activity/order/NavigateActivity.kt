/*
 * Shows a store's position on a Baidu map and hands navigation off to an external map app. The
 * store's LocationBean comes from the intent extras. If it has an address and both coordinates,
 * the name and address are shown, and the map is centred on a marker at the store. Tapping the
 * navigate icon checks which of the two map apps are installed, then offers both in a list dialog.
 * The Gaode choice builds an amapuri route URI through openGaoDeMap. The Baidu choice opens a
 * driving route from LocationUtils.locationBean to the store. The MapView lifecycle is forwarded
 * in onResume, onPause and onDestroy.
 */
package com.sylaza.driver.companion.ui.activity.order

import com.sylaza.driver.companion.utils.findViewById
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.baidu.mapapi.SDKInitializer
import com.baidu.mapapi.map.BitmapDescriptorFactory
import com.baidu.mapapi.map.MapStatusUpdateFactory
import com.baidu.mapapi.map.MapView
import com.baidu.mapapi.map.MarkerOptions
import com.baidu.mapapi.model.LatLng
import com.baidu.mapapi.utils.CoordinateConverter
import com.baidu.mapapi.utils.route.BaiduMapRoutePlan
import com.baidu.mapapi.utils.route.RouteParaOption
import com.sylaza.driver.companion.R
import com.sylaza.driver.companion.base.TitleBaseActivity
import com.sylaza.driver.companion.bean.LocationBean
import com.sylaza.driver.companion.common.panel.PanelInfo
import com.sylaza.driver.companion.instance.LocationUtils
import com.sylaza.driver.companion.utils.DialogUtil
import com.sylaza.driver.companion.utils.getBean
import com.sylaza.driver.companion.utils.getID
import com.sylaza.util.isAvilible
import com.sylaza.util.toast
import com.orhanobut.dialogplus.DialogPlus
import com.orhanobut.dialogplus.OnItemClickListener

class NavigateActivity : TitleBaseActivity() {

    var storeId: String? = null
    /**
     * Stays an empty bean unless the extras carry a LocationBean; every coordinate use below
     * depends on its lat and lon.
     */
    var location: LocationBean = LocationBean()

    override fun getPanelInfo(): PanelInfo {
        return PanelInfo.ID_NAVIGATE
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
        // Must come before setContentView, because the layout contains a MapView.
        SDKInitializer.initialize(getApplicationContext())
        setContentView(R.layout.activity_navigate)

        setHeaderTitle("店铺地址")

        initView()
        initData()
    }

    private fun initView() {

    }

    private fun initData() {
        findViewById<MapView>(R.id.map_view).map.isMyLocationEnabled = true
        findViewById<MapView>(R.id.map_view).map.setMapStatus(MapStatusUpdateFactory.zoomTo(16f))

        // Without an address or either coordinate, no labels or marker are set, and the map stays
        // at its default centre at zoom 16.
        if (!TextUtils.isEmpty(location.address) && location.lat != null && location.lon != null) {
            findViewById<TextView>(R.id.store_address).setText(location.address)
            findViewById<TextView>(R.id.store_name).setText(location.storeName)


            var lng = LatLng(location.lat!!, location.lon!!)

            findViewById<MapView>(R.id.map_view).map.setMapStatus(MapStatusUpdateFactory.newLatLng(lng))


            // The marker uses the icon_gcoding drawable, with the store name as its title.
            val bitmap = BitmapDescriptorFactory.fromResource(R.drawable.icon_gcoding)

            val option = MarkerOptions().position(lng).icon(bitmap).title(location.storeName)

            findViewById<MapView>(R.id.map_view).map.addOverlay(option)
        }

        findViewById<ImageView>(R.id.navigate_iv).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // Without the store's coordinates there is nowhere to navigate to.
                if (location.lat == null || location.lon == null) return
                // Both install checks run once per tap, before the dialog opens, so an app
                // installed while the dialog is showing is not detected.
                val baiduInstalled = isAvilible(this@NavigateActivity, "com.baidu.BaiduMap")
                val gaodeInstalled = isAvilible(this@NavigateActivity, "com.autonavi.minimap")

                // onItemClick matches on the item text, so these labels must stay identical to the
                // strings compared below.
                DialogUtil.showListDialog(this@NavigateActivity, mutableListOf("高德地图", "百度地图"), object : OnItemClickListener {
                    override fun onItemClick(dialog: DialogPlus, item: Any, view: View, position: Int) {
                        // The dialog is dismissed first, so it closes on every branch, including
                        // the not-installed toasts.
                        dialog.dismiss()

                        if (item == "高德地图") {
                            if (gaodeInstalled) {
                                // The tap above has checked lat and lon.
                                openGaoDeMap(location.lon!!.toDouble(), location.lat!!.toDouble(), location.storeName, "")
                            } else {
                                toast("请先下载高德地图")
                            }
                        } else if (item == "百度地图") {
                            if (baiduInstalled) {
                                // The route starts at LocationUtils.locationBean and ends at the
                                // store's coordinates, labelled with the store name.
                                var para = RouteParaOption()
                                        .startPoint(LocationUtils.locationBean)
                                        .endPoint(LatLng(location.lat!!.toDouble(), location.lon!!.toDouble()))
                                        .endName(location.storeName)

                                // If the Baidu route call throws, the stack trace is printed and
                                // the user gets no message.
                                try {
                                    BaiduMapRoutePlan.openBaiduMapDrivingRoute(para, this@NavigateActivity)
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                            } else {
                                toast("请先下载百度地图")
                            }
                        }
                    }
                })
            }
        })
    }

    override fun onDestroy() {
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

    /**
     * Takes longitude before latitude, matching the call above, which passes lon first. Conversion
     * and launch errors are printed and swallowed, so nothing happens on screen.
     */
    private fun openGaoDeMap(lon: Double, lat: Double, title: String?, describle: String) {
        try {
            val converter = CoordinateConverter()
            // The store's coordinates go through CoordinateConverter with BD09LL as the source
            // type, and the converted point becomes the route destination.
            converter.from(CoordinateConverter.CoordType.BD09LL)
            converter.coord(LatLng(lat, lon))
            val lng = converter.convert()

            // Only the destination is given (dlat and dlon), so no start point is added to the
            // URI.
            val builder = StringBuilder()
                    .append("amapuri://route/plan/?sourceApplication=com.sylaza.driver.companion")
                    .append("&dlat=").append(lng.latitude)
                    .append("&dlon=").append(lng.longitude)

            // The name is added only when it is non-null, and it is appended as is.
            if (title != null) {
                builder.append("&dname=").append(title)
            }

            builder.append("&dev=0").append("&t=0")

            // Intent.getIntent parses the URI string into an Intent; if no app can handle it, the
            // exception is caught below.
            startActivity(android.content.Intent.getIntent(builder.toString()))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
