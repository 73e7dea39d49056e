/*
 * Opens a new region decoder over the image file at the stored path each time made is called.
 */
package com.sylaza.ui.largeimage.factory;

import android.graphics.BitmapRegionDecoder;

import java.io.IOException;

/**
 * Region decoder over an image file.
 */
public class FileBitmapDecoderFactory implements BitmapDecoderFactory {

    private String path;

    public FileBitmapDecoderFactory(String path) {
        this.path = path;
    }

    @Override
    public BitmapRegionDecoder made() throws IOException {
        // Each call opens the file anew, and the caller owns the returned decoder.
        return BitmapRegionDecoder.newInstance(path, false);
    }
}
