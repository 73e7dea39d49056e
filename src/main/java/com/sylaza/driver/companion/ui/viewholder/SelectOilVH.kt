/*
 * Row in an oil picker that shows the product's icon, name, amount and count. Selecting the row
 * posts the bound product as an OilEvent on the event bus and then finishes the activity. Unlike
 * the car picker, the choice reaches the caller through bus subscribers rather than an activity
 * result.
 */
package com.sylaza.driver.companion.ui.viewholder

import com.sylaza.driver.companion.R
import com.sylaza.driver.companion.adapter.BaseViewHolder
import com.sylaza.driver.companion.bean.ProductBean
import com.sylaza.driver.companion.event.plan.OilEvent
import com.sylaza.driver.companion.mvp.presenter.info.OilAuth
import com.sylaza.driver.companion.mvp.presenter.info.OilInfoP
import com.sylaza.interfaces.BaseViewHolderWrapper
import com.sylaza.util.BusProvider

class SelectOilVH : BaseViewHolderWrapper() {
    override fun getViewHolder(): BaseViewHolder<*> {
        return object : BaseViewHolder<ProductBean>(
            R.layout.vh_select_oil, inflater, parent, activity
        ) {

            val infoP = OilInfoP(
                OilAuth.ICON,
                OilAuth.NAME,
                OilAuth.AMOUNT,
                OilAuth.NUM
            )

            init {
                infoP.bindView(itemView)
            }

            override fun setData(data: ProductBean) {
                super.setData(data)
                infoP.setData(data)
            }

            override fun onSelect() {
                // dataBean!! requires setData to have run before a selection. The event is posted
                // before finish so subscribers get it while the screen is still open.
                BusProvider.post(OilEvent(dataBean!!))
                activity.finish()
            }
        }
    }
}
