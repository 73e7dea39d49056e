/*
 * Extends the single-car response with banners, one topic post and upkeep content items, each null
 * when absent.
 */
package com.sylaza.driver.companion.net.resp

import com.sylaza.driver.companion.bean.BannerData
import com.sylaza.driver.companion.bean.PostBean
import com.sylaza.driver.companion.bean.UpkeepContentBean

class BannerResp : CarResp() {
    var banners: ArrayList<BannerData>? = null
    var topic: PostBean? = null
    var upkeepContents: ArrayList<UpkeepContentBean>? = null
}
