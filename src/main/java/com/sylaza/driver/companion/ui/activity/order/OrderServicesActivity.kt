/*
 * A pull-to-refresh list of bookable services, built on BaseRecyclerViewActivity. It supplies the
 * ORDER_SERVICE request, this screen's panel id and the single VH_ORDER_SERVICE row type, and lets
 * the base class load and render the data. It also closes itself when a screen it opened finishes
 * with FINISH_LAST_PAGE.
 */
package com.sylaza.driver.companion.ui.activity.order

import android.content.Intent
import android.os.Bundle
import com.sylaza.driver.companion.base.BaseRecyclerViewActivity
import com.sylaza.driver.companion.common.panel.PanelInfo
import com.sylaza.driver.companion.field.ResultCode
import com.sylaza.driver.companion.net.RequestApiInfo
import com.sylaza.driver.companion.ui.viewholder.VHType
import com.sylaza.interfaces.IApi

class OrderServicesActivity : BaseRecyclerViewActivity() {

    override fun getRequestApiInfo(): IApi? {
        return RequestApiInfo.ORDER_SERVICE
    }

    override fun getPanelInfo(): PanelInfo {
        return PanelInfo.ID_ORDER_SERVICES
    }

    /**
     * Only this one row type is enabled, so every item in the list is drawn with the order-service
     * view holder.
     */
    override fun getEnabledVHTypes(): ArrayList<VHType> {
        return arrayListOf(VHType.VH_ORDER_SERVICE)
    }

    override fun enablePullToRefresh(): Boolean {
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHeaderTitle("预约服务")
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Forwarding the same result code before finishing lets each screen in the chain close in
        // turn once a booking completes. Other result codes leave this list open.
        if (resultCode == ResultCode.FINISH_LAST_PAGE.code) {
            setResult(ResultCode.FINISH_LAST_PAGE.code)
            finish()
        }
    }




}
