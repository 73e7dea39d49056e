/*
 * Lists the coupon fields that CouponInfoP can map to a binding view.
 */
package com.sylaza.driver.companion.mvp.presenter.info

enum class CouponAuth : Auth {

    COUPON_NAME,
    COUPON_AMOUNT,
    COUPON_FEE_SHORT,
    COUPON_FEE_LONG,
    COUPON_POINT,
    COUPON_POINT_BG,
    COUPON_START_END_TIME

}
