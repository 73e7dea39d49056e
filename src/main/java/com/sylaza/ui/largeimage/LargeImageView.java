/*
 * Displays an image through a region decoder from a BitmapDecoderFactory, decoded once at a
 * reduced sample size and scaled to the view's width. setImage stores the factory and drops the
 * old bitmap. Once the view has a width, the next onDraw asks the factory for a decoder, decodes
 * the whole image and keeps the result. Later draws reuse the kept bitmap until setImage is called
 * again.
 */
package com.sylaza.ui.largeimage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapRegionDecoder;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.sylaza.ui.largeimage.factory.BitmapDecoderFactory;

import java.io.IOException;

/**
 * Shows an image too big to decode whole: once laid out, the image is decoded through its region
 * decoder at a sample size that fits the view's width, and drawn at the full width from the top.
 */
public class LargeImageView extends View {

    private BitmapDecoderFactory factory;
    private Bitmap bitmap;
    /**
     * Reused by each draw; onDraw resets its scale every time, so no earlier value carries over.
     */
    private final Matrix matrix = new Matrix();

    public LargeImageView(Context context) {
        super(context);
    }

    public LargeImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LargeImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setImage(BitmapDecoderFactory factory) {
        this.factory = factory;
        // Dropping the bitmap makes the next draw decode from the new factory.
        bitmap = null;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Decoding waits for a laid-out width because the sample size is chosen from it, and the
        // halving loop in decode needs a positive width to stop.
        if (bitmap == null && factory != null && getWidth() > 0) {
            bitmap = decode(factory, getWidth());
        }
        if (bitmap != null) {
            // Maps the decoded width onto the view width, and the height is scaled by the same
            // factor so the aspect ratio is kept: a 2000-pixel bitmap in a 1080-pixel view draws
            // at 0.54.
            float scale = (float) getWidth() / bitmap.getWidth();
            matrix.setScale(scale, scale);
            canvas.drawBitmap(bitmap, matrix, null);
        }
    }

    private static Bitmap decode(BitmapDecoderFactory factory, int width) {
        try {
            BitmapRegionDecoder decoder = factory.made();
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = 1;
            // Doubles the sample while the image would still be at least the view width after one
            // more halving. The result is the smallest power-of-two reduction that is not narrower
            // than the view: for a 4000-pixel image and a 1080 view, 4000/2 = 2000 passes and
            // 4000/4 = 1000 fails, leaving 2 and a 2000-pixel bitmap.
            while (decoder.getWidth() / (options.inSampleSize * 2) >= width) {
                options.inSampleSize *= 2;
            }
            Bitmap result = decoder.decodeRegion(new Rect(0, 0, decoder.getWidth(), decoder.getHeight()), options);
            // The decoder serves this one full decode only, so it is released right after.
            decoder.recycle();
            return result;
        } catch (IOException e) {
            // On an I/O failure no bitmap is kept and nothing is drawn.
            e.printStackTrace();
            return null;
        }
    }
}
