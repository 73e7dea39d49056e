/*
 * Serializable repair entry holding fault and result photos, the parts used and the time spent,
 * with getters that derive display flags, a parts total and a duration label from those fields.
 */
package com.sylaza.driver.companion.bean

import com.sylaza.bean.ImageInfoBean
import com.sylaza.util.isIntegerValue
import java.io.Serializable
import java.math.BigDecimal

class RepairItem : Serializable{
    var id: String? = null
    var name: String? = null
    var desc: String? = null
    var faultImgs: ArrayList<ImageInfoBean>? = null
    var showFaultImage: Boolean = false
        get() = faultImgs != null && faultImgs!!.size > 0

    var products: ArrayList<RepairProduct>? = null
    var productTotal: Double = 0.0
        get() {
            var total = 0.0
            products?.forEach {
                if (it.count != null && it.price != null) {
                    total += it.count!!.toDouble() * it.price!!.toDouble()
                }
            }
            return total
        }

    var showRepairResultImgs: Boolean = false
        get() = repairResultImgs != null && repairResultImgs!!.size > 0
    var repairResultImgs: ArrayList<ImageInfoBean>? = null

    var repairResultDesc: String? = null
    var day: Number = 0
    var hour: Number = 0
    /**
     * A day is shown only when above 0, and an hour of 0 still shows "0小时"; a whole-valued
     * BigDecimal hour loses its decimals, so day 2 and hour 3.0 give "2天 3小时".
     */
    var dayHourStr: String = ""
        get() {
            val dayStr = if (day.toInt() > 0) "${day.toInt()}天 " else ""
            val hourStr = if (hour.toDouble() > 0.0) {
                if (hour is BigDecimal && (hour as BigDecimal).isIntegerValue()) "${hour.toInt()}小时" else "${hour}小时"
            } else {
                "0小时"
            }
            return dayStr + hourStr
        }

    var showDayHour: Boolean = false
        get() = day.toDouble() > 0 || hour.toDouble() > 0

    var isSelected = false
}
