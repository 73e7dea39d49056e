package com.sylaza.driver.companion.ui.viewholder

import com.sylaza.driver.companion.R
import com.sylaza.driver.companion.adapter.BaseViewHolder
import com.sylaza.driver.companion.bean.PostBean
import com.sylaza.driver.companion.mvp.presenter.info.NewsAuth
import com.sylaza.driver.companion.mvp.presenter.info.NewsInfoP
import com.sylaza.interfaces.BaseViewHolderWrapper

class NewsListVH : BaseViewHolderWrapper() {

    override fun getViewHolder(): BaseViewHolder<*> =
            object : BaseViewHolder<PostBean>(R.layout.vh_news_list, inflater, parent, activity) {
                var infoP: NewsInfoP

                init {
                    infoP = NewsInfoP(NewsAuth.values())
                    infoP.bindView(itemView)
                }

                override fun setData(data: PostBean) {
                    super.setData(data)
                    infoP.setData(data)
                }
            }
}
