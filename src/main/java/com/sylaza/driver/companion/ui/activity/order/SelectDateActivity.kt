/*
 * Lets the user pick a day on a calendar and then a half-hour time slot on that day, and returns
 * both as one string. initIntent reads the opening and closing times of day, the allowed weekdays
 * and the earliest pickup moment from the extras. DisabledDayDecorator and the date listener both
 * read those fields. Tapping an enabled day builds the slot list and opens the common list screen.
 * When that screen reports a choice, onActivityResult joins the calendar day with the returned
 * slot and finishes with RESULT_OK.
 */
package com.sylaza.driver.companion.ui.activity.order

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.Log
import com.sylaza.bean.ViewHolderBean
import com.sylaza.driver.companion.R
import com.sylaza.driver.companion.base.TitleBaseActivity
import com.sylaza.driver.companion.bean.CommonListBean
import com.sylaza.driver.companion.common.panel.PanelInfo
import com.sylaza.driver.companion.field.RequestCodeNew
import com.sylaza.driver.companion.field.ResultCode
import com.sylaza.driver.companion.ui.activity.base.startCommonList
import com.sylaza.driver.companion.ui.viewholder.VHType
import com.sylaza.driver.companion.utils.checkSameDay
import com.sylaza.util.dpToPx
import com.prolificinteractive.materialcalendarview.CalendarDay
import com.prolificinteractive.materialcalendarview.DayViewDecorator
import com.prolificinteractive.materialcalendarview.DayViewFacade
import kotlinx.android.synthetic.main.activity_select_date.*
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Date

class SelectDateActivity : TitleBaseActivity() {
    override fun getPanelInfo(): PanelInfo = PanelInfo.ID_SELECT_DATE

    /**
     * Allowed Calendar.DAY_OF_WEEK values, where Sunday is 1; null leaves every weekday enabled.
     */
    var enableWeeks: ArrayList<Int>? = null
    /**
     * Only the hour and minute of openDate and closeDate are ever compared, so the date part
     * produced by HH:mm parsing does not matter.
     */
    var openDate: Date? = null
    var closeDate: Date? = null
    /**
     * Earliest allowed pickup moment; it defaults to now and is replaced by the pickup_time extra
     * when one is given.
     */
    var currentDate: Date = Date()
    var currentStartTime: Long = 0
    var selectedSecond: Int = 0
    val distanceTimeBetweenStartAndEnd = 4
    var isPickUp = false

