/*
 * Describes a plan with its inner services, price fields and attached coupons, and derives the
 * shown price by subtracting the coupon sum from amount.
 */
package com.sylaza.driver.companion.bean

import java.io.Serializable

class PlanBean : Serializable {

    var innerServices: ArrayList<InnerServicesBean>? = null

    var id: String? = null
    var name: String? = null
    var desc: String? = null
    var type: Int = 0
    var tag: String? = null//推荐
    var price: String? = null
    var distance: String? = null
    var oilVolume: String? = null
    var baseService: String? = null
    var amount: Double = 0.0//金额

    var selected: Boolean = false

    // 始终按当前优惠券合计
    var couponTotal: Double = 0.0
        get() {
            // The total is recomputed on every read from coupons, so the backing field and any
            // value assigned to it are ignored, and null or empty coupons give 0.0.
            var couponTotal = 0.0
            coupons?.forEach {
                couponTotal += it.amount
            }
            return couponTotal
        }

    /**
     * For example, an amount of 100.0 with coupons of 20.0 and 5.0 gives 75.0, and the result goes
     * negative if the coupons exceed the amount.
     */
    var showPrice: Double = 0.0
        get() = amount - couponTotal

    var coupons: List<CouponBean>? = null

    var date: Long = 0
    var upkeepRecordId: String? = null
    var couponAmount: Double = 0.0
    var discountTips: String? = null//有推荐活动惠

    //UI 标识
    var showDiscountUI = false
}
