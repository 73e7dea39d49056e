/*
 * Keyword search response holding the matched stores and topics.
 */
package com.sylaza.driver.companion.net.resp

import com.sylaza.base.CommonResp
import com.sylaza.driver.companion.bean.PostBean
import com.sylaza.driver.companion.bean.StoreBean
import com.sylaza.driver.companion.interfaces.IRespList

/**
 * 关键词搜索
 * {stores: 门店
 * topics: 话题}
 */
class SearchResp : CommonResp, IRespList {
    var stores: List<StoreBean>? = null
    var topics: List<PostBean>? = null

    /**
     * The index is ignored, and stores are returned whenever they are non-null, even if empty,
     * otherwise topics.
     */
    override fun getList(index: Int): List<*>? {
        return if (stores == null) topics else stores
    }
}
