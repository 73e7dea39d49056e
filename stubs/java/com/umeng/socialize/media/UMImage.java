package com.umeng.socialize.media;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * Stand-in for the Umeng share SDK's UMImage (the SDK is not served here): an image to share, from
 * a resource id, a URL or a Bitmap. Nothing is ever sent, so the image is not kept.
 */
public class UMImage {
    public CompressStyle compressStyle;

    public UMImage(Context context, int resourceId) {
    }

    public UMImage(Context context, String url) {
    }

    public UMImage(Context context, Bitmap bitmap) {
    }

    public void setThumb(UMImage thumb) {
    }

    public enum CompressStyle {
        SCALE
    }
}
