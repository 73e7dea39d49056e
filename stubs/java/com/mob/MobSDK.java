package com.mob;

import android.content.Context;

/**
 * Stand-in for MobSDK's entry (the SDK and its services are not served here); there is nothing to
 * sign in to.
 */
public class MobSDK {
    public static void init(Context context, String appKey, String appSecret) {
    }
}
