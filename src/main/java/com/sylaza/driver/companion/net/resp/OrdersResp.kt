/*
 * Holds orders in either of two fields, list and orders.
 */
package com.sylaza.driver.companion.net.resp

import com.sylaza.base.CommonResp
import com.sylaza.driver.companion.bean.OrderBean
import com.sylaza.driver.companion.interfaces.IRespList

class OrdersResp : CommonResp, IRespList {
    /**
     * Prefers orders and falls back to list, so the result is null only when both are null; the
     * index is ignored.
     */
    override fun getList(index: Int): MutableList<*>? {
        return if (orders != null) orders else list
    }

    var list: MutableList<OrderBean>? = null
    var orders: MutableList<OrderBean>? = null

}
