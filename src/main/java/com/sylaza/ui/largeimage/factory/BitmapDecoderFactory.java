/*
 * Abstracts creating a BitmapRegionDecoder so callers need not know its source.
 */
package com.sylaza.ui.largeimage.factory;

import android.graphics.BitmapRegionDecoder;

import java.io.IOException;

public interface BitmapDecoderFactory {

    BitmapRegionDecoder made() throws IOException;
}
