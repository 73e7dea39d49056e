/*
 * Total point balance, nullable, on top of the common response.
 */
package com.sylaza.driver.companion.net.resp

import com.sylaza.base.CommonResp

class TotalPointResp : CommonResp {
    var point: Int? = null
}
