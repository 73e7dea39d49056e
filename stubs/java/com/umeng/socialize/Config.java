package com.umeng.socialize;

/**
 * Stand-in for the Umeng share SDK's Config (the SDK is not served here): DEBUG turns on its log.
 */
public class Config {
    public static boolean DEBUG = false;
}
