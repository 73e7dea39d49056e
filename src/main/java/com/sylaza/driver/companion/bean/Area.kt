package com.sylaza.driver.companion.bean

import com.yiguo.adressselectorlib.CityInterface

/**
 * The third level of the address picker (below Province and City), named by n like City.
 */
class Area : CityInterface {
    var n: String? = null
    /**
     * Null while n is unset. This is the name the address picker shows.
     */
    override fun getCityName(): String? {
        return n
    }
}
