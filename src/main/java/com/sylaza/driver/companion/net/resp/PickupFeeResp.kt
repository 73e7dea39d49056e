/*
 * Response carrying the price of the on-site service, null when the payload has none.
 */
package com.sylaza.driver.companion.net.resp

import com.sylaza.base.CommonResp

class PickupFeeResp : CommonResp {
    /**
     * 上门服务价格
     */
    var price: Double? = null
}
