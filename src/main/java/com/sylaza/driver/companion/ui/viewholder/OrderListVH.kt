/*
 * Builds an order list row whose layout is inflated through data binding, so setData assigns the
 * order to the binding and then passes it to an OrderButtonViewP for the action buttons. Tapping
 * the row opens the order detail panel for a result with the order's ID, and a successful button
 * action refreshes the selected tab when the host activity is a BaseTabActivity.
 */
package com.sylaza.driver.companion.ui.viewholder

import android.databinding.DataBindingUtil
import android.os.Bundle
import com.sylaza.driver.companion.R
import com.sylaza.driver.companion.adapter.BaseViewHolder
import com.sylaza.driver.companion.bean.OrderBean
import com.sylaza.driver.companion.common.panel.PanelInfo
import com.sylaza.driver.companion.common.panel.PanelManager
import com.sylaza.driver.companion.databinding.VhOrderListBinding
import com.sylaza.driver.companion.ui.activity.set.BaseTabActivity
import com.sylaza.driver.companion.ui.views.OrderButtonViewP
import com.sylaza.driver.companion.utils.putID
import com.sylaza.interfaces.BaseViewHolderWrapper

class OrderListVH : BaseViewHolderWrapper() {
    override fun getViewHolder(): BaseViewHolder<*> {

        // Inflated before the holder exists so the holder can be built on its root view and keep
        // the binding for later setData calls.
        var databinding = DataBindingUtil.inflate<VhOrderListBinding>(inflater, R.layout.vh_order_list, parent, false)

        return object : BaseViewHolder<OrderBean>(databinding.root, activity) {
            var orderButtonViewP:OrderButtonViewP
            init {
                itemView.setOnClickListener {
                    // A tap before any order has been bound is ignored.
                    if (dataBean != null) {

                        val bundle = Bundle()
                        bundle.putID(dataBean!!.id)
                        PanelManager.getInstance().switchPanelForResult(PanelInfo.ID_ORDER_DETAIL, 10080, bundle)
                    }
                }
                orderButtonViewP = object : OrderButtonViewP(itemView) {
                    // refresh the selected tab after an order action
                    override fun onSuccess(orderBean: OrderBean) {
                        if(this@OrderListVH.activity is BaseTabActivity)
                            (this@OrderListVH.activity as BaseTabActivity).baseTabFragment.refreshSelect()
                    }
                }
            }

            override fun setData(data: OrderBean) {
                super.setData(data)
                databinding.order = data
                orderButtonViewP.setData(data)
            }
        }
    }
}
