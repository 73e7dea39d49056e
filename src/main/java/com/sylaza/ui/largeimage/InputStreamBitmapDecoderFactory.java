/*
 * Supplies a BitmapRegionDecoder over the stream given at construction, for code that takes a
 * BitmapDecoderFactory.
 */
package com.sylaza.ui.largeimage;

import android.graphics.BitmapRegionDecoder;

import com.sylaza.ui.largeimage.factory.BitmapDecoderFactory;

import java.io.IOException;
import java.io.InputStream;

public class InputStreamBitmapDecoderFactory implements BitmapDecoderFactory {
  
  private InputStream inputStream;
  
  public InputStreamBitmapDecoderFactory(InputStream inputStream) {
    this.inputStream = inputStream;
  }
  
  @Override
  public BitmapRegionDecoder made() throws IOException {
    // Passes false for isShareable; an IOException raised while reading the stream goes back to
    // the caller.
    return BitmapRegionDecoder.newInstance(inputStream, false);
  }
}
