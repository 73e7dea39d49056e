package com.sylaza.driver.companion.ui.viewholder

import android.widget.TextView
import com.sylaza.driver.companion.R
import com.sylaza.driver.companion.adapter.BaseViewHolder
import com.sylaza.driver.companion.bean.ArticleItemBean
import com.sylaza.interfaces.BaseViewHolderWrapper

class NewsTextVH: BaseViewHolderWrapper(){
    override fun getViewHolder(): BaseViewHolder<*> = object : BaseViewHolder<ArticleItemBean>(R.layout.vh_article_text,inflater,parent,activity){
        var textView: TextView = itemView.findViewById(R.id.text_view)
        override fun setData(data: ArticleItemBean) {
            super.setData(data)
            textView.text = data.text
        }
    }
}
