package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

/**
 * Small working replacement for youth Banner 1.x's image loader (1.x is not served here): puts one
 * banner item, as given to Banner.setImages, into an ImageView.
 */
public abstract class ImageLoader {
    public abstract void displayImage(Context context, Object path, ImageView imageView);
}
