/*
 * Serializable car class record shown as a VH_CLAZZ row in a recycler list. Its index string for
 * ISort is factoryName, so classes with the same factoryName give the same index string.
 * enableAddShowFooter always returns true.
 */
package com.sylaza.driver.companion.bean

import com.sylaza.base.recyclerview.IRVCountIn
import com.sylaza.base.recyclerview.IViewHolderType
import com.sylaza.bean.IVHTypeBean
import com.sylaza.bean.ObjectBean
import com.sylaza.driver.companion.interfaces.ISort
import com.sylaza.driver.companion.ui.viewholder.VHType
import java.io.Serializable

class ClazzBean() :  ObjectBean(),  IRVCountIn, Serializable,ISort, IViewHolderType{
    var date: Long?=null
    var factory: String?=null
    var factoryName:String?=null
    var id:String?=null
    override fun getViewHolderType(): IVHTypeBean? {
        return VHType.VH_CLAZZ
    }
    /**
     * Null when factoryName was never set.
     */
    override fun getIndexStr(): String? {
        return factoryName
    }

    override fun enableAddShowFooter(): Boolean {
        return true
    }

}
