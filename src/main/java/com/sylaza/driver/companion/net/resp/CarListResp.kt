/*
 * Exposes cars through IRespList, where getList ignores its index and returns the same nullable
 * list every time.
 */
package com.sylaza.driver.companion.net.resp

import com.sylaza.base.CommonResp
import com.sylaza.driver.companion.bean.CarBean
import com.sylaza.driver.companion.interfaces.IRespList

class CarListResp : CommonResp, IRespList {
    var cars: MutableList<CarBean>? = null
    override fun getList(index: Int): MutableList<CarBean>? {
        return cars
    }
}
