/*
 * Exposes messages through IRespList, where getList returns the same list for every index, or null
 * when the response had none.
 */
package com.sylaza.driver.companion.net.resp

import com.sylaza.base.CommonResp
import com.sylaza.driver.companion.bean.MessageChildBean
import com.sylaza.driver.companion.interfaces.IRespList

class MessageChildListResp : CommonResp, IRespList {
    var messages: MutableList<MessageChildBean>? = null

    override fun getList(index: Int): MutableList<MessageChildBean>? {
        return messages
    }
}
