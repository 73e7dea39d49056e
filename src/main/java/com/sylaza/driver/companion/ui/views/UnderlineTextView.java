/*
 * A text view that draws a dashed line across its full width, underlineHeight pixels above its
 * bottom edge, in a configurable colour. The colour and height come from the UnderlineTextView
 * styleable attributes, and padding set through setPadding gets the current underlineHeight added
 * to its bottom.
 */
package com.sylaza.driver.companion.ui.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.sylaza.driver.companion.R;

public class UnderlineTextView extends AppCompatTextView {

    private final Paint paint = new Paint();
    /**
     * Distance in pixels from the bottom edge to the line; 0 when the three-argument constructor
     * is used alone.
     */
    private int underlineHeight;
    private int underLineColor;

    public UnderlineTextView(Context context) {
        this(context, null);
    }

    public UnderlineTextView(Context context, AttributeSet attrs) {
        // Chains to the three-argument constructor first, which sets underlineHeight to 0, then
        // reads the attributes over it.
        this(context, attrs, 0);

        // The underline colour defaults to the current text colour, the height to 2dp.
        final TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.UnderlineTextView);
        underLineColor = array.getColor(R.styleable.UnderlineTextView_underline_color, getTextColors().getDefaultColor());
        // getDimension returns pixels and the cast truncates: 2dp at density 2.625 is 5.25, stored
        // as 5.
        underlineHeight = (int) array.getDimension(R.styleable.UnderlineTextView_underline_height,
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, getResources().getDisplayMetrics()));
        // The stroke is a fixed 3 pixels with 10-pixel dashes and 5-pixel gaps, independent of
        // underlineHeight.
        paint.setStrokeWidth(3);
        paint.setPathEffect(new DashPathEffect(new float[]{10, 5}, 0));
    }

    public UnderlineTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        underlineHeight = 0;
    }

    /**
     * onDraw reapplies underLineColor to the paint on every draw, so the field is what decides the
     * colour.
     */
    public void setUnderLineColor(int color) {
        underLineColor = color;
        paint.setColor(color);
    }

    @Override
    public void setPadding(int left, int top, int right, int bottom) {
        // The bottom padding grows by whatever value underlineHeight holds at the moment of the
        // call.
        super.setPadding(left, top, right, bottom + underlineHeight);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paint.setColor(underLineColor);
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        // For a 100-pixel-tall view with a 5-pixel underlineHeight, the line is drawn at y = 95.
        canvas.drawLine(0, getHeight() - underlineHeight, getWidth(), getHeight() - underlineHeight, paint);
    }
}
