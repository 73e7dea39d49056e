/*
 * Drives the date and slot picker in Robolectric. It finds calendar day cells by walking the
 * window's view tree and reads each cell's date by reflection. The first test builds the picker's
 * intent by hand with open and close hours, open weekdays and an earliest pickup time. It then
 * checks which days are enabled, which half-hour slots a chosen day offers, and the result string
 * once a slot is tapped. The second test opens the picker from the pick-up screen for a store
 * fetched from the server. It recomputes the earliest time from the clock and compares it with
 * what the pick-up screen sent.
 */
package com.sylaza.driver.companion;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.sylaza.bean.ViewHolderBean;
import com.sylaza.driver.companion.bean.CommonListBean;
import com.sylaza.driver.companion.net.RequestApiInfo;
import com.sylaza.driver.companion.net.resp.StoreResp;
import com.sylaza.driver.companion.ui.activity.base.CommonListActivity;
import com.sylaza.driver.companion.ui.activity.order.SelectDateActivity;
import com.sylaza.driver.companion.ui.activity.order.SetPickUpActivity;

import java.io.Serializable;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The date and slot picker: the earliest time, the open weekdays and the half-hour slots. */
public class SelectDateJobTest extends ScreenTestBase {

    /** The calendar's shown days (those of the months it has laid out), with their dates. */
    static List<View> days(View view, List<View> out) {
        // A hidden view and its whole subtree are skipped, so only displayed days are collected;
        // the list is filled in place and returned so calls can be chained.
        if (view.getVisibility() != View.VISIBLE) return out;
        // Matches on the runtime simple class name, so any visible view whose class is named
        // DayView counts as a day cell.
        if (view.getClass().getSimpleName().equals("DayView")) out.add(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) days(((ViewGroup) view).getChildAt(i), out);
        }
        return out;
    }

    static CalendarDay dateOf(View day) {
        try {
            // getDeclaredMethod searches only the runtime class itself, not its superclasses; a
            // missing method or a failed call becomes an AssertionError, so the test fails instead
            // of silently skipping the day.
            Method getDate = day.getClass().getDeclaredMethod("getDate");
            getDate.setAccessible(true);
            return (CalendarDay) getDate.invoke(day);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    static View day(Activity date, Calendar c) {
        // Waits until the calendar has laid out at least one day; searching an empty tree would
        // end in the "no day" failure below.
        waitFor(() -> !days(date.getWindow().getDecorView(), new ArrayList<>()).isEmpty());
        // CalendarDay.from keeps only year, month and day, so the hour set on c does not matter;
        // the first shown cell with that date is returned.
        for (View day : days(date.getWindow().getDecorView(), new ArrayList<>())) if (dateOf(day).equals(CalendarDay.from(c))) return day;
        throw new AssertionError("no day " + c.getTime());
    }

    /**
     * Returns the enabled shown day with the smallest date, or null when no shown day is enabled.
     */
    static View firstOpenDay(Activity date) {
        waitFor(() -> !days(date.getWindow().getDecorView(), new ArrayList<>()).isEmpty());
        View first = null;
        for (View day : days(date.getWindow().getDecorView(), new ArrayList<>())) {
            if (day.isEnabled() && (first == null || dateOf(day).isBefore(dateOf(first)))) first = day;
        }
        return first;
    }

    /** The slots the slot list offers. */
    static List<String> slots(Activity list) {
        // The slots are read from the "common_list_bean" extra of the list's own intent rather
        // than from its views; each row's value is cast to String.
        CommonListBean bean = (CommonListBean) list.getIntent().getSerializableExtra("common_list_bean");
        List<String> out = new ArrayList<>();
        for (Serializable row : bean.getExistDataList()) out.add((String) ((ViewHolderBean) row).getT());
        return out;
    }

    static Calendar plusDays(Calendar c, int days) {
        // Works on a clone so the caller's calendar stays unchanged; add carries over into the
        // next month or year.
        Calendar d = (Calendar) c.clone();
        d.add(Calendar.DAY_OF_MONTH, days);
        return d;
    }

    @Test
    public void daysBeforeTheEarliestTimeAndClosedWeekdaysAreOffAndSlotsStartAtTheEarliestTime() {
        Calendar today = Calendar.getInstance();
        Calendar earliest = plusDays(today, 1);
        earliest.set(Calendar.HOUR_OF_DAY, 10);
        earliest.set(Calendar.MINUTE, 10);
        earliest.set(Calendar.SECOND, 0);
        // Weekdays use Calendar numbering, 1 for Sunday to 7 for Saturday.
        ArrayList<Integer> weeks = new ArrayList<>(asList(1, 2, 3, 4, 5, 6, 7));
        // remove(Integer) removes by value, not by index, so the weekday of the day after tomorrow
        // becomes the only closed one among the days checked below.
        weeks.remove(Integer.valueOf(plusDays(today, 2).get(Calendar.DAY_OF_WEEK)));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SelectDateActivity.class)
                .putExtra("open_time", "9:00").putExtra("close_time", "18:01").putIntegerArrayListExtra("enable_week", weeks)
                .putExtra("pickup_time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(earliest.getTime()));
        ActivityController<SelectDateActivity> date = start(SelectDateActivity.class, intent);

        // Today is before the earliest time, tomorrow is open, the day after has the closed
        // weekday, and the third day is open again.
        assertFalse(day(date.get(), today).isEnabled());
        assertTrue(day(date.get(), plusDays(today, 1)).isEnabled());
        assertFalse(day(date.get(), plusDays(today, 2)).isEnabled());
        assertTrue(day(date.get(), plusDays(today, 3)).isEnabled());

        day(date.get(), plusDays(today, 3)).performClick();
        ActivityController<CommonListActivity> later = open(date, CommonListActivity.class);
        // On a day after the earliest one, slots start at the open time 9:00, written with a
        // two-digit hour.
        assertEquals("09:00", slots(later.get()).get(0));
        later.get().finish();
        back(later, date);

        day(date.get(), plusDays(today, 1)).performClick();
        ActivityController<CommonListActivity> first = open(date, CommonListActivity.class);
        List<String> slots = slots(first.get());
        // On the earliest day 10:10 rounds up to the next half hour, 10:30; with close at 18:01
        // the last slot is 18:00, so 10:30 to 18:00 in half-hour steps gives 15 steps plus 1, that
        // is 16 slots.
        assertEquals(asList("10:30", "11:00"), slots.subList(0, 2));
        assertEquals("18:00", slots.get(slots.size() - 1));
        assertEquals(16, slots.size());
        tap(first.get(), "10:30");
        back(first, date);
        // The result is the earliest day's date plus the tapped slot, under the "string" extra.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(earliest.getTime()) + " 10:30",
                shadowOf(date.get()).getResultIntent().getStringExtra("string"));
    }

    @Test
    public void pickUpDatesStartAtTheEarliestTimeOnTheStoresWeekdays() {
        // The store detail request below is made after logging in.
        login();
        StoreResp store = ask(RequestApiInfo.STORE_DETAIL, Collections.singletonMap("id", "st1"));
        Bundle extras = new Bundle();
        extras.putSerializable("bean", store.getStore());
        ActivityController<SetPickUpActivity> pickUp = start(SetPickUpActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SetPickUpActivity.class).putExtras(extras));
        Calendar now = Calendar.getInstance();
        pickUp.get().findViewById(R.id.pick_up_date_tv).performClick();
        ActivityController<SelectDateActivity> date = open(pickUp, SelectDateActivity.class);

        // Before 8:30 the earliest time is 11:30; before 15:00 three hours on; later the next day.
        Calendar earliest = (Calendar) now.clone();
        // Minutes since midnight, e.g. 9:15 gives 555, which is at least 510 but below 900, so the
        // earliest time becomes 12:15.
        int minutes = now.get(Calendar.HOUR_OF_DAY) * 60 + now.get(Calendar.MINUTE);
        if (minutes < 8 * 60 + 30) {
            earliest.set(Calendar.HOUR_OF_DAY, 11);
            earliest.set(Calendar.MINUTE, 30);
        } else if (minutes < 15 * 60) {
            earliest.add(Calendar.HOUR_OF_DAY, 3);
        } else {
            // From 15:00 on, the earliest time is midnight at the start of the next day.
            earliest = plusDays(now, 1);
            earliest.set(Calendar.HOUR_OF_DAY, 0);
            earliest.set(Calendar.MINUTE, 0);
        }
        Intent opened = date.get().getIntent();
        // Only the first 16 characters, up to the minutes, are compared, because the seconds of
        // the two clocks differ.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd HH:mm").format(earliest.getTime()), opened.getStringExtra("pickup_time").substring(0, 16));
        // The store is open on Calendar days 2 to 6, Monday to Friday.
        assertEquals(asList(2, 3, 4, 5, 6), opened.getIntegerArrayListExtra("enable_week"));

        // Every shown day must be enabled exactly when it is a weekday not before the earliest
        // date; the failure message carries the day's date.
        for (View day : days(date.get().getWindow().getDecorView(), new ArrayList<>())) {
            Calendar c = dateOf(day).getCalendar();
            boolean weekend = c.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY || c.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY;
            boolean beforeEarliest = dateOf(day).isBefore(CalendarDay.from(earliest));
            assertEquals(c.getTime().toString(), !weekend && !beforeEarliest, day.isEnabled());
        }
    }
}
