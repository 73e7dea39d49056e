package com.umeng.socialize.utils;

import com.umeng.socialize.Config;

/**
 * Stand-in for the Umeng share SDK's log (the SDK is not served here): logs only when
 * Config.DEBUG is on.
 */
public class Log {
    public static void d(String tag, String message) {
        if (Config.DEBUG) android.util.Log.d(tag, message);
    }
}
