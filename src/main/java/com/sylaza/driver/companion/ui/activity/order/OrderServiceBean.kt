/*
 * An OrderServiceBean is a serializable service item that shows as the order-service row in lists,
 * adds a footer and is passed in intent extras to launch booking.
 */
package com.sylaza.driver.companion.ui.activity.order

import com.sylaza.base.recyclerview.IRVCountIn
import com.sylaza.base.recyclerview.IViewHolderType
import com.sylaza.bean.IVHTypeBean
import com.sylaza.bean.ImageInfoBean
import com.sylaza.driver.companion.ui.viewholder.VHType

import java.io.Serializable

class OrderServiceBean(
    var id: String? = null,
    var img: ImageInfoBean? = null,
    var name: String? = null,
    var sc: String? = null,
    var sceneId: Int? = null,
    var allowUserChooseStore: Int? = null,
    var state: String? = null
) : Serializable, IViewHolderType, IRVCountIn {
    override fun getViewHolderType(): IVHTypeBean? {
        return VHType.VH_ORDER_SERVICE
    }

    /**
     * Returning true always enables the footer for lists built from these items.
     */
    override fun enableAddShowFooter(): Boolean {
        return true
    }
}
