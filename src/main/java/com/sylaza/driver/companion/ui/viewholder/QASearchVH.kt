package com.sylaza.driver.companion.ui.viewholder

import com.sylaza.driver.companion.R
import com.sylaza.driver.companion.adapter.BaseViewHolder
import com.sylaza.driver.companion.bean.PostBean
import com.sylaza.driver.companion.mvp.presenter.info.QAAuth
import com.sylaza.driver.companion.mvp.presenter.info.QAInfoP
import com.sylaza.interfaces.BaseViewHolderWrapper

/**
 * Search-result row for a question post, limited to the title and date; a tap opens the question.
 */
class QASearchVH : BaseViewHolderWrapper() {
    override fun getViewHolder(): BaseViewHolder<*> {
        return object : BaseViewHolder<PostBean>(R.layout.vh_search_qa, inflater, parent, activity) {
            var qaInfoP: QAInfoP

            init {
                // Only the title and date are bound, and the click on qa_root, so vh_search_qa needs
                // views for just these and any others stay unfilled.
                qaInfoP = QAInfoP(
                    arrayOf(
                        QAAuth.QA_TITLE,
                        QAAuth.QA_DATE,
                        QAAuth.QA_CLICK
                    )
                )
                qaInfoP.bindView(itemView)
            }

            override fun setData(data: PostBean) {
                super.setData(data)
                qaInfoP.setData(data)
            }
        }
    }
}
