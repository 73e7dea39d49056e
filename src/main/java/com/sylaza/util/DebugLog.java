/*
 * Forwards messages to android.util.Log at info, error or debug level, but only once initLog has
 * turned logging on because SystemParameter.getDBG returned true. Until then every call does
 * nothing.
 */
package com.sylaza.util;

import android.util.Log;

/**
 * 打印日志类
 *
 */

public class DebugLog {
    /**
     * 是否打印日志
     */
    private static boolean flagLog = false;

    public static void initLog() {
        // This only ever turns logging on; a later call with debugging off leaves it on.
        if (SystemParameter.getDBG()) {
            flagLog = true;
        }
    }

    public static void i(String tag, String text) {
        if (flagLog) {
            Log.i(tag, text);
        }
    }

    public static void i(String text) {
        if (flagLog) {
            String tag = tag();
            Log.i(tag, text);
        }
    }

    public static void e(String tag, String text) {
        if (flagLog) {
            Log.e(tag, text);
        }
    }

    public static void e(String tag, String text, Throwable throwable) {
        if (flagLog) {
            Log.e(tag, text, throwable);
        }
    }

    public static void d(String tag, String text) {
        if (flagLog) {
            Log.d(tag, text);
        }
    }

    public static void d(String text) {
        if (flagLog) {
            String tag = tag();
            Log.d(tag, text);
        }
    }

    public static void fengLog(String text) {
        if (flagLog) {
            Log.i("trace", text);
        }
    }

    public static String tag() {
        // Takes a fixed stack depth, so it names the right class only when reached through
        // i(String) or d(String) as they are written; adding another wrapper layer shifts the
        // frame.
        return Thread.currentThread().getStackTrace()[4].getClassName();
    }
}
