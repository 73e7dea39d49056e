/*
 * Maps each requested CouponAuth to the view that binds that CouponBean field to a layout id, and
 * passes the chosen authorities to the base presenter.
 */
package com.sylaza.driver.companion.mvp.presenter.info

import com.sylaza.driver.companion.R
import com.sylaza.driver.companion.bean.CouponBean
import com.sylaza.mvp.view.InfoBindView

class CouponInfoP(vararg authorities: CouponAuth)
    : InfoBindP<CouponAuth, CouponBean>(authorities) {

    override fun getInfoView(authority: CouponAuth?): InfoBindView<*, *>? {
        return when {
            authority == CouponAuth.COUPON_NAME -> CouponNameInfoView(R.id.coupon_name)
            authority == CouponAuth.COUPON_AMOUNT -> CouponAmountInfoView(R.id.coupon_amount)
            authority == CouponAuth.COUPON_FEE_SHORT -> CouponFeeShortInfoView(R.id.coupon_fee)
            // The short and long fee views share R.id.coupon_fee, so the chosen authority only
            // picks the wording.
            authority == CouponAuth.COUPON_FEE_LONG -> CouponFeeLongInfoView(R.id.coupon_fee)
            authority == CouponAuth.COUPON_POINT -> CouponPointInfoView(R.id.coupon_point)
            // Gets this presenter so that its click handler can read the current bean.
            authority == CouponAuth.COUPON_POINT_BG -> CouponPointBgInfoView(this, R.id.coupon_point_bg)
            authority == CouponAuth.COUPON_START_END_TIME -> CouponStartEndTimeInfoView(R.id.coupon_start_end_time)
            else -> null
        }
    }

}
