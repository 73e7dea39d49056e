package com.sylaza.driver.companion.ui.viewholder

import android.text.TextUtils
import android.widget.ImageView
import android.widget.TextView
import com.sylaza.driver.companion.R
import com.sylaza.driver.companion.adapter.BaseViewHolder
import com.sylaza.driver.companion.bean.MessageChildBean
import com.sylaza.driver.companion.webview.WebJSHandler
import com.sylaza.interfaces.BaseViewHolderWrapper
import com.sylaza.ui.view.RatioLayout
import com.sylaza.util.gone
import com.sylaza.util.loadImage
import com.sylaza.util.toDataString
import com.sylaza.util.visible

class MessageChildListVH : BaseViewHolderWrapper() {
    override fun getViewHolder(): BaseViewHolder<*> =
            object : BaseViewHolder<MessageChildBean>(R.layout.vh_message_child_list, inflater, parent, activity) {

                var messageIcon: ImageView
                var title: TextView
                var subTitle: TextView
                var date: TextView

                init {
                    messageIcon = itemView.findViewById(R.id.message_icon)
                    title = itemView.findViewById(R.id.message_title)
                    subTitle = itemView.findViewById(R.id.message_sub_title)
                    date = itemView.findViewById(R.id.message_date)

                    itemView.setOnClickListener {
                        dataBean!!.run {
                            if (action != null) {
                                WebJSHandler.openVC(null, action!!)
                            }
                        }
                    }
                }

                override fun setData(data: MessageChildBean) {
                    super.setData(data)

                    if (TextUtils.isEmpty(data.img)) {
                        itemView.findViewById<RatioLayout>(R.id.message_icon_layout).run { gone(this) }
                    } else {
                        itemView.findViewById<RatioLayout>(R.id.message_icon_layout).run { visible(this) }
                        messageIcon.loadImage(data.img)
                    }

                    title.text = data.title

                    if (TextUtils.isEmpty(data.subTitle)) {
                        itemView.findViewById<TextView>(R.id.message_sub_title).run { gone(this) }
                    } else {
                        itemView.findViewById<TextView>(R.id.message_sub_title).run { visible(this) }
                        itemView.findViewById<TextView>(R.id.message_sub_title).run { text = data.subTitle }
                    }

                    data.date?.run { date.text = data.date!!.toDataString() }
                }

            }
}
