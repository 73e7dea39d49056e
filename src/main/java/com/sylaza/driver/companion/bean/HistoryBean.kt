/*
 * Serializable CommonBaseBean with a date timestamp defaulting to 0 and a key.
 */
package com.sylaza.driver.companion.bean

import java.io.Serializable

class HistoryBean:CommonBaseBean(), Serializable{
    var date:Long = 0
    var key:String? = null
}
