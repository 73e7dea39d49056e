package com.sylaza.driver.companion.net.resp

import com.sylaza.base.CommonResp

/**
 * The current state of one order, polled by the order detail screen.
 */
class RequireOrderStateResp : CommonResp {
    /**
     * Starts at 0 until a value is assigned.
     */
    var state: Int = 0
}
