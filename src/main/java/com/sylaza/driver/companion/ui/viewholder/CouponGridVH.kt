/*
 * Supplies the view holder for coupon grid cells. Each holder builds one CouponInfoP for a fixed
 * set of CouponAuth fields, binds it to itemView once, and passes every bound CouponBean to it.
 */
package com.sylaza.driver.companion.ui.viewholder

import com.sylaza.driver.companion.R
import com.sylaza.driver.companion.adapter.BaseViewHolder
import com.sylaza.driver.companion.bean.CouponBean
import com.sylaza.driver.companion.mvp.presenter.info.CouponAuth
import com.sylaza.driver.companion.mvp.presenter.info.CouponInfoP
import com.sylaza.interfaces.BaseViewHolderWrapper

class CouponGridVH : BaseViewHolderWrapper() {
    override fun getViewHolder(): BaseViewHolder<*> {
        return object : BaseViewHolder<CouponBean>(R.layout.vh_coupon_grid, inflater, parent, activity) {

            var infoP = CouponInfoP(CouponAuth.COUPON_NAME, CouponAuth.COUPON_AMOUNT, CouponAuth.COUPON_FEE_LONG, CouponAuth.COUPON_POINT, CouponAuth.COUPON_POINT_BG)

            override fun setData(data: CouponBean) {
                super.setData(data)
                infoP.setData(data)
            }

            /**
             * Kotlin runs property initializers and init blocks in declaration order, so infoP
             * already exists when bindView runs here.
             */
            init {
                infoP.bindView(itemView)
            }
        }
    }
}
