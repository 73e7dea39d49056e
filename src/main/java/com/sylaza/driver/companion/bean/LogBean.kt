/*
 * List item with no fields of its own. It only reports VH_LOG as its view holder type and returns
 * true from enableAddShowFooter.
 */
package com.sylaza.driver.companion.bean

import com.sylaza.base.recyclerview.IRVCountIn
import com.sylaza.base.recyclerview.IViewHolderType
import com.sylaza.bean.IVHTypeBean
import com.sylaza.driver.companion.ui.viewholder.VHType

class LogBean : IRVCountIn, IViewHolderType {
    override fun getViewHolderType(): IVHTypeBean? {
        return VHType.VH_LOG
    }

    override fun enableAddShowFooter(): Boolean = true


}
