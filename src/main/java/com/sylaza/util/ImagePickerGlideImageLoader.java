/*
 * Plugs the shared Glide request manager from ImageUtils into the image picker's ImageLoader
 * interface.
 */
package com.sylaza.util;

import android.app.Activity;
import android.widget.ImageView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.lzy.imagepicker.loader.ImageLoader;

public class ImagePickerGlideImageLoader implements ImageLoader {

    final String TAG = "GlideImageLoader";

    @Override
    public void displayImage(Activity activity, String path, ImageView imageView, int width, int height) {
        // A path counts as GIF if it ends in lowercase .gif or, failing that, if its file header
        // says so. A null path skips both checks and loads as a bitmap.
        if (path != null && (path.endsWith(".gif") || ImageUtils.isGIF(path))) {
            ImageUtils.getGlide().load(path).asGif().diskCacheStrategy(DiskCacheStrategy.SOURCE).into(imageView);
        } else {
            ImageUtils.getGlide().load(path).asBitmap().into(imageView);
        }
    }

    @Override
    public void clearMemoryCache() {

    }

}
