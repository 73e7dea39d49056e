/*
 * Serializable place record with an address, nullable coordinates and a store name.
 */
package com.sylaza.driver.companion.bean

import java.io.Serializable

/**
 * 地址位置
 */
class LocationBean : Serializable {
    var address: String? = null
    var lat: Double? = null
    var lon: Double? = null
    var storeName: String? = null


}
