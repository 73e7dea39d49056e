package com.qiyukf.unicorn.api;

/**
 * Stand-in for the Qiyu customer-service SDK's options (the SDK is not served here).
 */
public class YSFOptions {
    public StatusBarNotificationConfig statusBarNotificationConfig;
    public UICustomization uiCustomization;
}
