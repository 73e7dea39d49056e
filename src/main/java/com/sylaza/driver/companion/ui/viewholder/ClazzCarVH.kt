/*
 * A row for one car clazz that shows its name. A tap on a clazz with an id reads the
 * SelectCarTitleBean that the hosting activity received under "bean" and passes both to
 * startDisplacement.
 */
package com.sylaza.driver.companion.ui.viewholder

import android.widget.TextView
import com.sylaza.driver.companion.R
import com.sylaza.driver.companion.adapter.BaseViewHolder
import com.sylaza.driver.companion.bean.ClazzBean
import com.sylaza.driver.companion.bean.SelectCarTitleBean
import com.sylaza.interfaces.BaseViewHolderWrapper

class ClazzCarVH : BaseViewHolderWrapper() {
    override fun getViewHolder(): BaseViewHolder<*> = object : BaseViewHolder<ClazzBean>(
        R.layout.vh_clazz_car, inflater, parent, activity
    ) {
        init {
            itemView.setOnClickListener {
                // Clazzs without an id ignore taps, because startDisplacement builds its request
                // from a non-null id.
                if (dataBean!!.id != null) {
                    val titleBean = activity.intent.extras.getSerializable("bean")
                    // If the extras hold no SelectCarTitleBean under "bean", the tap does nothing.
                    if (titleBean is SelectCarTitleBean && dataBean != null) {
                        startDisplacement(titleBean, dataBean!!)
                    }
                }
            }
        }

        override fun setData(data: ClazzBean) {
            super.setData(data)
            itemView.findViewById<TextView>(R.id.clazz_name).run {
                text = data.name
            }
        }
    }
}
