/*
 * Shows the coupon's validity range, formatting s and e with toDataString and joining them with a
 * dash.
 */
package com.sylaza.driver.companion.mvp.presenter.info

import android.widget.TextView

import com.sylaza.driver.companion.bean.CouponBean
import com.sylaza.mvp.view.InfoBindView
import com.sylaza.util.setText
import com.sylaza.util.toDataString

class CouponStartEndTimeInfoView(pViewId: Int) : InfoBindView<TextView, CouponBean>(pViewId) {

    override fun setData(view: TextView?, bean: CouponBean) {
        super.setData(view, bean)
        // A null s or e skips setText, which leaves the view's previous text in place.
        bean.s?.let { s ->
            bean.e?.let { e -> setText(view, s.toDataString() + " - " + e.toDataString()) }
        }
    }

}
