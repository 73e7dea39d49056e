/*
 * Serializable product line of a repair item; price and count are strings that RepairItem parses
 * to total the parts cost.
 */
package com.sylaza.driver.companion.bean

import android.text.TextUtils
import java.io.Serializable

class RepairProduct : Serializable {
    var name: String? = null
    var pinpai: String? = null
    var price: String? = null
    var count: String? = null
    /** 质保期 */
    var guarantee: String? = null
    var showGuarantee: Boolean = false
        get() = !TextUtils.isEmpty(guarantee)
    var memo: String? = null
}
