/*
 * Builds a BitmapRegionDecoder from an InputStream that is handed in at construction.
 */
package com.sylaza.ui.largeimage.factory;

import android.graphics.BitmapRegionDecoder;

import java.io.IOException;
import java.io.InputStream;

public class InputStreamBitmapDecoderFactory implements BitmapDecoderFactory {

    private InputStream inputStream;

    public InputStreamBitmapDecoderFactory(InputStream inputStream) {
        this.inputStream = inputStream;
    }

    @Override
    public BitmapRegionDecoder made() throws IOException {
        // Passes the stream stored at construction as it is; nothing here rewinds or closes it.
        return BitmapRegionDecoder.newInstance(inputStream,false);
    }

}
