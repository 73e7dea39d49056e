/*
 * Serializable model year with its list of displacement options, rendered with the VH_YEAR view
 * holder type; enableAddShowFooter always returns true.
 */
package com.sylaza.driver.companion.bean

import com.sylaza.base.recyclerview.IRVCountIn
import com.sylaza.base.recyclerview.IViewHolderType
import com.sylaza.bean.IVHTypeBean
import com.sylaza.driver.companion.ui.viewholder.VHType
import java.io.Serializable

class YearBean : Serializable, IRVCountIn, IViewHolderType {
    var year: String? = null
    var displacements: List<DisplacementBean>? = null
    override fun getViewHolderType(): IVHTypeBean? {
        return VHType.VH_YEAR
    }

    override fun enableAddShowFooter(): Boolean {
        return true
    }
}
