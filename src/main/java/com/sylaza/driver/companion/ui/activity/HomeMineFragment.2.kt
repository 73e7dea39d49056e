package com.sylaza.driver.companion.ui.activity

import android.app.Activity

import com.sylaza.driver.companion.R
import com.sylaza.driver.companion.bean.CommonListBean
import com.sylaza.driver.companion.net.RequestApiInfo
import com.sylaza.driver.companion.ui.activity.base.BaseRVAuth
import com.sylaza.driver.companion.ui.activity.set.startBaseTabActivity
import com.sylaza.driver.companion.ui.viewholder.VHType
import com.sylaza.driver.companion.utils.LoginUtil

/**
 * Opens the order tabs only when the login check does not redirect to login; otherwise nothing
 * starts. index selects the initially shown tab, 0..4 in the order built below.
 */
fun startOrders(activity: Activity, index: Int = 0) {
    if (!LoginUtil.isGotoLogin()) {
        // Five slots, one per tab; every slot is filled before the array is passed on, so no null
        // entry reaches the tab activity.
        val listBeans = arrayOfNulls<CommonListBean>(5)
        val hashMap = HashMap<String, String>()

        val bean = CommonListBean("全部", null, RequestApiInfo.ORDER_LIST, arrayOf(VHType.VH_ORDER_LIST))
        bean.setDividerHeight(activity.resources.getDimension(R.dimen.horizontal_line_higher).toInt())
        bean.setAuth(BaseRVAuth.enPullToRefresh)
        // Every tab sends orderType "1"; this first tab sends no state, so it lists orders of
        // every state.
        hashMap["orderType"] = "1"
        bean.map = hashMap
        listBeans[0] = bean

        val bean3 = CommonListBean("待付款", null, RequestApiInfo.ORDER_LIST, arrayOf(VHType.VH_ORDER_LIST))
        val hashMap3 = HashMap<String, String>()
        hashMap3["orderType"] = "1"
        // Tabs differ only by state: "1" here, then "2", "3" and "4" in the next three tabs, all
        // against the same ORDER_LIST request.
        hashMap3["state"] = "1"
        bean3.map = hashMap3
        bean3.setDividerHeight(activity.resources.getDimension(R.dimen.horizontal_line_higher).toInt())
        bean3.setAuth(BaseRVAuth.enPullToRefresh)
        listBeans[1] = bean3

        // Each tab gets its own map; sharing one would let a later state value overwrite an
        // earlier tab's filter.
        val bean5 = CommonListBean(activity.getString(R.string.order_text_2), null, RequestApiInfo.ORDER_LIST, arrayOf(VHType.VH_ORDER_LIST))
        val hashMap6 = HashMap<String, String>()
        hashMap6["orderType"] = "1"
        hashMap6["state"] = "2"
        bean5.map = hashMap6
        bean5.setDividerHeight(activity.resources.getDimension(R.dimen.horizontal_line_higher).toInt())
        bean5.setAuth(BaseRVAuth.enPullToRefresh)
        listBeans[2] = bean5

        val bean7 = CommonListBean("已接单", null, RequestApiInfo.ORDER_LIST, arrayOf(VHType.VH_ORDER_LIST))
        val hashMap7 = HashMap<String, String>()
        hashMap7["orderType"] = "1"
        hashMap7["state"] = "3"
        bean7.map = hashMap7
        bean7.setDividerHeight(activity.resources.getDimension(R.dimen.horizontal_line_higher).toInt())
        bean7.setAuth(BaseRVAuth.enPullToRefresh)
        listBeans[3] = bean7

        val bean9 = CommonListBean("评价", null, RequestApiInfo.ORDER_LIST, arrayOf(VHType.VH_ORDER_LIST))
        val hashMap9 = HashMap<String, String>()
        hashMap9["orderType"] = "1"
        hashMap9["state"] = "4"
        bean9.map = hashMap9
        bean9.setDividerHeight(activity.resources.getDimension(R.dimen.horizontal_line_higher).toInt())
        bean9.setAuth(BaseRVAuth.enPullToRefresh)
        listBeans[4] = bean9
        // Tab order in the array is the order passed to startBaseTabActivity, so index must match
        // these positions.
        startBaseTabActivity(listBeans, "我的订单 ", index = index)
    }
}
