/*
 * Serializable store record shown as a store list row: getViewHolderType picks VH_STORE_LIST,
 * enableAddShowFooter always returns true, and getCDate gives the date as text. It also carries
 * location, contact, opening times, rating, services and selection state.
 */
package com.sylaza.driver.companion.bean

import com.sylaza.base.recyclerview.IRVCountIn
import com.sylaza.base.recyclerview.IViewHolderType
import com.sylaza.bean.IVHTypeBean
import com.sylaza.bean.ImageInfoBean
import com.sylaza.bean.ObjectBean
import com.sylaza.driver.companion.interfaces.ILoadMoreBean
import com.sylaza.driver.companion.ui.viewholder.VHType
import com.sylaza.interfaces.IBeanSelect
import java.io.Serializable

/**
 * 门店
 */
class StoreBean : ObjectBean(), IViewHolderType, IRVCountIn, ILoadMoreBean, IBeanSelect, Serializable {
    var address: String? = null
    var id: String? = null
    var date: Long? = null
    var distance: String? = null
    var tel: String? = null
    var labels: List<String>? = null
    var descripts: List<DescriptionBean>? = null
    /**
     * Opening and closing times default to empty strings rather than null.
     */
    var openDoor: String = ""
    var closeDoor: String  = ""
    var favorite: Boolean = false
    var visited: Boolean = false
    var score: Int? = 0
    var state: Int? = 0
    var commentNum: Int? = 0
    var hourlyPay: Double = 0.0
    var oil: List<String>? = null
    var loc: LocationBean? = null
    var pickUpCarService: PickUpServiceBean? = null
    /** 是否支持修车或保养 */
    var enableWeixiu: Boolean = false
    var enableBaoyang: Boolean = false
    var imgs: List<ImageInfoBean>? = null
    var pre: ImageInfoBean? = null
    var users: List<User>? = null
    /**
     * Selection flag required by IBeanSelect; it starts unselected.
     */
    override var select = false

    override fun getViewHolderType(): IVHTypeBean {
        return VHType.VH_STORE_LIST
    }

    /**
     * Calls toString on the nullable date, so a missing date yields the text "null" rather than an
     * empty string.
     */
    override fun getCDate(): String {
        return date.toString()
    }

    override fun enableAddShowFooter(): Boolean {
        return true
    }
}
