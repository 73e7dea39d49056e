/*
 * Message list row with a date, a title, a subtitle, an image and an Action. It renders with
 * VH_MESSAGE_CHILD_LIST and returns true from enableAddShowFooter. It is neither serializable nor
 * a CommonBaseBean.
 */
package com.sylaza.driver.companion.bean

import com.sylaza.base.recyclerview.IRVCountIn
import com.sylaza.base.recyclerview.IViewHolderType
import com.sylaza.bean.IVHTypeBean
import com.sylaza.driver.companion.ui.viewholder.VHType

class MessageChildBean : IViewHolderType, IRVCountIn {
    var date: Long? = null // 日期
    override fun getViewHolderType(): IVHTypeBean? {
        return VHType.VH_MESSAGE_CHILD_LIST
    }

    override fun enableAddShowFooter(): Boolean = true


    var title: String? = null

    var subTitle: String? = null
    var img: String? = null

    var action: Action? = null

}
