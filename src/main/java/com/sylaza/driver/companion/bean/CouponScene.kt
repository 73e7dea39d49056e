package com.sylaza.driver.companion.bean

/**
 * Coupons store these by ordinal, so append new entries at the end only.
 */
enum class CouponScene {
    DEFAULT,// 默认
    NORMAL, //常规券
    MAINTAIN, //保养
    SECOND, //二销
    REPAIR //维修
}
