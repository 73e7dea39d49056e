/*
 * Builds a car-brand list row that shows the brand name, with the clazz name appended when one is
 * set, and the brand logo. A divider shows only when the item before it is a BrandBean with the
 * same letters. A tap on a brand with no clazz opens the clazz picker through gotoSelect. A tap on
 * a brand that has a clazz goes straight to startDisplacement.
 */
package com.sylaza.driver.companion.ui.viewholder

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.sylaza.driver.companion.R
import com.sylaza.driver.companion.adapter.BaseViewHolder
import com.sylaza.driver.companion.bean.BrandBean
import com.sylaza.driver.companion.bean.SelectCarTitleBean
import com.sylaza.interfaces.BaseViewHolderWrapper
import com.sylaza.util.gone
import com.sylaza.util.loadImage
import com.sylaza.util.visible

class CarBrandVH : BaseViewHolderWrapper() {
    override fun getViewHolder(): BaseViewHolder<*> = object : BaseViewHolder<BrandBean>(
        R.layout.vh_car_brand, inflater, parent, activity
    ) {
        init {
            // dataBean is read at tap time, so a reused row acts on whatever item it is bound to
            // now.
            itemView.setOnClickListener { v: View? ->
                when (dataBean?.clazz) {
                    null -> gotoSelect(dataBean)
                    else -> startDisplacement(SelectCarTitleBean(dataBean!!), dataBean?.clazz!!)
                }
            }
        }

        override fun setData(data: BrandBean) {
            super.setData(data)
            itemView.findViewById<TextView>(R.id.brand_name).run {
                text = data.name + (data.run { if (clazz != null) " " + clazz!!.name else "" })
            }
            // Position 0 has no previous item, so last is null there and the divider is hidden.
            val last = when (adapterPosition > 0) {
                true -> mData!!.get(adapterPosition - 1)
                else -> null
            }
            itemView.findViewById<View>(R.id.line).run {
                // Example: if the previous row and this row share the same letters, the line
                // shows; the first brand under new letters, or any row after a non-brand item,
                // hides it.
                when (last is BrandBean && last.letters.equals(data.letters)) {
                    true -> visible(this)
                    else -> gone(this)
                }
            }
            itemView.findViewById<ImageView>(R.id.brand_icon).run {
                loadImage(data.logo)
            }
        }
    }
}
