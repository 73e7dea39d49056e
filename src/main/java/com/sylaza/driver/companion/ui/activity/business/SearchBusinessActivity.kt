/*
 * Store search screen built on the shared search base. It searches through the store-list API and
 * turns history on. On creation it requests hot keywords, and a non-null response becomes the
 * tappable tag cloud.
 */
package com.sylaza.driver.companion.ui.activity.business

import android.os.Bundle

import com.sylaza.driver.companion.common.panel.PanelInfo
import com.sylaza.driver.companion.net.CommonRequest
import com.sylaza.driver.companion.net.RequestApiInfo
import com.sylaza.driver.companion.net.resp.HotKeysResp
import com.sylaza.driver.companion.ui.viewholder.VHType
import com.sylaza.interfaces.IApi

class SearchBusinessActivity : SearchBasesActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initData()
    }

    private fun initData() {
        // Only the request's creation appears here, and a null result leaves the tag cloud
        // unchanged.
        object : CommonRequest<HotKeysResp>(this@SearchBusinessActivity, RequestApiInfo.HOT_KEY) {
            override fun onSuccess(result: HotKeysResp?) {
                if (result != null) {
                    showTag(result.keyWords)
                }
            }

        }
    }

    override fun getPanelInfo(): PanelInfo {
        return PanelInfo.ID_SEARCH_STORE
    }

    override fun getRequestApiInfo(): IApi? {
        return RequestApiInfo.STORE_LIST
    }

    /**
     * Turns on saving each query and showing stored history in the empty-box panel.
     */
    override fun enableHotHistory(): Boolean {
        return true
    }

    override fun getEnabledVHTypes(): ArrayList<VHType> {
        return arrayListOf(VHType.VH_STORE_LIST)
    }
}
