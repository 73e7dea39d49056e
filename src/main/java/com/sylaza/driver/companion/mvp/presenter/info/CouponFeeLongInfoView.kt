/*
 * Shows the coupon's fee inside a fixed text template in a TextView, using the same view id as the
 * short fee variant.
 */
package com.sylaza.driver.companion.mvp.presenter.info

import android.widget.TextView

import com.sylaza.driver.companion.bean.CouponBean
import com.sylaza.mvp.view.InfoBindView
import com.sylaza.util.setText

class CouponFeeLongInfoView(pViewId: Int) : InfoBindView<TextView, CouponBean>(pViewId) {

    override fun setData(view: TextView?, bean: CouponBean) {
        super.setData(view, bean)
        setText(view, "每满${bean.fee}元即可使用")
    }

}
