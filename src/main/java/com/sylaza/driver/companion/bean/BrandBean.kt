package com.sylaza.driver.companion.bean

import com.sylaza.base.recyclerview.IRVCountIn
import com.sylaza.base.recyclerview.IViewHolderType
import com.sylaza.bean.IVHTypeBean
import com.sylaza.bean.ObjectBean
import com.sylaza.driver.companion.interfaces.ISort
import com.sylaza.driver.companion.ui.viewholder.VHType
import java.io.Serializable

class BrandBean() : ObjectBean(), Serializable, IRVCountIn, IViewHolderType, ISort {
    var logo: String?=null
    var id:String?=null
    var letters:String?=null
    var factories:List<CarFactoryBean>?=null
    var firstLetter:String?=null
    var date:Long?=null
    var clazz:ClazzBean?=null
    // A factory, not a second constructor: fastjson would build Kotlin beans of several
    // constructors through the widest one, and BRANDS_LIST brands have no brand to copy.
    companion object {
    /**
     * Copy constructor that swaps in the given class; date is not copied and stays null.
     */
    operator fun invoke(brand: BrandBean, clazzBean: ClazzBean) = BrandBean().apply {
        this.logo=brand.logo
        this.name=brand.name
        this.id=brand.id
        this.letters=brand.letters
        // The factories list is shared by reference, not copied, so changes show in both beans.
        this.factories=brand.factories
        this.firstLetter=brand.firstLetter
        this.clazz=clazzBean
    }
    }

    /**
     * Sort index comes from letters, so a null letters value gives a null index.
     */
    override fun getIndexStr(): String? {
        return letters
    }

    override fun enableAddShowFooter(): Boolean {
        return true
    }

    override fun getViewHolderType(): IVHTypeBean? {
        return VHType.VH_BRAND
    }

}
