package com.alibaba.sdk.android.feedback.impl;

import android.app.Application;
import android.util.Log;

/**
 * Stand-in for the Alibaba feedback SDK's FeedbackAPI (the SDK and its feedback service are not
 * served here). There is no feedback server, so the feedback page is not opened.
 */
public class FeedbackAPI {
    public static void init(Application application, String appKey, String appSecret) {
    }

    public static void openFeedbackActivity() {
        Log.d("FeedbackAPI", "no feedback server; feedback page not opened");
    }
}
