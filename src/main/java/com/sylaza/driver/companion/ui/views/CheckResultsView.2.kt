package com.sylaza.driver.companion.ui.views

import android.content.Context
import android.text.TextUtils
import com.alibaba.fastjson.JSON
import com.sylaza.driver.companion.net.RequestApiInfo
import com.sylaza.driver.companion.net.resp.SelectRepairItemResp
import com.sylaza.driver.companion.ui.activity.order.OrderDetailActivity
import com.sylaza.driver.companion.utils.CommonRequest

/**
 * Sends the selected repair item ids for an order; commit decides whether this is a preview ("0")
 * or a confirmation ("1"), and callback always runs, with null when the request yields no
 * response.
 */
fun checkConfirmApi(context: Context, id: String, ids: ArrayList<String> = arrayListOf(), commit: Boolean = false, price: String? = null, callback: ((SelectRepairItemResp?) -> Unit)? = null) {
    val map = HashMap<String, String?>()
    map["id"] = id
    if (commit) {
        map["commit"] = "1"
        // On commit a price is always sent, falling back to "0" when none is given.
        if (null != price) {
            map["price"] = price
        } else {
            map["price"] = "0"
        }
    } else {
        map["commit"] = "0"
    }
    // Ids go as one JSON array string, so an empty list is sent as "[]".
    map["ids"] = JSON.toJSONString(ids)
    CommonRequest<SelectRepairItemResp>().request(RequestApiInfo.ORDER_SELECT_REPAIR_ITEM, param = map, context = context) { resp ->
        run {
            if (null != resp) {
                // Only an OrderDetailActivity has its order totals updated here; order must be
                // non-null there or this throws.
                if (context is OrderDetailActivity) {
                    if (!TextUtils.isEmpty(resp.repairItemsTotalPrice)) {
                        // Throws NumberFormatException if the server total is non-empty but not
                        // numeric.
                        context.order!!.repairItemsTotalPrice = resp.repairItemsTotalPrice!!.toDouble()
                    }
                    if (!TextUtils.isEmpty(resp.totalPrice)) {
                        context.order!!.totalPrice = resp.totalPrice
                    }
                }
            }
            callback?.invoke(resp)
        }
    }

}
