/*
 * Prepay and payment callback fields, all held as strings for handing to a payment client.
 */
package com.sylaza.driver.companion.net.resp

import com.alibaba.fastjson.annotation.JSONField
import com.sylaza.base.CommonResp

/**
 * 预支付信息
 * 支付成功回调信息
 */
class PrePayResp : CommonResp {
    var appid: String? = null
    var noncestr: String? = null

    /**
     * package is a Kotlin keyword, so the JSON key is mapped onto packageX.
     */
    @JSONField(name = "package")
    var packageX: String? = null
    var partnerid: String? = null
    var prepayid: String? = null
    var sign: String? = null
    var timestamp: String? = null
    var content: String? = null
}
