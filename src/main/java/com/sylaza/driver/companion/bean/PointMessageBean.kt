/*
 * Supplies a point-history entry to a recycler list, and its view holder type is always
 * VH_POINT_MESSAGE.
 */
package com.sylaza.driver.companion.bean

import com.sylaza.base.recyclerview.IViewHolderType
import com.sylaza.bean.IVHTypeBean
import com.sylaza.driver.companion.ui.viewholder.VHType

class PointMessageBean:IViewHolderType{
    override fun getViewHolderType(): IVHTypeBean? =VHType.VH_POINT_MESSAGE

    var id:String?=null
    var date:Long?=null
    var title:String?=null
    var point:Int=0
}
