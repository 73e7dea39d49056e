/*
 * Wraps the hot car list as one list row that uses the VH_HOT_CAR view holder type, and its fixed
 * indexStr puts it in its own titled group.
 */
package com.sylaza.driver.companion.base

import com.sylaza.base.recyclerview.IViewHolderType
import com.sylaza.bean.IVHTypeBean
import com.sylaza.driver.companion.bean.CarBean
import com.sylaza.driver.companion.interfaces.ISort
import com.sylaza.driver.companion.ui.viewholder.VHType

class HotCarBean : IViewHolderType, ISort {
    override fun getViewHolderType(): IVHTypeBean? {
        return VHType.VH_HOT_CAR
    }

    override fun getIndexStr(): String? {
        return "热门品牌"
    }

    var hotCars: ArrayList<CarBean>? = null

}
