/*
 * Topic detail response wrapping one post, null when the payload has none.
 */
package com.sylaza.driver.companion.net.resp

import com.sylaza.base.CommonResp
import com.sylaza.driver.companion.bean.PostBean

/**
 * 话题详情请求
 * {topic:
 * <PostBean>Bean}
 */
class PostResp : CommonResp {
    var topic: PostBean? = null
}
