/*
 * Contract for a view that shows one large, scalable image: it gets and sets the scale, reports
 * the image size, accepts the image as a bitmap, resource, drawable or BitmapDecoderFactory with
 * an optional preview, and exposes a load listener and a loaded flag.
 */
package com.sylaza.ui.largeimage;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;

import com.sylaza.ui.largeimage.factory.BitmapDecoderFactory;

interface ILargeImageView {

    void setScale(float scale);

    float getScale();

    int getImageWidth();

    int getImageHeight();

    void setImage(Bitmap bitmap);

    void setImage(@DrawableRes int resId);

    void setImage(Drawable drawable);

    void setImage(BitmapDecoderFactory factory);

    void setImage(BitmapDecoderFactory factory, Drawable previewDrawable);

    void setOnImageLoadListener(BlockImageLoader.OnImageLoadListener listener);

    BlockImageLoader.OnImageLoadListener getOnImageLoadListener();

    void setImageDrawable(Drawable drawable);

    boolean hasLoad();
}
