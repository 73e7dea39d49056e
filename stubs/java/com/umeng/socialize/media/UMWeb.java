package com.umeng.socialize.media;

/**
 * Stand-in for the Umeng share SDK's UMWeb (the SDK is not served here): a web link card. Nothing
 * is ever sent, so its parts are not kept.
 */
public class UMWeb {
    public UMWeb(String url) {
    }

    public void setTitle(String title) {
    }

    public void setThumb(UMImage thumb) {
    }

    public void setDescription(String description) {
    }
}
