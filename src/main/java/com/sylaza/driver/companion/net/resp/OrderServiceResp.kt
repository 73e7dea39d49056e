/*
 * Response wrapping one nullable repairService, an OrderServiceBean.
 */
package com.sylaza.driver.companion.net.resp

import com.sylaza.base.CommonResp
import com.sylaza.driver.companion.ui.activity.order.OrderServiceBean

class OrderServiceResp : CommonResp {
    var repairService: OrderServiceBean? = null
}
