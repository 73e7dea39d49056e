package com.umeng.socialize;

/**
 * Stand-in for the Umeng share SDK's PlatformConfig (the SDK is not served here). No share
 * platform is reachable, so the app keys are not used.
 */
public class PlatformConfig {
    public static void setWeixin(String appId, String appKey) {
    }

    public static void setQQZone(String appId, String appKey) {
    }
}
