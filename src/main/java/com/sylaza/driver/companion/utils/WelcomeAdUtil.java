/*
 * Keeps one timestamp in the private preferences file "ad_url_xml", reached through the app-wide
 * context from App. saveLastDate stores the current wall-clock time in milliseconds, clearLastDate
 * removes it, and getLastDate reads it back.
 */
package com.sylaza.driver.companion.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.sylaza.driver.companion.App;

public class WelcomeAdUtil {
    private static final String LAST_DATE = "last_date";

    public static void saveLastDate() {
        SharedPreferences.Editor editor = getSharedPreferences().edit();
        editor.putLong(LAST_DATE, System.currentTimeMillis());
        editor.apply();
    }

    public static void clearLastDate() {
        SharedPreferences.Editor editor = getSharedPreferences().edit();
        editor.remove(LAST_DATE);
        editor.apply();
    }

    public static long getLastDate() {
        // Returns 0 when nothing has been saved yet or after clearLastDate, so callers can treat 0
        // as "no date".
        return getSharedPreferences().getLong(LAST_DATE, 0);
    }

    private static SharedPreferences getSharedPreferences() {
        return App.getContext().getSharedPreferences("ad_url_xml", Context.MODE_PRIVATE);
    }
}
