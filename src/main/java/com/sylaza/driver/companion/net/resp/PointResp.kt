/*
 * Holds a single nullable point value and extends no base response.
 */
package com.sylaza.driver.companion.net.resp

class PointResp {
    var point: Int? = null
}
