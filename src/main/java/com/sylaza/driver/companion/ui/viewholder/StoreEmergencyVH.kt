/*
 * Shows a store's emergency row. A StoreInfoP presenter bound to the row fills it on each bind,
 * and a tap switches to the store-detail panel for the bound store's id.
 */
package com.sylaza.driver.companion.ui.viewholder

import com.sylaza.driver.companion.R
import com.sylaza.driver.companion.adapter.BaseViewHolder
import com.sylaza.driver.companion.bean.StoreBean
import com.sylaza.driver.companion.common.panel.PanelInfo
import com.sylaza.driver.companion.common.panel.PanelManager
import com.sylaza.driver.companion.mvp.presenter.info.BusinessAuth
import com.sylaza.driver.companion.mvp.presenter.info.StoreInfoP
import com.sylaza.interfaces.BaseViewHolderWrapper

class StoreEmergencyVH: BaseViewHolderWrapper() {
    override fun getViewHolder(): BaseViewHolder<*> {
        return object : BaseViewHolder<StoreBean>(R.layout.vh_store_emergency,
                inflater,parent,activity){
            /**
             * The presenter is built with every BusinessAuth value and bound to itemView once.
             * After that, setData only passes it new data.
             */
            var infoP = StoreInfoP(BusinessAuth.values())
            init {
                infoP.bindView(itemView)
                itemView.setOnClickListener {
                    // The bound store is read at tap time, so a reused row opens the store it
                    // shows now. dataBean must be non-null when the row is tapped.
                    PanelManager.getInstance().switchPanel(PanelInfo.ID_STORE_DETAIL,dataBean!!.id)
                }
            }

            override fun setData(data: StoreBean) {
                super.setData(data)
                infoP.setData(data)
            }
        }
    }
}
