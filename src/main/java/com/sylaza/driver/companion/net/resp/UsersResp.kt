/*
 * User list response that serves either fans or users through getList.
 */
package com.sylaza.driver.companion.net.resp

import com.sylaza.driver.companion.bean.User
import com.sylaza.driver.companion.interfaces.IRespList

/**
 * 用户列表
 * {users: 用户
 * fans: 粉丝}
 */
class UsersResp : IRespList {
    var fans: List<User>? = null
    var users: List<User>? = null

    /**
     * The index is ignored, and fans win whenever they are non-null, even if empty.
     */
    override fun getList(index: Int): List<*>? {
        return if (fans != null) fans else users
    }

    var n1 = 0
    var n2 = 0
    var n3 = 0
    var n4 = 0
    var n5 = 0
}
