/*
 * User list response exposed to list consumers through getList.
 */
package com.sylaza.driver.companion.net.resp

import com.sylaza.base.CommonResp
import com.sylaza.driver.companion.bean.UserBean
import com.sylaza.driver.companion.interfaces.IRespList

/**
 * {users: List<UserBean>}
 */
class UserBeansResp : CommonResp, IRespList {
    /**
     * 用户信息
     */
    var users: List<UserBean>? = null
    /**
     * The index is ignored and users are returned unchanged, null included.
     */
    override fun getList(index: Int): List<*>? {
        return users
    }
}
