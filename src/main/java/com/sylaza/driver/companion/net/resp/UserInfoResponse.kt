/*
 * User info response holding one user, null when absent.
 */
package com.sylaza.driver.companion.net.resp

import com.sylaza.base.CommonResp
import com.sylaza.driver.companion.bean.User

/**
 * 用户信息
 */
class UserInfoResponse : BaseNetResp, CommonResp {
    var user: User? = null
}
