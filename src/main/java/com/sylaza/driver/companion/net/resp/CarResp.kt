/*
 * Open, serializable response with one nullable car, which BannerResp builds on.
 */
package com.sylaza.driver.companion.net.resp

import com.sylaza.base.CommonResp
import com.sylaza.driver.companion.bean.CarBean
import java.io.Serializable

open class CarResp : CommonResp, Serializable {
    var car: CarBean? = null
}
