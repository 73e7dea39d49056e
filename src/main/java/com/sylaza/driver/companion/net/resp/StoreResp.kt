/*
 * Store detail with its related topics; it extends no base response.
 */
package com.sylaza.driver.companion.net.resp

import com.sylaza.driver.companion.bean.PostBean
import com.sylaza.driver.companion.bean.StoreBean

/**
 * {store:
 * <StoreBean>Bean}
 */
class StoreResp {
    var store: StoreBean? = null
    var topics: List<PostBean>? = null
}
