package com.umeng.socialize;

import android.content.Context;
import android.content.Intent;

/**
 * Stand-in for the Umeng share SDK's UMShareAPI (the SDK is not served here). No share app is ever
 * started, so there is no share result to take from onActivityResult.
 */
public class UMShareAPI {
    private static final UMShareAPI INSTANCE = new UMShareAPI();

    public static UMShareAPI get(Context context) {
        return INSTANCE;
    }

    /**
     * Empty here, unlike Umeng's, which passes the result on to the share platform's handler.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
