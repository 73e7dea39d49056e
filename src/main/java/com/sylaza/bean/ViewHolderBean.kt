/*
 * Serializable row item that pairs a view-holder type with any payload, reporting both through
 * recycler-view interfaces; footer display defaults on.
 */
package com.sylaza.bean

import com.sylaza.base.recyclerview.IRVCountIn
import com.sylaza.base.recyclerview.IViewHolderType

import java.io.Serializable

class ViewHolderBean
(var vhType: IVHTypeBean, var t:Any?, var showFooter: Boolean = true) : IViewHolderType, IRVCountIn,Serializable {

	override fun getViewHolderType(): IVHTypeBean = vhType;

	override fun enableAddShowFooter(): Boolean = showFooter;


}
