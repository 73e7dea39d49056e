package com.sylaza.driver.companion.ui.viewholder

import android.os.Bundle
import android.widget.ImageView
import com.sylaza.bean.ImageListBean
import com.sylaza.driver.companion.R
import com.sylaza.driver.companion.adapter.BaseViewHolder
import com.sylaza.driver.companion.common.panel.PanelInfo
import com.sylaza.driver.companion.common.panel.PanelManager
import com.sylaza.driver.companion.utils.loadImageAndClick
import com.sylaza.interfaces.BaseViewHolderWrapper
import com.sylaza.util.ScreenUtil
import com.sylaza.util.dpToPx

class NewsImageVH: BaseViewHolderWrapper() {
    override fun getViewHolder(): BaseViewHolder<*> = object : BaseViewHolder<ImageListBean>(R.layout.vh_article_image,inflater,parent,activity) {
        var imageView: ImageView
        init {
            imageView = itemView.findViewById(R.id.image_view)
            imageView.setOnClickListener {
                val bundle = Bundle()
                bundle.putSerializable("bean", dataBean)
                PanelManager.instance.switchPanel(PanelInfo.ID_BIGIMAGE,bundle)
            }
        }

        override fun setData(data: ImageListBean) {
            super.setData(data)
            imageView.loadImageAndClick(data,true,ScreenUtil.getScreenWidth()-15.dpToPx()*2)
        }

    }
}
