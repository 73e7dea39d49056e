/*
 * Builds a list row for an expert, showing a UserBean's icon, nickname, label and description.
 * When the holder is built, it creates a UserInfoP for the icon, nickname, description and label
 * fields and binds it to the row's view. setData then fills those same views directly by id. A tap
 * opens the expert detail panel with the bound bean placed in a Bundle through putBean.
 */
package com.sylaza.driver.companion.ui.viewholder

import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.sylaza.driver.companion.R
import com.sylaza.driver.companion.adapter.BaseViewHolder
import com.sylaza.driver.companion.bean.UserBean
import com.sylaza.driver.companion.common.panel.PanelInfo
import com.sylaza.driver.companion.common.panel.PanelManager
import com.sylaza.driver.companion.mvp.presenter.info.UserAuth
import com.sylaza.driver.companion.mvp.presenter.info.UserInfoP
import com.sylaza.driver.companion.utils.putBean
import com.sylaza.interfaces.BaseViewHolderWrapper
import com.sylaza.util.loadIcon
import com.makeramen.roundedimageview.RoundedImageView

/**
 * viewholder
 */
class ExpertVH : BaseViewHolderWrapper() {
    override fun getViewHolder(): BaseViewHolder<*>
            = object : BaseViewHolder<UserBean>(R.layout.vh_expert, getInflater(), getParent(), getActivity()) {

        var infoP: UserInfoP

        init {
            infoP=UserInfoP(arrayOf(UserAuth.USER_ICON, UserAuth.USER_NICK, UserAuth.USER_DESC, UserAuth.USER_LABEL))
            infoP.bindView(itemView)
            itemView.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    // dataBean is read when the tap happens, so the panel gets whichever user this
                    // recycled holder bound last.
                    PanelManager.instance.switchPanel(PanelInfo.ID_EXPERT_DETAIL, Bundle().apply { putBean(dataBean) })
                }

            })
        }

        override fun setData(user: UserBean) {
            super.setData(user)

            itemView.findViewById<RoundedImageView>(R.id.user_info_icon_iv).loadIcon(user.icon)
            itemView.findViewById<TextView>(R.id.user_info_nick_tv).text = user.nick
            // The label view shows the user's tag field.
            itemView.findViewById<TextView>(R.id.user_info_label_tv).text = user.tag
            itemView.findViewById<TextView>(R.id.user_info_desc_tv).text = user.desc
        }
    }
}
