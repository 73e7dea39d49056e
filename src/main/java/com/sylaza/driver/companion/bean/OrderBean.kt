/*
 * Holds one order's data as mutable properties and derives display values from them on every read.
 * Most getters ignore their own backing field and recompute from orderType, stateEnum, state,
 * repairItems or store, so assigning those derived properties does not change what they return.
 * Status enters through state, whose setter also picks the matching OrderStatus constant for
 * stateEnum. Most visibility flags then test stateEnum, but the last three test the raw state
 * number.
 */
package com.sylaza.driver.companion.bean

import android.text.TextUtils
import com.sylaza.base.recyclerview.IRVCountIn
import com.sylaza.base.recyclerview.IViewHolderType
import com.sylaza.bean.IVHTypeBean
import com.sylaza.bean.ImageInfoBean
import com.sylaza.driver.companion.R
import com.sylaza.driver.companion.ui.viewholder.VHType
import com.sylaza.util.toDataString
import java.io.Serializable

class OrderBean: IViewHolderType, IRVCountIn, Serializable{

    override fun enableAddShowFooter(): Boolean {
        return true
    }
    /**
     * Every order maps to the same list view-holder type, whatever its state or orderType.
     */
    override fun getViewHolderType(): IVHTypeBean? {
        return VHType.VH_ORDER_LIST
    }

    // 基本信息
    var id                          : String?           = null
    var code                        : String?           = null

    // 服务时间
    var date                        : Long              = 0L
    /**
     * Rebuilt from date on every read with the pattern yyyy-MM-dd HH:mm:ss; a value assigned here
     * is never returned.
     */
    var dateStr                     : String?           = null
        get() = date.toDataString("yyyy-MM-dd HH:mm:ss")
        set(value) { field = value }
    /**
     * Only the value 2 makes isSecondOrder possible; null never matches.
     */
    var version                     : Int?              = null

    // 门店信息
    var store                       : StoreBean?             = null

    var pickUpCarService            : PickUpServiceBean?  = null

    // 车主
    var car                         : CarBean?               = null
    var user                        : User?             = null

    var plan                        : PlanBean?              = null

    // 描述内容
    var faultDesc                   : String?           = null
        get() = if (TextUtils.isEmpty(field)) "未填写" else field
        set(value) { field = value }

    /**
     * showfaultImgs reads this list: null and empty both mean no images to show.
     */
    var faultImgs                   : ArrayList<ImageInfoBean>?      = null

    var scene                       : String?           = null
    var time                        : String?           = null


    // 订单金额
    var amount                      : Double             = 0.0
    var totalPrice                  : String?           = null

    // 付款状态

    var payState                    : Int                = 0
    var discountAmount              : String              = ""
    var discountAmount2             : String?          = null
    /**
     * Reads discountAmount2 and turns null into an empty string, so bindings never see null.
     */
    var discountAmount2Str          : String?          = null
    get() = discountAmount2 ?: ""
    set(value) { field = value }

    // 检测费
    var checkFee                    : Double            = 0.0
    /**
     * Check fee is shown only while no repair items are priced: with checkFee 50.0 and
     * repairItemsTotalPrice 0.0 this reads 50.0, and with repairItemsTotalPrice 120.0 it reads
     * 0.0.
     */
    var showCheckFee                : Double            = 0.0
        get() = if (this.repairItemsTotalPrice <= 0) this.checkFee else 0.0
        set(value) { field = value }
    // 维修项目费-总
    var repairItemsTotalPrice       : Double              = 0.0
    /**
     * Every flag below that checks this list treats null and empty the same way: as no repair
     * items.
     */
    var repairItems                 : ArrayList<RepairItem>? = null
    var innerServiceNames           : List<String>?     = null                    // 项目内服务
    var checkAmount                 : Double            = 0.0                     // 额外材料费
    /**
     * A null or empty value reads as "未填写", the same rule faultDesc uses.
     */
    var checkDesc                   : String?           = ""
        get() = if (TextUtils.isEmpty(field)) "未填写" else field
        set(value) { field = value}               // 检测说明
    // 支付金额
    var totalPrice2                 : String?           = null
    var costByUser                  : String?           = null
    var costByUser2                 : String?           = null

    /**
     * Only read for S_7_USER_CONFIRM, where true turns the status text from "待评价" into "已评价".
     */
    var comment                     : Boolean           = false

    // 订单类型
    var orderType                   : Int                = 1

    // 维修订单类型
    var repairTime                  : String?           = null

    // 业务数据整理
    /*
     *  页面需要展示的数据就放这里了
     */

