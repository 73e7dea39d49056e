/*
 * Binds an ImageListBean to the row's single ImageView through loadImageAndClick with the flag set
 * to true, and ignores tag clicks.
 */
package com.sylaza.driver.companion.ui.viewholder

import android.view.LayoutInflater
import android.widget.ImageView
import com.sylaza.adapter.ViewHolder
import com.sylaza.bean.ImageListBean
import com.sylaza.driver.companion.R
import com.sylaza.driver.companion.utils.loadImageAndClick

class AutoFitImageVH(inflater: LayoutInflater) :
    ViewHolder<ImageListBean>(inflater, R.layout.item_auto_fit_image) {
    override fun setData(data: ImageListBean, position: Int) {
        super.setData(data, position)
        val imageView = itemView.findViewById<ImageView>(R.id.image_view)
        imageView.loadImageAndClick(data, true)
    }

    /**
     * Left empty, so tag clicks on this row do nothing.
     */
    override fun onTagClick(d: ImageListBean?) {

    }
}
