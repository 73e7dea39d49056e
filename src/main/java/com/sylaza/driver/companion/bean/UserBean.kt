/*
 * Serializable user entry shown in lists through the VH_EXPERT view holder type, with
 * enableAddShowFooter always true; date defaults to 0 and the text fields to null.
 */
package com.sylaza.driver.companion.bean

import com.sylaza.base.recyclerview.IRVCountIn
import com.sylaza.base.recyclerview.IViewHolderType
import com.sylaza.bean.IVHTypeBean
import com.sylaza.driver.companion.ui.viewholder.VHType
import java.io.Serializable

class UserBean : IRVCountIn, IViewHolderType, Serializable {

    var nick: String? = null
    var icon: String? = null
    var id: String? = null
    var desc: String? = null
    var tag: String? = null
    var date: Long = 0

    override fun getViewHolderType(): IVHTypeBean? {
        return VHType.VH_EXPERT
    }

    override fun enableAddShowFooter(): Boolean {
        return true
    }
}
