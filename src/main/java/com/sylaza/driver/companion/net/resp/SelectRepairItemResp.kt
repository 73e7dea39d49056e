/*
 * Price breakdown for the selected repair items, with every amount kept as text.
 */
package com.sylaza.driver.companion.net.resp

import com.sylaza.base.CommonResp

class SelectRepairItemResp : CommonResp {
    var totalPrice2: String? = null
    var discountAmount2: String? = null
    /**
     * Unlike the other amounts, this one defaults to an empty string, so it is never null.
     */
    var discountAmount: String = ""
    var totalPrice: String? = null

    /**
     * 总金额
     */
    var repairItemsTotalPrice: String? = null
    var costBySafe: String? = null
    var costToStore: String? = null
    var costByUser: String? = null
    var costByUser2: String? = null
    var repairTime: String? = null
}
