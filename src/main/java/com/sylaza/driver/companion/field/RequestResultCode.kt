/*
 * RequestResultCode is the shared contract that lets RequestCodeNew and ResultCode both be read as
 * an Int code.
 */
package com.sylaza.driver.companion.field

interface RequestResultCode {
    val code: Int
}
