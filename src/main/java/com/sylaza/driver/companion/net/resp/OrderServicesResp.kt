/*
 * Exposes repairServices through IRespList, where the ArrayList is returned as is for every index,
 * or null when absent.
 */
package com.sylaza.driver.companion.net.resp

import com.sylaza.base.CommonResp
import com.sylaza.driver.companion.interfaces.IRespList
import com.sylaza.driver.companion.ui.activity.order.OrderServiceBean

class OrderServicesResp : CommonResp, IRespList {
    var repairServices: ArrayList<OrderServiceBean>? = null

    override fun getList(index: Int): MutableList<*>? {
        return repairServices
    }

}
