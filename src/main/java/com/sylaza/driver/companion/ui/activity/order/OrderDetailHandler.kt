/*
 * Polls the server every 5 s for the state of the activity's order. While the activity is visible
 * and the state differs, it reloads the detail screen without a loading indicator. Each message
 * schedules the next one, so polling stops only when onDestroy removes the messages.
 */
package com.sylaza.driver.companion.ui.activity.order

import android.os.Handler
import android.os.Message
import com.sylaza.driver.companion.net.RequestApiInfo
import com.sylaza.driver.companion.net.resp.RequireOrderStateResp
import com.sylaza.driver.companion.utils.CommonRequest
import com.sylaza.util.putStr
import java.util.HashMap

class OrderDetailHandler(private val activity: OrderDetailActivity) : Handler() {
    override fun handleMessage(msg: Message?) {
        super.handleMessage(msg)
        if (!activity.hide) {
            val map = HashMap<String, String>()
            map.putStr("id", activity.order?.id)
            CommonRequest<RequireOrderStateResp>().request(RequestApiInfo.REQUIRE_ORDER_STATE
                    , map, showLoading = false) {
                if (it != null && activity.order != null && it.state != activity.order!!.state) {
                    activity.refreshData(false)
                }
            }
        }
        sendEmptyMessageDelayed(0, 5000)
    }
}
