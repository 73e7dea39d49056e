/*
 * Badge counts for each section, the details of the latest Android release and a store-choice
 * flag, all read from one response.
 */
package com.sylaza.driver.companion.net.resp

import com.sylaza.base.CommonResp

/**
 * 红点信息
 */
class RedPointResp : CommonResp {
    /**
     * 系统
     */
    var sys = 0

    /**
     * 问答
     */
    var qa = 0

    /**
     * 任务
     */
    var event = 0

    /**
     * 优惠
     */
    var discount = 0

    /**
     * 订单数量
     */
    var pay = 0

    /**
     * 招聘
     */
    var build = 0

    /**
     * The counters default to zero and the release strings to empty, so only seekPhone needs a
     * null check.
     */
    var seekPhone: String? = null

    /**
     * 发放
     */
    var distributes = 0

    /**
     * Android最新数字版本号
     */
    var androidShuziVersion = 11

    /**
     * Android最新版本更新描述
     */
    var androidUpdateDesc: String = ""

    /**
     * Android最新版本下载地址
     */
    var androidDownloadUrl: String = ""

    /**
     * Android最新版本号
     */
    var androidVersion: String = ""

    /**
     * 是否允许用户选择门店
     */
    var allowUserChooseStore: Boolean = false;
}
