/*
 * Describes one coupon row for a list, rendered with VH_COUPON_LIST. The raw amount and the start
 * and end timestamps are shown through derived string getters. scene stores a CouponScene ordinal,
 * which showBtn compares against MAINTAIN and REPAIR.
 */
package com.sylaza.driver.companion.bean

import com.sylaza.base.recyclerview.IViewHolderType
import com.sylaza.bean.IVHTypeBean
import com.sylaza.driver.companion.ui.viewholder.VHType
import com.sylaza.interfaces.IBeanSelect
import com.sylaza.util.toDataString
import com.sylaza.util.toStringWithOut0
import java.io.Serializable

/**
 * 优惠券
 */
class CouponBean : CommonBaseBean(), IViewHolderType, IBeanSelect, Serializable {
    var amount: Double = 0.0//金额


    /**
     * The setter stores a value, but the getter ignores it and always formats amount.
     */
    var amountString: String? = null
        get() = amount.toStringWithOut0()

    var date: Long? = null // 日期
    var desc: String? = null // 原因
    var e: Long? = null // 结束时间
    /**
     * Null when e is null; otherwise e formatted by toDataString.
     */
    var end: String? = null
        get() = e?.toDataString()

    var fee: Int = 0
    var id: String? = null // id
    var name: String? = null // 优惠券名称
    var pid: String? = null //产品id
    var point: Int? = null
    var s: Long? = null // 开始时间
    override var select: Boolean = false
    /**
     * True only for the MAINTAIN or REPAIR scenes; assigned values are never read back.
     */
    var showBtn: Boolean = false
        get() {
            return (scene == CouponScene.MAINTAIN.ordinal ||
                    scene == CouponScene.REPAIR.ordinal)
        }

    var start: String? = null
        get() = s?.toDataString()

    var state: Int? = null // 1 未使用 2 已使用 4过期
    var take: Boolean = false //是否领取
    var total: Double? = null //满减金额

    var scene: Int = CouponScene.DEFAULT.ordinal //场景，取CouponScene的序号
    var weixiuId: String? = "维修场景id"
    var sceneInfo: String? = "场合说明"

    override fun getViewHolderType(): IVHTypeBean? {
        return VHType.VH_COUPON_LIST
    }

    /**
     * A null date yields the text "null" rather than null.
     */
    override fun getCDate(): String? = date.toString()
}
