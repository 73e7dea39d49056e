/*
 * Carries the dnum and rnum strings alongside distributes, which getList returns through
 * IRespList.
 */
package com.sylaza.driver.companion.net.resp

import com.sylaza.base.CommonResp
import com.sylaza.driver.companion.bean.DistributionBean
import com.sylaza.driver.companion.interfaces.IRespList

class DistributionResp : CommonResp, IRespList {
    var dnum: String? = null
    var rnum: String? = null
    var distributes: MutableList<DistributionBean>? = null

    /**
     * The index is unused, and a null list passes straight through.
     */
    override fun getList(index: Int): MutableList<DistributionBean>? {
        return distributes
    }
}
