/*
 * List row for a question post. The presenter is built with every QAAuth value and bound to the
 * item view once in init. Each setData call then refills those views from the new PostBean.
 */
package com.sylaza.driver.companion.ui.viewholder

import com.sylaza.driver.companion.R
import com.sylaza.driver.companion.adapter.BaseViewHolder
import com.sylaza.driver.companion.bean.PostBean
import com.sylaza.driver.companion.mvp.presenter.info.QAAuth
import com.sylaza.driver.companion.mvp.presenter.info.QAInfoP
import com.sylaza.interfaces.BaseViewHolderWrapper

class QAListVH : BaseViewHolderWrapper() {
    override fun getViewHolder(): BaseViewHolder<*> {
        return object : BaseViewHolder<PostBean>(R.layout.vh_list_qa, inflater, parent, activity) {
            var qaInfoP: QAInfoP

            init {
                // Unlike the search and title rows, this row passes all QAAuth entries, so
                // vh_list_qa must hold views for each of them.
                qaInfoP = QAInfoP(QAAuth.values())
                qaInfoP.bindView(itemView)
            }

            override fun setData(data: PostBean) {
                super.setData(data)
                qaInfoP.setData(data)
            }
        }
    }
}
