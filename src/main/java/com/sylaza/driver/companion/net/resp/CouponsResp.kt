/*
 * Response with a nullable coupons list, unfiltered and not exposed through IRespList.
 */
package com.sylaza.driver.companion.net.resp

import com.sylaza.base.CommonResp
import com.sylaza.driver.companion.bean.CouponBean

class CouponsResp : CommonResp {
    var coupons: MutableList<CouponBean>? = null
}
