/*
 * Q&A search screen, configured entirely through SearchBasesActivity overrides. It enables Q&A and
 * news search rows, queries the SEARCH_QA API, reports ID_SEARCH_QA as its panel, and turns off
 * the error refresh layout.
 */
package com.sylaza.driver.companion.ui.activity.qa

import com.sylaza.driver.companion.common.panel.PanelInfo
import com.sylaza.driver.companion.net.RequestApiInfo
import com.sylaza.driver.companion.ui.activity.business.SearchBasesActivity
import com.sylaza.driver.companion.ui.viewholder.VHType
import com.sylaza.interfaces.IApi

/**
 * 搜索问答
 */
class SearchQAActivity : SearchBasesActivity() {

    override fun getEnabledVHTypes(): ArrayList<VHType> {
        return arrayListOf(VHType.VH_QA_SEARCH,VHType.VH_NEWS_SEARCH)
    }

    override fun getPanelInfo(): PanelInfo {
        return PanelInfo.ID_SEARCH_QA
    }

    override fun getRequestApiInfo(): IApi {
        return RequestApiInfo.SEARCH_QA
    }

    override fun enableErrorRefreshLayout(): Boolean {
        return false
    }
}
