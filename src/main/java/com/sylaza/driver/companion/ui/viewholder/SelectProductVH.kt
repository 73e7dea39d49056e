/*
 * Row in a product picker that binds every ProductAuth field through ProductInfoP. On selection it
 * posts the bound product as a ProductEvent on the event bus and then closes the activity, so
 * listeners rather than an activity result receive the choice.
 */
package com.sylaza.driver.companion.ui.viewholder

import com.sylaza.driver.companion.R
import com.sylaza.driver.companion.adapter.BaseViewHolder
import com.sylaza.driver.companion.bean.ProductBean
import com.sylaza.driver.companion.event.plan.ProductEvent
import com.sylaza.driver.companion.mvp.presenter.info.ProductAuth
import com.sylaza.driver.companion.mvp.presenter.info.ProductInfoP
import com.sylaza.interfaces.BaseViewHolderWrapper
import com.sylaza.util.BusProvider

class SelectProductVH : BaseViewHolderWrapper() {
    override fun getViewHolder(): BaseViewHolder<*> {
        return object : BaseViewHolder<ProductBean>(
            R.layout.vh_select_product, inflater, parent, activity
        ) {

            /**
             * The spread operator turns the enum array into separate arguments, since ProductInfoP
             * takes the entries as a vararg.
             */
            val infoP = ProductInfoP(*ProductAuth.values())

            init {
                infoP.bindView(itemView)
            }

            override fun setData(data: ProductBean) {
                super.setData(data)
                infoP.setData(data)
            }

            override fun onSelect() {
                // The non-null assertion means selection is only valid after setData has stored a
                // product.
                BusProvider.post(ProductEvent(dataBean!!))
                activity.finish()
            }
        }
    }
}
