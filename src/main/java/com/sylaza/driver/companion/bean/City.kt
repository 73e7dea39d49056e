/*
 * Implements CityInterface by returning n from getCityName; it is null until set.
 */
package com.sylaza.driver.companion.bean

import com.yiguo.adressselectorlib.CityInterface

class City: CityInterface{
    var n:String?=null
    var a:ArrayList<Area>?=null
    override fun getCityName(): String? {
        return n
    }
}
