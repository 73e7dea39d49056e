/*
 * Lists the order states as an enum, and each constant carries its ordinal in its name, from S_0
 * at ordinal 0 to S_16 at ordinal 16. Enums are serialized by name, so renaming a constant breaks
 * reading values stored earlier, while reordering the constants changes ordinal().
 */
package com.sylaza.driver.companion.bean

import java.io.Serializable

/**
 * 订单状态
 */
enum class OrderStatus : Serializable {
    /**
     *订单取消
     */
    S_0_Cancel,

    /**
     *待支付定金
     */
    S_1_WAIT_PAY,

    /**
     *超时取消
     */
    S_2_TIME_OUT,

    S_3_WAIT_STORE,

    /**
     *待服务
     */
    S_4_WAIT_SERVICE,

    S_5_SERVICING,

    /**
     *待确认
     */
    S_6_ORDER_COMPLETE_WAIT_CONFIRM,

    /**
     *已确认
     */
    S_7_USER_CONFIRM,

    /**
     *商家取消
     */
    S_8_ADMIN_CANCEL,

    /**
     *退款中
     */
    S_9_REFUNDING,

    /**
     *已退款
     */
    S_10_REFUND,

    /**
     *退单驳回
     */
    S_11_REFUND_REJECT,

    /**
     * 待检测
     */
    S_12_CHECKING,

    /**
     * 检测完成
     */
    S_13_CHECK_COMPLETE,

    /**
     * 待支付余款
     */

    S_14_WAIT_PAY_CHECKRESULT,

    /**
     * 待支付检测费
     */
    S_15_WAIT_PAY_CHECK_FEE,

    /**
     * This is the last constant, at ordinal 16, and appending new states after it keeps every
     * earlier ordinal unchanged.
     */
    S_16_UserConfirmWithOutFeeItem
}
