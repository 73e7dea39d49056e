/*
 * Serializable list item carrying a volume and an id. It renders with VH_DISPLACEMENT and returns
 * true from enableAddShowFooter for IRVCountIn.
 */
package com.sylaza.driver.companion.bean

import com.sylaza.base.recyclerview.IRVCountIn
import com.sylaza.base.recyclerview.IViewHolderType
import com.sylaza.bean.IVHTypeBean
import com.sylaza.driver.companion.ui.viewholder.VHType
import java.io.Serializable

class DisplacementBean : Serializable, IRVCountIn, IViewHolderType {
    override fun enableAddShowFooter(): Boolean = true

    override fun getViewHolderType(): IVHTypeBean? = VHType.VH_DISPLACEMENT
    var volume: String? = null
    var id: String? = null

}
