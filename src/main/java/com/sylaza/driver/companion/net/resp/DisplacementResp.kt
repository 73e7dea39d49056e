/*
 * Exposes displacements through IRespList, where getList ignores its index and returns the list
 * unchanged, or null when absent.
 */
package com.sylaza.driver.companion.net.resp

import com.sylaza.base.CommonResp
import com.sylaza.driver.companion.bean.DisplacementBean
import com.sylaza.driver.companion.interfaces.IRespList

class DisplacementResp : CommonResp, IRespList {
    var displacements: MutableList<DisplacementBean>? = null
    override fun getList(index: Int): MutableList<*>? {
        return displacements
    }
}
