/*
 * Holds nullable, mutable pickup-service data: a location, an id, a list of week numbers and
 * several time strings.
 */
package com.sylaza.driver.companion.bean

import java.io.Serializable

class PickUpServiceBean:Serializable {
    var loc: LocationBean? = null
    var id: String? = null
    var weeks: List<Int>? = null
    var startTime: String? = null
    var endTime: String? = null
    var pickupTime: String? = null
    var returnTime: String? = null
}
