package com.umeng.analytics;

import android.content.Context;

/**
 * Plain stand-in for Umeng analytics' MobclickAgent. The served SDK (com.umeng.umsdk:common) fails
 * bytecode verification on the JVM that hosts the app here (its classes have no stack map frames),
 * and it reports to its maker's servers, so page and crash reporting do nothing.
 */
public class MobclickAgent {

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }

    public static void setCatchUncaughtExceptions(boolean enable) {
    }
}
