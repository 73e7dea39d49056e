/*
 * Plain list item for picking a category label. The layout's root view is used as a RadioButton,
 * and each bind writes the category name into it.
 */
package com.sylaza.driver.companion.ui.viewholder

import android.view.LayoutInflater
import android.widget.RadioButton
import com.sylaza.adapter.ViewHolder
import com.sylaza.driver.companion.R
import com.sylaza.driver.companion.bean.CategoryBean
import com.sylaza.util.setText

class SelectLabelVH(inflater: LayoutInflater) :
    ViewHolder<CategoryBean>(inflater, R.layout.item_select_label) {

    lateinit var labelText: RadioButton

    init {
        itemView.apply {
            // labelText is only assigned when the root is a RadioButton. With any other root, the
            // lateinit field stays unset and setData throws on access.
            if (this is RadioButton) {
                labelText = this
            }
        }
    }

    override fun setData(data: CategoryBean, position: Int) {
        super.setData(data, position)
        labelText.setText(data.name)
    }

    /**
     * Left empty, so tag clicks trigger nothing from this holder.
     */
    override fun onTagClick(d: CategoryBean?) {}
}
