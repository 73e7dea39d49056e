/*
 * A data-bound coupon row. Binding colours and enables the row by comparing total with fee, and
 * shows or hides the take_coupon label from take. A tap opens the coupon detail panel for the
 * bound bean. Selection keeps at most one CouponBean with a distinct id selected across the
 * adapter list, then returns the chosen bean as the activity result and closes the screen.
 */
package com.sylaza.driver.companion.ui.viewholder

import android.content.Intent
import android.databinding.DataBindingUtil
import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.sylaza.driver.companion.R
import com.sylaza.driver.companion.adapter.BaseViewHolder
import com.sylaza.driver.companion.bean.CouponBean
import com.sylaza.driver.companion.common.panel.PanelInfo
import com.sylaza.driver.companion.common.panel.PanelManager
import com.sylaza.driver.companion.databinding.VhCouponListBinding
import com.sylaza.driver.companion.field.RequestCodeNew
import com.sylaza.driver.companion.ui.activity.base.CommonListActivity
import com.sylaza.driver.companion.utils.putBean
import com.sylaza.interfaces.BaseViewHolderWrapper
import com.sylaza.util.gone
import com.sylaza.util.visible

class CouponListVH : BaseViewHolderWrapper() {
    override fun getViewHolder(): BaseViewHolder<*> {
        // attachToRoot is false because the list adds the row to its parent itself; parent is
        // passed only for layout params.
        val binding =
            DataBindingUtil.inflate<VhCouponListBinding>(
                inflater,
                R.layout.vh_coupon_list,
                parent,
                false
            )
        return object : BaseViewHolder<CouponBean>(binding.root, activity) {
            // Looked up once per holder and reused on every bind.
            var couponLeftLayout: View = itemView.findViewById(R.id.coupon_left_layout)

            init {
                // dataBean is read at tap time and bundled with putBean for the ID_COUPON_DETAIL
                // panel.
                itemView.setOnClickListener {
                    PanelManager.instance.switchPanel(
                        PanelInfo.ID_COUPON_DETAIL,
                        Bundle().putBean(dataBean)
                    )
                }
            }

            override fun onCreated() {//不可选的
                super.onCreated()
                // This runs once at creation; setData later shows or hides the label again
                // according to take.
                if (selectParentId == -1) {
                    itemView.findViewById<TextView>(R.id.take_coupon).run {
                        gone(this)
                    }
                }
            }

            override fun setData(data: CouponBean) {
                super.setData(data)

                data.total?.apply {
                    // A coupon stays blue when the total reaches its fee. Below the fee it turns
                    // gray and is disabled, so it cannot be tapped.
                    if (this >= data.fee) {
                        couponLeftLayout.setBackgroundResource(R.drawable.coupon_blue_1)
                        itemView.isEnabled = true
                    } else if (this < data.fee) {
                        couponLeftLayout.setBackgroundResource(R.drawable.coupon_gray_1)
                        // Row views are reused: the row is disabled rather than losing its
                        // listener, so a row later rebound with a total at or above the fee works.
                        itemView.isEnabled = false
                    }
                } ?: run {
                    // Reached only when total is null, because apply returns its non-null receiver
                    // otherwise; the coupon is drawn blue with no fee check.
                    couponLeftLayout.setBackgroundResource(R.drawable.coupon_blue_1)
                }

                // A take of true hides the label; any other value, including false, shows it.
                when (data.take) {
                    true -> itemView.findViewById<TextView>(R.id.take_coupon).run {
                        gone(this)
                    }
                    else -> itemView.findViewById<TextView>(R.id.take_coupon).run {
                        visible(this)
                    }
                }
                // Hands the bean to the layout's binding expressions after the manual view changes
                // above.
                binding.coupon = data
            }

            override fun onSelect() {
                super.onSelect()

                // Only a newly selected coupon clears the others. For example, with coupons 1 and
                // 2 where 1 is selected, selecting 2 sets 1 to false; items with a null id are
                // left untouched.
                dataBean?.run {
                    if (select)
                        mData?.forEach {
                            if (it is CouponBean && it.select && it.id != null && !it.id.equals(this.id)) {
                                it.select = false
                            }
                        }
                }
                // A full refresh is used because several rows' select flags may have changed at
                // once.
                if (activity is CommonListActivity) {
                    (activity as CommonListActivity).fragment!!.adapter!!.notifyDataSetChanged()
                }
                // SELECT_SINGLE is sent as the result code together with the bean, and the
                // activity then finishes, so any selection ends this screen.
                activity.run {
                    setResult(
                        RequestCodeNew.SELECT_SINGLE.code,
                        Intent().putExtra("bean", dataBean)
                    )
                    finish()
                }
            }

            override fun allClick(): Boolean = true
        }
    }
}
