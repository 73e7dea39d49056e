/*
 * List item built on CommonBaseBean, with a date timestamp and a title. It is always rendered with
 * the VH_DISTRIBUTION view holder type.
 */
package com.sylaza.driver.companion.bean

import com.sylaza.base.recyclerview.IViewHolderType
import com.sylaza.bean.IVHTypeBean
import com.sylaza.driver.companion.ui.viewholder.VHType

class DistributionBean : CommonBaseBean(), IViewHolderType {
    var date: Long? = null
    var title: String? = null

    override fun getViewHolderType(): IVHTypeBean? {
        return VHType.VH_DISTRIBUTION
    }

}