    override fun initIntent() {
        super.initIntent()
        intent?.extras?.also {
            enableWeeks = it.getIntegerArrayList("enable_week")
            val simpleDateFormat = SimpleDateFormat("HH:mm")
            val openTime = it.getString("open_time")
            val closeTime = it.getString("close_time")
            val pickupTime = it.getString("pickup_time")
            isPickUp = it.getBoolean("BOOLEAN")
            if(!openTime.isNullOrEmpty()) {
                openDate = simpleDateFormat.parse(openTime!!);
            }
            if(!closeTime.isNullOrEmpty()) {
                closeDate = simpleDateFormat.parse(closeTime)
            }
            if(!pickupTime.isNullOrEmpty()){
                val value = pickupTime?.indexOf(":")
                val last = pickupTime?.lastIndexOf(":")
                // A value with one colon has no seconds, so indexOf and lastIndexOf match and the
                // shorter pattern is used; two colons select the pattern with seconds.
                val format = if(value == last) "yyyy-MM-dd HH:mm" else "yyyy-MM-dd HH:mm:ss"
                currentDate = SimpleDateFormat(format).parse(pickupTime)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_select_date)
        setHeaderTitle("选择日期")
        calender_view.setCurrentDate(Calendar.getInstance())
        calender_view.addDecorator(DisabledDayDecorator())
        // Each tap on an enabled day builds the slot list and opens it; taps are ignored while
        // openDate is unset.
        calender_view.setOnDateChangedListener { widget, date, selected ->
            if(openDate == null) return@setOnDateChangedListener

            val commonList = arrayListOf<ViewHolderBean>()
            val simpleDateFormat = SimpleDateFormat("HH:mm")
            // Only the hour and minute of this date are set below, and only those are compared in
            // bigger and printed by HH:mm.
            val resultDate = Date()
            val currentDay : Date = date.date
            // A day after the earliest pickup moment starts at opening time; otherwise the first
            // slot is the pickup time rounded up, but never earlier than opening.
            if(currentDay.time > currentDate.time){
                resultDate.hours = openDate!!.hours
                resultDate.minutes = openDate!!.minutes
            } else {
                selectedSecond = resultDate.seconds
                if (currentDate.hours < openDate!!.hours || currentDate.hours == openDate!!.hours && currentDate.minutes <= openDate!!.minutes) {
                    resultDate.minutes = openDate!!.minutes
                    resultDate.hours = openDate!!.hours
                } else {
                    // 向上取整到下一个半小时
                    val nextHour = currentDate.minutes > 30 || currentDate.minutes == 30 && currentDate.seconds > 0
                    val hour = currentDate.hours + if (nextHour) 1 else 0
                    // For example, 10:15 becomes 10:30, 10:30:00 stays 10:30, 10:30:05 and 10:45
                    // become 11:00, and 10:00:00 stays 10:00.
                    val minute = if (nextHour) 0 else if (currentDate.minutes == 0 && currentDate.seconds == 0) 0 else 30
                    resultDate.apply {
                        this.minutes = minute
                        this.hours = hour
                    }
                }
            }
            // 每隔半小时生成一个时段，直到关门时间
            loop@while (bigger(resultDate)) {
                // The first pass keeps the start slot and later passes step 30 minutes first; with
                // 9:00 and 18:01 this yields 9:00 through 18:00, which is 19 slots.
                if(commonList.size > 0){
                    resultDate.time = resultDate.time + 1000 * 60 * 30
                }
                if(bigger(resultDate)){
                    commonList.add(ViewHolderBean(VHType.VH_STRING, simpleDateFormat.format(resultDate)))
                } else
                    break@loop
            }
            val common = CommonListBean("选择时段", vhTypes = arrayOf(
                VHType.VH_STRING
            )).apply {
                existDataList = commonList
                dividerHeight = dpToPx(1)
            }
            // The list is opened even when it is empty, for example when the start is already at
            // or after closing.
            startCommonList(common, RequestCodeNew.SELECT_DATE.code)
        }

    }

    /**
     * True when startDate's time of day is strictly before closeDate's, ignoring the date;
     * closeDate must be set before this is called.
     */
    private fun bigger(startDate: Date): Boolean {
        return startDate.hours < closeDate!!.hours || startDate.hours == closeDate!!.hours && startDate.minutes< closeDate!!.minutes
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The list screen returns the chosen slot under "string", and the calendar's selected day
        // is put in front of it to give "yyyy-MM-dd HH:mm".
        if(resultCode == ResultCode.FINISH_LAST_PAGE.code && data != null){
            val intent = Intent()
            val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd")
            val selectedDateString = simpleDateFormat.format(calender_view.selectedDate.date)
            intent.putExtra("string", "$selectedDateString ${data.getStringExtra("string")}" )
            setResult(Activity.RESULT_OK, intent)
            finish()
        }
    }

    /**
     * shouldDecorate picks the days to grey out, and decorate applies the same disabled state to
     * each of them.
     */
    inner class DisabledDayDecorator: DayViewDecorator {

        /**
         * A day is disabled when checkSameDay gives -1 against currentDate, when its weekday is
         * missing from enableWeeks, or when it is currentDate's own day and closing time has
         * passed.
         */
        override fun shouldDecorate(day: CalendarDay): Boolean {
            val isSameState = checkSameDay(day.date, currentDate)
            if(isSameState == -1){
                return true
            }
            if (enableWeeks != null && !enableWeeks!!.contains(day.calendar.get(Calendar.DAY_OF_WEEK))) {
                return true
            }
            return sameDay(day)
        }

        /**
         * Only the day for which checkSameDay returns 0 can be closed by this check; without a
         * closeDate it never disables anything.
         */
        fun sameDay(day: CalendarDay): Boolean {
            Log.d("SelectDateActivity", "day = ${day.date.toString()} currentDate = ${currentDate.toString()}")
            val isSameState = checkSameDay(day.date, currentDate)
            return if (isSameState == 0 && closeDate != null) {
                // Holds once currentDate's hour and minute are at or past closeDate's.
                !bigger(currentDate)
            }else {
                false
            }
        }

        override fun decorate(view: DayViewFacade) {
            view.setDaysDisabled(true)
        }
    }

}
