/*
 * Supplies a list row for a PostBean using the recommendation layout; binding goes only through
 * the base holder's setData, so no view in that layout is filled here.
 */
package com.sylaza.driver.companion.ui.viewholder

import com.sylaza.driver.companion.R
import com.sylaza.driver.companion.adapter.BaseViewHolder
import com.sylaza.driver.companion.bean.PostBean
import com.sylaza.interfaces.BaseViewHolderWrapper

class NewsWrapperRecommend : BaseViewHolderWrapper() {
    override fun getViewHolder(): BaseViewHolder<*> {

        return object : BaseViewHolder<PostBean>(R.layout.vh_news_recommend, inflater, parent, activity) {
            override fun setData(data: PostBean) {
                super.setData(data)


            }
        }
    }
}
