package com.qiyukf.unicorn.api;

/**
 * Stand-in for the Qiyu customer-service SDK's chat look (the SDK is not served here): the user's
 * avatar URI.
 */
public class UICustomization {
    public String rightAvatar;
}
