/*
 * Models a selectable product or oil item for a recycler list, chooses its view holder from the
 * two oil counts and replaces an empty description with a fixed fallback text.
 */
package com.sylaza.driver.companion.bean

import android.text.TextUtils

import com.sylaza.base.recyclerview.IRVCountIn
import com.sylaza.base.recyclerview.IViewHolderType
import com.sylaza.bean.IVHTypeBean
import com.sylaza.bean.ImageInfoBean
import com.sylaza.driver.companion.ui.viewholder.VHType
import com.sylaza.interfaces.IBeanSelect

import java.io.Serializable

class ProductBean : Serializable, IViewHolderType, IRVCountIn, IBeanSelect {

    //    成本价
    var price: Double = 0.0
    var price1L: Double = 0.0
    var price4L: Double = 0.0

    var desc: String? = null
        get() = if (TextUtils.isEmpty(field)) "已完成" else field

    var planDesc: String? = null
    var innerService: String? = null

    var distance: String? = null
    var id: String? = null
    var logo: String? = null
    var name: String? = null
    var oil1LNum: Int = 0
    var oil4LNum: Double = 0.0

    var date: Long = 0
    var red:Boolean = false
    var amount:Double = 0.0
    var imgs:ArrayList<ImageInfoBean>? = null

    /**
     * Adds an Int to a Double: oil1LNum 0 and oil4LNum 0.5 sum to 0.5 and pick VH_SELECT_OIL,
     * while both at zero pick VH_SELECT_PRODUCT.
     */
    override fun getViewHolderType(): IVHTypeBean? =
        if (oil4LNum + oil1LNum > 0) VHType.VH_SELECT_OIL else VHType.VH_SELECT_PRODUCT

    /**
     * Returns true for every product.
     */
    override fun enableAddShowFooter(): Boolean = true
    override var select: Boolean = false
}
