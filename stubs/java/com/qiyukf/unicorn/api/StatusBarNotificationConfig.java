package com.qiyukf.unicorn.api;

/**
 * Stand-in for the Qiyu customer-service SDK's notification settings (the SDK is not served here);
 * the app keeps the defaults.
 */
public class StatusBarNotificationConfig {
}
