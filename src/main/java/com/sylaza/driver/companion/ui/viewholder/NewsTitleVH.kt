/*
 * Builds a list row for a post's title block by inflating the article title layout. Each bound
 * PostBean is handed to a NewsInfoP, which is created and bound to the row once and then reused
 * for every later bind.
 */
package com.sylaza.driver.companion.ui.viewholder

import com.sylaza.driver.companion.R
import com.sylaza.driver.companion.adapter.BaseViewHolder
import com.sylaza.driver.companion.bean.PostBean
import com.sylaza.driver.companion.mvp.presenter.info.NewsAuth
import com.sylaza.driver.companion.mvp.presenter.info.NewsInfoP
import com.sylaza.interfaces.BaseViewHolderWrapper

class NewsTitleVH : BaseViewHolderWrapper() {
    override fun getViewHolder(): BaseViewHolder<*> {
        return object : BaseViewHolder<PostBean>(R.layout.vh_article_title, inflater, parent, activity) {
            /**
             * Bound to itemView when the holder is built, so setData only pushes new data into
             * views that are already attached.
             */
            var infoP: NewsInfoP =NewsInfoP(
                    arrayOf(NewsAuth.NewsAuth_TITLE,
                            NewsAuth.NewsAuth_DATE, NewsAuth.NewsAuth_READ_NUM, NewsAuth.NewsAuth_COLLECTION)
            ).also { it.bindView(itemView) }


            override fun setData(data: PostBean) {
                super.setData(data)
                infoP.setData(data)
            }
        }
    }
}