    // 订单状态
    var stateEnum                   : OrderStatus = OrderStatus.S_0_Cancel
    /**
     * Assign status through this property, not stateEnum directly, or state and stateEnum drift
     * apart and the ordinal-based flags at the end disagree with the stateEnum-based ones.
     */
    var state                       : Int = 0
        get() = field
        set(value) {
            // Keeps the constant whose ordinal equals value. If none matches, for example a
            // negative number, stateEnum keeps its previous value while field still stores value.
            for (status in OrderStatus.values()) {
                if (status.ordinal == value) {
                    this.stateEnum = status
                }
            }
            field = value
        }

    /**
     * Always computed from stateEnum and orderType by getStrByState.
     */
    var stateStr                    : String? = null
        get() {return getStrByState()}
        set(value) { field = value }

    /**
     * True only for version 2 maintenance orders (orderType 1) that have at least one repair item
     * and are in one of six service or confirmation states.
     */
    var isSecondOrder               : Boolean = false
        get() {
            return version==2 && repairItems != null && repairItems!!.size > 0 &&
                    this.orderType==1 && (
                    stateEnum == OrderStatus.S_5_SERVICING ||
                    stateEnum == OrderStatus.S_4_WAIT_SERVICE ||
                    stateEnum == OrderStatus.S_6_ORDER_COMPLETE_WAIT_CONFIRM ||
                    stateEnum == OrderStatus.S_7_USER_CONFIRM ||
                    stateEnum == OrderStatus.S_14_WAIT_PAY_CHECKRESULT ||
                    stateEnum == OrderStatus.S_16_UserConfirmWithOutFeeItem
                    )
        }
        set(value) { field = value }

    var showfaultImgs               : Boolean = false
        get(){
            if (faultImgs != null){
                if (faultImgs!!.size > 0){
                    return true
                }
            }
            return false
        }
        set(value) {
            field = value
        }

    /**
     * Only for orderType 1, and only once the work is done: waiting for confirmation, confirmed,
     * or confirmed without fee items.
     */
    var showInnerService            : Boolean = false
        get() {
           return this.orderType == 1
                    && (
                       stateEnum == OrderStatus.S_6_ORDER_COMPLETE_WAIT_CONFIRM
                    || stateEnum == OrderStatus.S_7_USER_CONFIRM
                    || stateEnum == OrderStatus.S_16_UserConfirmWithOutFeeItem
                 )
        }
        set(value) { field = value }

    /**
     * Same states as showInnerService, plus S_13_CHECK_COMPLETE.
     */
    var isShowCheckResult           : Boolean = false
        get() {
            return this.orderType == 1
                    && (
                        stateEnum == OrderStatus.S_6_ORDER_COMPLETE_WAIT_CONFIRM
                        || stateEnum == OrderStatus.S_7_USER_CONFIRM
                        || stateEnum == OrderStatus.S_13_CHECK_COMPLETE
                        || stateEnum == OrderStatus.S_16_UserConfirmWithOutFeeItem
                    )
        }
        set(value) { field = value }

    /**
     * Confirmation of check results needs orderType 1, state S_13_CHECK_COMPLETE and at least one
     * repair item.
     */
    var isShowCheckConfirm          : Boolean = false
        get() {
            return this.repairItems != null && this.repairItems!!.size > 0 && this.orderType == 1 && stateEnum == OrderStatus.S_13_CHECK_COMPLETE
        }
        set(value) { field = value }


    /**
     * The allowed states depend on orderType. Type 2 also allows S_1_WAIT_PAY, so a type 2 order
     * waiting for payment with one repair item shows products, while a type 1 order in that state
     * does not.
     */
    var showProductsLayout          : Boolean = false
        get() {
            return this.repairItems != null && this.repairItems!!.size >=1 && (
                    if (this.orderType == 1) {
                        stateEnum == OrderStatus.S_5_SERVICING
                                || stateEnum == OrderStatus.S_6_ORDER_COMPLETE_WAIT_CONFIRM
                                || stateEnum == OrderStatus.S_7_USER_CONFIRM
                                || stateEnum == OrderStatus.S_13_CHECK_COMPLETE
                                || stateEnum == OrderStatus.S_14_WAIT_PAY_CHECKRESULT
                    } else if (this.orderType == 2) {
                        stateEnum == OrderStatus.S_1_WAIT_PAY ||
                                stateEnum == OrderStatus.S_5_SERVICING ||
                                stateEnum == OrderStatus.S_6_ORDER_COMPLETE_WAIT_CONFIRM ||
                                stateEnum == OrderStatus.S_7_USER_CONFIRM ||
                                stateEnum == OrderStatus.S_13_CHECK_COMPLETE ||
                                stateEnum == OrderStatus.S_14_WAIT_PAY_CHECKRESULT
                    } else {
                        // Any orderType other than 1 or 2 never shows products.
                        false
                    }
                )
        }
        set(value) { field = value }

