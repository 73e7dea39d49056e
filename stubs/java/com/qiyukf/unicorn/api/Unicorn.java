package com.qiyukf.unicorn.api;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the Qiyu customer-service SDK's Unicorn entry (the SDK and its chat service are not
 * served here). There is no chat server: user info is answered with an exception through the
 * callback, and the chat window is not opened.
 */
public class Unicorn {
    private static final String TAG = "Unicorn";

    public static void init(Context context, String appKey, YSFOptions options, UnicornImageLoader imageLoader) {
    }

    public static void logout() {
    }

    public static boolean setUserInfo(YSFUserInfo userInfo, RequestCallback<Void> callback) {
        if (callback != null) callback.onException(new IllegalStateException("no customer-service server"));
        return true;
    }

    public static void openServiceActivity(Context context, String title, ConsultSource source) {
        Log.d(TAG, "no customer-service server; chat \"" + title + "\" not opened");
    }
}
