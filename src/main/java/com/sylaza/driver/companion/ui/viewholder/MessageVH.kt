package com.sylaza.driver.companion.ui.viewholder

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.sylaza.base.Constant
import com.sylaza.driver.companion.R
import com.sylaza.driver.companion.adapter.BaseViewHolder
import com.sylaza.driver.companion.bean.CommonListBean
import com.sylaza.driver.companion.bean.MessageBean
import com.sylaza.driver.companion.net.RequestApiInfo
import com.sylaza.driver.companion.ui.activity.base.startCommonList
import com.sylaza.driver.companion.utils.LoginUtil
import com.sylaza.interfaces.BaseViewHolderWrapper
import com.sylaza.util.gone
import com.sylaza.util.setText
import com.sylaza.util.visible

class MessageVH : BaseViewHolderWrapper() {
    override fun getViewHolder(): BaseViewHolder<*> =
            object : BaseViewHolder<MessageBean>(R.layout.vh_message, inflater, parent, activity) {

                var icon: ImageView
                var redPoint: View
                var title: TextView

                init {
                    icon = itemView.findViewById(R.id.message_icon)
                    redPoint = itemView.findViewById(R.id.red_point)
                    title = itemView.findViewById(R.id.message_title)

                    itemView.setOnClickListener {
                        dataBean?.run {
                            gone(redPoint)
                            // Message list type requested for the tapped category; also clears its unread flag
                            var type = 1

                            when (this.title) {
                                "精彩活动" -> {
                                    type = 1
                                    LoginUtil.redPointResp?.event = 0
                                }
                                "系统通知" -> {
                                    type = 2
                                    LoginUtil.redPointResp?.sys = 0
                                }
                                "问答通知" -> {
                                    type = 3
                                    LoginUtil.redPointResp?.qa = 0
                                }
                            }

                            startCommonList(CommonListBean(this.title, null, RequestApiInfo.MESSAGE_LIST,
                                    arrayOf(VHType.VH_MESSAGE_CHILD_LIST)).apply {
                                map = hashMapOf("type" to type.toString(), "limit" to Constant.LIMIT_SIZE)
                            })
                        }

                    }
                }

                override fun setData(data: MessageBean) {
                    super.setData(data)

                    setText(title, data.title)
                    Glide.with(icon.context)
                            .load(data.resourceId)
                            .into(icon)

                    if (LoginUtil.redPointResp != null) {
                        val show = when (data.title) {
                            "精彩活动" -> LoginUtil.redPointResp!!.event > 0
                            "系统通知" -> LoginUtil.redPointResp!!.sys > 0
                            "问答通知" -> LoginUtil.redPointResp!!.qa > 0
                            else -> false
                        }
                        if (show) {
                            visible(redPoint)
                        } else {
                            gone(redPoint)
                        }
                    }
                }

            }
}
