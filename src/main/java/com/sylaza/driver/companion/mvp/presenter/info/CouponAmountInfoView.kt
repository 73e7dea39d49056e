/*
 * Binds a coupon's amount into a TextView, converting it with the toStringWithOut0 extension
 * before handing it and the possibly null view to the setText utility.
 */
package com.sylaza.driver.companion.mvp.presenter.info

import android.widget.TextView

import com.sylaza.driver.companion.bean.CouponBean
import com.sylaza.mvp.view.InfoBindView
import com.sylaza.util.setText
import com.sylaza.util.toStringWithOut0

class CouponAmountInfoView(pViewId: Int) : InfoBindView<TextView, CouponBean>(pViewId) {

    override fun setData(view: TextView?, bean: CouponBean) {
        super.setData(view, bean)
        setText(view, bean.amount.toStringWithOut0())
    }

}
