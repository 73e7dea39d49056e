/*
 * Response with one nullable order and a separate orderId string.
 */
package com.sylaza.driver.companion.net.resp

import com.sylaza.base.CommonResp
import com.sylaza.driver.companion.bean.OrderBean

class OrderResp : CommonResp {
    var order: OrderBean? = null
    var orderId: String? = null
}
