/*
 * Holds one nullable user, which is the only field of this bean.
 */
package com.sylaza.driver.companion.bean

class RegisterBean {
    var user: User? = null
}
