/*
 * Lists stores from the STORE_LIST request, building each request's query from the last location
 * string, the filter bar's selected index and an optional caller map. A filter tap empties the
 * list through setRefreshing and passes the index to onChangeIndex. A denied permission moves the
 * bar to index 3.
 */
package com.sylaza.driver.companion.ui.activity.order

import android.os.Bundle
import android.view.View

import com.sylaza.driver.companion.R
import com.sylaza.driver.companion.instance.LocationUtils
import com.sylaza.driver.companion.net.RequestApiInfo
import com.sylaza.driver.companion.ui.activity.base.BaseRecyclerViewFragment
import com.sylaza.driver.companion.ui.viewholder.VHType
import com.sylaza.driver.companion.ui.views.FilterBar
import com.sylaza.driver.companion.ui.views.FilterBarCallback

import pub.devrel.easypermissions.EasyPermissions

class StoreListFragment : BaseRecyclerViewFragment(), EasyPermissions.PermissionCallbacks {
    /**
     * Sets selectParentId to -1 on the VH_STORE_LIST value itself, then keeps that value as the
     * only entry returned by getEnabledVHTypes.
     */
    var enableType = VHType.VH_STORE_LIST.apply { selectParentId = -1 }
    var enableAutoRefresh = true
    var pullToRefresh = true
    var map: HashMap<String, String>? = null
    var onChangeIndex: ((Int)->Unit)? = null

    internal var view: View? = null

    override fun getEnabledVHTypes(): ArrayList<VHType> {
        return arrayListOf(enableType)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The callback is empty. The outcome is only read later, through
        // LocationUtils.locationStr, when getParameterMap builds the query.
        LocationUtils.requestLocation(activity!!) {}

        getView()!!.findViewById<FilterBar>(R.id.filter_bar).select(2, false)
        getView()!!.findViewById<FilterBar>(R.id.filter_bar).callback = object : FilterBarCallback {
            override fun onCLick(index: Int) {
                setRefreshing(true)
                onChangeIndex?.apply { this.invoke(index) }
            }
        }
    }

    override fun onPermissionSuccess() {
        LocationUtils.requestLocation(activity!!){}
    }

    override fun onPermissionFailed() {
        // The second argument is true only when an adapter exists and currently holds no items.
        getView()!!.findViewById<FilterBar>(R.id.filter_bar).select(3, adapter != null && adapter!!.itemCount == 0)
    }

    override fun getRequestApiInfo(): RequestApiInfo? {
        return RequestApiInfo.STORE_LIST
    }

    override fun getParameterMap(): HashMap<String, String>? {
        val map = HashMap<String, String>()
        LocationUtils.locationStr?.apply {
            map.put("loc", this)
        }

        if (getView()!!.findViewById<FilterBar>(R.id.filter_bar).selectedIndex == 3) {
            map.put("sort", "1")
        }

        // These entries go in last, so keys with the same name override the ones above: with index
        // 3 selected and this.map holding sort=0, the request sends sort=0.
        this.map?.let {
            map.putAll(it)
        }

        return map
    }

    override fun setRefreshing(enable: Boolean) {
        super.setRefreshing(enable)
        // Empties the adapter's data before notifying, so the old stores disappear while the new
        // request runs.
        if (adapter!!.dataList != null) {
            adapter!!.dataList.clear()
        }
        adapter!!.notifyDataSetChanged()
    }

    override fun enablePullToRefresh(): Boolean {
        return pullToRefresh
    }

    override fun enableAutoRefresh(): Boolean {
        return enableAutoRefresh
    }

    override fun enableErrorRefreshLayout() = true
    override fun getLayoutId(): Int = R.layout.fragment_store_list
}
