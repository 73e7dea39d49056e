/*
 * Point history response that hands its records to list consumers through the shared list
 * interface.
 */
package com.sylaza.driver.companion.net.resp

import com.sylaza.base.CommonResp
import com.sylaza.driver.companion.bean.PointMessageBean
import com.sylaza.driver.companion.interfaces.IRespList

/**
 * {points:
 * <PointMessageBean>BeansList}
 */
class PointListResp : CommonResp, IRespList {
    /**
     * point历史记录
     */
    var points: List<PointMessageBean>? = null

    /**
     * The index is ignored and the point records are returned as they are, null included.
     */
    override fun getList(index: Int): List<PointMessageBean>? {
        return points
    }

}
