/*
 * Binds a row that shows a DistributionBean's title and date; both TextViews are looked up once
 * when the holder is built and then reused on every bind.
 */
package com.sylaza.driver.companion.ui.viewholder

import android.widget.TextView
import com.sylaza.driver.companion.R
import com.sylaza.driver.companion.adapter.BaseViewHolder
import com.sylaza.driver.companion.bean.DistributionBean
import com.sylaza.interfaces.BaseViewHolderWrapper
import com.sylaza.util.setText
import com.sylaza.util.toDataString

/**
 * viewholder
 */
class DistributionVH : BaseViewHolderWrapper() {
    override fun getViewHolder(): BaseViewHolder<*> = object : BaseViewHolder<DistributionBean>(R.layout.vh_distribution, getInflater(), getParent(), getActivity()) {
        var titleTV:TextView
        var dateTV: TextView
        init {
            dateTV = itemView.findViewById(R.id.distribution_date_tv)
            titleTV = itemView.findViewById(R.id.distribution_title_tv)
        }

        override fun setData(data: DistributionBean) {
            super.setData(data)
            titleTV.setText(data.title)
            // The date goes through toDataString only when it is present; a null date reaches
            // setText as null.
            dateTV.setText(data.date?.toDataString())
        }
    }
}
