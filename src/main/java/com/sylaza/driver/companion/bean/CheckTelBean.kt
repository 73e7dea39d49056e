/*
 * Holds one isExist flag that starts false until set.
 */
package com.sylaza.driver.companion.bean

class CheckTelBean {
    var isExist: Boolean = false
}
