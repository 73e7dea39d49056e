/*
 * Header row for a question post that shows only its date, read count and comment count, all
 * filled through a QAInfoP built with those three entries.
 */
package com.sylaza.driver.companion.ui.viewholder

import com.sylaza.driver.companion.R
import com.sylaza.driver.companion.adapter.BaseViewHolder
import com.sylaza.driver.companion.bean.PostBean
import com.sylaza.driver.companion.mvp.presenter.info.QAAuth
import com.sylaza.driver.companion.mvp.presenter.info.QAInfoP
import com.sylaza.interfaces.BaseViewHolderWrapper

class QATitleVH : BaseViewHolderWrapper() {
    override fun getViewHolder(): BaseViewHolder<*> {
        return object : BaseViewHolder<PostBean>(R.layout.vh_qa_title, inflater, parent, activity) {

            /**
             * Kotlin runs property initializers and init blocks in textual order, so this
             * presenter exists before init binds it. If it were declared below init, bindView
             * would run on an unassigned field.
             */
            var postInfoP = QAInfoP(
                arrayOf(
                    QAAuth.QA_DATE,
                    QAAuth.QA_READ_NUM,
                    QAAuth.QA_COMMENT_NUM
                )
            )

            init {
                postInfoP.bindView(itemView)
            }

            override fun setData(data: PostBean) {
                super.setData(data)
                postInfoP.setData(data)
            }
        }
    }
}