    /**
     * Only for orderType 2, from check completion through payment, servicing and confirmation.
     */
    var showOrderServicePayInfo     : Boolean = false
        get() {
            return this.orderType == 2
                    && (
                        stateEnum == OrderStatus.S_13_CHECK_COMPLETE
                        || stateEnum == OrderStatus.S_14_WAIT_PAY_CHECKRESULT
                        || stateEnum == OrderStatus.S_15_WAIT_PAY_CHECK_FEE
                        || stateEnum == OrderStatus.S_5_SERVICING
                        || stateEnum == OrderStatus.S_6_ORDER_COMPLETE_WAIT_CONFIRM
                        || stateEnum == OrderStatus.S_7_USER_CONFIRM
                    )
        }
        set(value) { field = value }

    /**
     * Works by exclusion: every orderType 1 state shows it except the three cancel and timeout
     * states and the two check-result states.
     */
    var showNormalPayInfo           : Boolean = false
        get() {
            return this.orderType == 1
                    && stateEnum != OrderStatus.S_0_Cancel
                    && stateEnum != OrderStatus.S_2_TIME_OUT
                    && stateEnum != OrderStatus.S_8_ADMIN_CANCEL
                    && stateEnum != OrderStatus.S_13_CHECK_COMPLETE
                    && stateEnum != OrderStatus.S_14_WAIT_PAY_CHECKRESULT
        }
        set(value) { field = value }

    /**
     * Ignores orderType, unlike the flags around it.
     */
    var showRepairResult            : Boolean = false
        get() {
            return stateEnum == OrderStatus.S_6_ORDER_COMPLETE_WAIT_CONFIRM
                   || stateEnum == OrderStatus.S_7_USER_CONFIRM
        }
        set(value) { field = value }

    /**
     * The result's type varies: a drawable resource Int when there is no store and a type 2 order
     * is waiting for a store, an empty String for any other storeless order, and otherwise the
     * store image URL.
     */
    var listIcon                    : Any? = null
        get() {
            var icon: Any?

            if (store==null) {
                icon = if (orderType==2 && stateEnum == OrderStatus.S_3_WAIT_STORE){
                    R.drawable.logo2
                }else {
                    ""
                }
            } else {
                // Can still be null if the store has no pre entry or no image URL.
                icon = store?.pre?.imageUrl
            }

            return icon
        }
        set(value) { field = value }

    /**
     * Follows the same branches as listIcon: a dispatch message for a storeless type 2 order
     * waiting for a store, empty for other storeless orders, otherwise the store name.
     */
    var listName                    : String? = null
        get() {
            var name: String?
            if (store==null) {
                name = if (orderType==2 && stateEnum == OrderStatus.S_3_WAIT_STORE){
                    "后台派单中"
                }else {
                    ""
                }
            } else {
                name = store?.name
            }
            return name
        }
        set(value) { field = value }

    /**
     * For orderType 2 this is always the opposite of showRepairCheckResultBottom. Both compare the
     * raw state number with ordinals, so they follow state even when no OrderStatus constant
     * matched.
     */
    var showRepairCheckResultTop    : Boolean? = false
        get() {
            return this.orderType == 2 && this.state != OrderStatus.S_6_ORDER_COMPLETE_WAIT_CONFIRM.ordinal
                                                           && this.state != OrderStatus.S_7_USER_CONFIRM.ordinal
                                                           && this.state != OrderStatus.S_16_UserConfirmWithOutFeeItem.ordinal
        }
        set(value) { field = value }

    var showRepairCheckResultBottom : Boolean? = false
        get() {
            return this.orderType == 2 && (this.state == OrderStatus.S_6_ORDER_COMPLETE_WAIT_CONFIRM.ordinal
                                           || this.state == OrderStatus.S_7_USER_CONFIRM.ordinal
                                           || this.state == OrderStatus.S_16_UserConfirmWithOutFeeItem.ordinal)
        }
        set(value) { field = value }

    /**
     * For orderType 2, hidden only while waiting for a store, waiting for service or still
     * checking.
     */
    var showCheckResult             : Boolean? = false
        get() {
            return this.orderType == 2 && (this.state != OrderStatus.S_3_WAIT_STORE.ordinal
                                           && this.state != OrderStatus.S_4_WAIT_SERVICE.ordinal
                                           && this.state != OrderStatus.S_12_CHECKING.ordinal)

        }
        set(value) { field = value }

    var chejia                      : String? = null


}
