/*
 * Opens the date selection screen with a fixed opening window and an earliest pickup moment
 * derived from the current time. selectDateActivity computes that moment and passes it to
 * startSelectDateActivity. That function packs everything into the extras SelectDateActivity reads
 * and switches panels for a result.
 */
@file:JvmName("SelectDateActivityKt")

package com.sylaza.driver.companion.ui.activity.order

import android.os.Bundle
import com.sylaza.driver.companion.common.panel.PanelInfo
import com.sylaza.driver.companion.common.panel.PanelManager
import com.sylaza.driver.companion.field.RequestCodeNew
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar

fun selectDateActivity(enableWeeks: List<Int>? = null, requestCode: RequestCodeNew = RequestCodeNew.SELECT_DATE, isPickUp: Boolean = false){
    val calendar = Calendar.getInstance()
    val hourOfDay = calendar.get(Calendar.HOUR_OF_DAY)
    // Before 8:30 the earliest pickup is 11:30 today, and before 15:00 it is three hours from now,
    // so 10:20 gives 13:20. Otherwise it is midnight of the next day; seconds are reset only in
    // the first case.
    if(hourOfDay < 8 || hourOfDay == 8 && calendar.get(Calendar.MINUTE) < 30){
        calendar.set(Calendar.HOUR_OF_DAY, 11)
        calendar.set(Calendar.MINUTE, 30)
        calendar.set(Calendar.SECOND, 0)
    } else if(hourOfDay < 15) {
        calendar.set(Calendar.HOUR_OF_DAY, calendar.get(Calendar.HOUR_OF_DAY) + 3)
    } else {
        // A lenient Calendar rolls an overflowing day of the month into the next month.
        calendar.set(Calendar.DAY_OF_MONTH, calendar.get(Calendar.DAY_OF_MONTH) + 1)
        calendar.set(Calendar.HOUR_OF_DAY, 0)
        calendar.set(Calendar.MINUTE, 0)
    }
    val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
    // A closing time of 18:01 lets 18:00 be the last slot, since a slot must be strictly before
    // closing.
    startSelectDateActivity("9:00", "18:01", enableWeeks, requestCode, simpleDateFormat.format(calendar.time), isPickUp)
}

fun startSelectDateActivity(openTime: String?, closeTime: String?, enableWeeks: List<Int>? = null, requestCode: RequestCodeNew = RequestCodeNew.SELECT_DATE, selectedTime: String? = null, isPickUp: Boolean = false){
    PanelManager.getInstance().switchPanelForResult(PanelInfo.ID_SELECT_DATE, requestCode.code, Bundle().apply {
        // A non-null enableWeeks must be an ArrayList, because the list is cast before it is
        // stored.
        if(enableWeeks !=null) putIntegerArrayList("enable_week", enableWeeks as ArrayList<Int>?)
        putString("open_time", openTime)
        putString("close_time", closeTime)
        putString("pickup_time", selectedTime)
        putBoolean("BOOLEAN", isPickUp)
    })
}
