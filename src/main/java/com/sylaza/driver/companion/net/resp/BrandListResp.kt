/*
 * Response carrying a nullable brands list plus a separate nullable list of hot cars.
 */
package com.sylaza.driver.companion.net.resp

import com.sylaza.base.CommonResp
import com.sylaza.driver.companion.bean.BrandBean
import com.sylaza.driver.companion.bean.CarBean

class BrandListResp : CommonResp {
    var brands: List<BrandBean>? = null
    var hots: ArrayList<CarBean>? = null
}
