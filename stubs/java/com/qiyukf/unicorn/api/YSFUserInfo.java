package com.qiyukf.unicorn.api;

/**
 * Stand-in for the Qiyu customer-service SDK's user info (the SDK is not served here).
 */
public class YSFUserInfo {
    public String userId;
    public String data;
}
