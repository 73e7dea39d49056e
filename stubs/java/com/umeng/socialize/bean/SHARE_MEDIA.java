package com.umeng.socialize.bean;

/**
 * Stand-in for the Umeng share SDK's platform list (the SDK is not served here): the platforms
 * the app names.
 */
public enum SHARE_MEDIA {
    /**
     * Only four of the many platforms in Umeng's list.
     */
    WEIXIN, WEIXIN_CIRCLE, SINA, QQ
}
