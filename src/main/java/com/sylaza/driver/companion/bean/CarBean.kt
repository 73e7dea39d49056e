/*
 * Serializable car record shown as a selectable row in a recycler list, with a display title
 * derived from its name and listedYear fields. It can be built empty and filled field by field, or
 * built from an id alone.
 */
package com.sylaza.driver.companion.bean

import com.sylaza.base.recyclerview.IRVCountIn
import com.sylaza.base.recyclerview.IViewHolderType
import com.sylaza.bean.IVHTypeBean
import com.sylaza.driver.companion.ui.viewholder.VHType
import java.io.Serializable

class CarBean() : Serializable, IViewHolderType, IRVCountIn {
    var sellName:String? = null
    var oilVolume:String? = null
    var vin:String? = null
    var roadType:String? = null
    var engineNo:String? = null
    var city:String? = null
    var lastUpKeepDistance:String? = null
    var logo:String? = null
    var buyTime:String?=null
    var lastUpKeepTime:String? = null
    var listedYear:String? = null
    var travel:Int? = null
    var engineDisplacement:String? = null
    var desc:String? = null
    var no:String? = null
    var def:Boolean? = null
    var name:String? = null

     var id: String? = null
    /**
     * Rebuilt from name and listedYear on every read: name "A4" and listedYear "2018" give "A4
     * 2018款".
     */
    var showTitle: String = ""
        get()= name+" "+listedYear+"款"

    /**
     * Every field except id keeps its default.
     */
    constructor(id: String):this(){
        this.id=id
    }
    override fun getViewHolderType(): IVHTypeBean? {
        return VHType.VH_SELECT_CAR
    }

    override fun enableAddShowFooter(): Boolean {
        return true
    }

}
