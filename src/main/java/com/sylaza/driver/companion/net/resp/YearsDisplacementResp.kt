/*
 * Year list response exposed to list consumers through getList.
 */
package com.sylaza.driver.companion.net.resp

import com.sylaza.base.CommonResp
import com.sylaza.driver.companion.bean.YearBean
import com.sylaza.driver.companion.interfaces.IRespList

/**
 * 年限请求
 * {years: list}
 */
class YearsDisplacementResp : CommonResp, IRespList {
    var years: List<YearBean>? = null

    /**
     * The index is ignored and years are returned unchanged, null included.
     */
    override fun getList(index: Int): List<*>? {
        return years
    }
}
