/*
 * Binds the coupon's name straight into a TextView through the setText utility, after the base
 * InfoBindView setData has run.
 */
package com.sylaza.driver.companion.mvp.presenter.info

import android.widget.TextView

import com.sylaza.driver.companion.bean.CouponBean
import com.sylaza.mvp.view.InfoBindView
import com.sylaza.util.setText

class CouponNameInfoView(pViewId: Int) : InfoBindView<TextView, CouponBean>(pViewId) {

    override fun setData(view: TextView?, bean: CouponBean) {
        super.setData(view, bean)
        setText(view, bean.name)
    }

}
