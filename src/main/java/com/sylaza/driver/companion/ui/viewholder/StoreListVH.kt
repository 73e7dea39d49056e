/*
 * Shows one StoreBean as a tappable, radio-selectable store row. A StoreInfoP presenter is bound
 * to the row view once at construction, and each bean reaching setData is passed on to it. Tapping
 * the row opens the store detail panel for that bean's id. When the row sits in
 * SelectStoreActivity, selecting it clears the flag on the store chosen before and refreshes the
 * list, then records this row's bean as the activity's choice.
 */
package com.sylaza.driver.companion.ui.viewholder

import com.sylaza.driver.companion.R
import com.sylaza.driver.companion.adapter.BaseViewHolder
import com.sylaza.driver.companion.bean.StoreBean
import com.sylaza.driver.companion.common.panel.PanelInfo
import com.sylaza.driver.companion.common.panel.PanelManager
import com.sylaza.driver.companion.mvp.presenter.info.BusinessAuth.*
import com.sylaza.driver.companion.mvp.presenter.info.StoreInfoP
import com.sylaza.driver.companion.ui.activity.order.SelectStoreActivity
import com.sylaza.interfaces.BaseViewHolderWrapper

class StoreListVH : BaseViewHolderWrapper() {

    override fun getViewHolder(): BaseViewHolder<*> = object : BaseViewHolder<StoreBean>(R.layout.vh_store_list, inflater, parent, activity) {

        // The array lists the BusinessAuth entries this presenter handles for the row.
        var infoP = StoreInfoP(arrayOf(
                STORE_CLICK,
                STORE_VISITED,
                STORE_ICON,
                STORE_ADDRESS,
                STORE_NAME,
                STORE_START_BAR,
                STORE_START_VALUE,
                STORE_ORDER_COUNT,
                STORE_DISTANCE) )

        init {
            infoP.bindView(itemView)

            itemView.setOnClickListener {
                // dataBean!! throws if the row is tapped before setData has given it a bean.
                PanelManager.getInstance().switchPanel(PanelInfo.ID_STORE_DETAIL, dataBean!!.id)
            }
        }

        override fun setData(data: StoreBean) {
            super.setData(data)
            infoP.setData(data)
        }

        override fun onSelect() {
            super.onSelect()
            // Outside SelectStoreActivity, selection does nothing beyond the base behaviour.
            if (activity is SelectStoreActivity) {
                if ((activity as SelectStoreActivity).storeBean != null) {
                    if ((activity as SelectStoreActivity).storeBean!!.id != null && dataBean != null) {
                        // The old bean's select flag is cleared and the whole adapter refreshed
                        // only when the ids differ. If either id is missing or this row is already
                        // chosen, nothing is reset. This row's bean is stored as the choice in
                        // every case.
                        if (!(activity as SelectStoreActivity).storeBean!!.id.equals(dataBean!!.id)) {
                            ((activity as SelectStoreActivity).storeBean)!!.select = false
                            ((activity as SelectStoreActivity).storeListFragment.adapter!!.notifyDataSetChanged())
                        }
                    }
                }
                (activity as SelectStoreActivity).storeBean = dataBean
            }
        }

        // Returns true so the base holder treats this row as supporting radio changes.
        override fun enableChangeRadio(): Boolean {
            return true
        }

    }
}
