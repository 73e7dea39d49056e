/*
 * Lets a province act as an address-selector entry named by p, with its cities held in c.
 */
package com.sylaza.driver.companion.bean

import com.yiguo.adressselectorlib.CityInterface

class Province : CityInterface {

    /**
     * Returns p directly, so the name is null until p is set.
     */
    override fun getCityName(): String? {
        return p
    }

    var p: String? = null
    var c: ArrayList<City>? = null


}
