/*
 * Shows or hides an exchange control for a coupon, based on a point total kept as a temp value in
 * the hosting CommonListActivity, and sends an exchange request on click. setData sets the
 * visibility whenever a bean is bound. The click handler checks the same condition against
 * presenter.bean, so the presenter must hold a bean before any click. On success the returned
 * point total is saved under the same key and also handed back to the calling screen as a REFRESH
 * result.
 */
package com.sylaza.driver.companion.mvp.presenter.info

import android.content.Intent
import android.view.View

import com.sylaza.driver.companion.bean.CouponBean
import com.sylaza.driver.companion.field.ResultCode
import com.sylaza.driver.companion.net.CommonRequest
import com.sylaza.driver.companion.net.RequestApiInfo
import com.sylaza.driver.companion.net.resp.PointResp
import com.sylaza.driver.companion.ui.activity.base.CommonListActivity
import com.sylaza.mvp.view.InfoBindView
import com.sylaza.util.gone
import com.sylaza.util.toast
import com.sylaza.util.visible

class CouponPointBgInfoView(private val presenter: CouponInfoP,
                            pViewId: Int) : InfoBindView<View, CouponBean>(pViewId) {

    override fun bindView() {
        super.bindView()
        getView()?.let { pView ->
            // Exchange the coupon when the stored total points exceed its cost
            pView.setOnClickListener {
                val context = getView()!!.context
                if (context !is CommonListActivity) return@setOnClickListener
                val tv = context.getTempValue(REQUIRE_KEY)
                // A total of 500 against a cost of 500 sends nothing, and a missing or non-Int
                // temp value also blocks the request.
                if (presenter.bean.point != null && tv != null && tv is Int && tv > presenter.bean.point!!) {
                    object : CommonRequest<PointResp>(getView()!!.context,
                            RequestApiInfo.EXCHANGE_COUPON,
                            HashMap<String, String>().apply { put("id", presenter.bean.id!!) }) {
                        override fun onSuccess(result: PointResp?) {
                            if (result != null && result.point != null) {
                                context.saveTempValue(REQUIRE_KEY, result.point!!)
                                context.setResult(ResultCode.REFRESH.code,
                                        Intent().apply { putExtra(REQUIRE_KEY, result.point!!) })
                            }
                            toast("兑换成功")
                        }
                    }
                }
            }
        }
    }

    override fun setData(view: View?, bean: CouponBean) {
        super.setData(view, bean)
        view ?: return
        val context = view.context
        if (context !is CommonListActivity) return
        // Uses the same strict comparison as the click handler, so an equal total hides the view.
        if (bean.point != null
                && context.getTempValue(REQUIRE_KEY).let { it != null && it is Int && it > bean.point!! }) view.visible()
        else view.gone()
    }


    companion object {
        const val REQUIRE_KEY = "total_points"
    }
}
