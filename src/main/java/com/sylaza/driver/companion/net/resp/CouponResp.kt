/*
 * Exposes discounts through IRespList, filtered by coupon state according to the requested index.
 */
package com.sylaza.driver.companion.net.resp

import com.sylaza.base.CommonResp
import com.sylaza.driver.companion.bean.CouponBean
import com.sylaza.driver.companion.interfaces.IRespList

class CouponResp : CommonResp, IRespList {
    var discounts: MutableList<CouponBean>? = null

    /**
     * Index 0 keeps state 1 and index 1 keeps state 2. Any other index, or null discounts, gives
     * an empty list rather than null. For example, states [1, 2, null, 1] give two coupons for
     * index 0 and one for index 1.
     */
    override fun getList(index: Int): MutableList<CouponBean>? {
        val result = ArrayList<CouponBean>()
        discounts?.forEach {
            if (index == 0 && it.state != null && it.state == 1) {
                result.add(it)
            } else if (index == 1 && it.state != null && it.state == 2) {
                result.add(it)
            }
        }
        return result
    }
}
