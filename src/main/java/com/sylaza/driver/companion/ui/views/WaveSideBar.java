/*
 * Splits the padded height into 28 equal rows, one per index entry, and draws each entry centred
 * in its row. A touch maps its y position to a row, clamped to the first or last row, and stores
 * it in selected, which onDraw reads to colour that entry. The listener hears only when the row
 * changes. Lifting or cancelling the touch sets selected back to -1, so no entry is highlighted.
 */
package com.sylaza.driver.companion.ui.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.sylaza.driver.companion.R;

/**
 * Vertical index bar beside the brand list: touching or sliding over a letter reports it once per
 * change. "热" stands for the hot-brand section, whose index is "热门品牌".
 */
public class WaveSideBar extends View {

    public interface OnSelectIndexItemListener {
        void onSelectIndexItem(String index);
    }

    /**
     * This order fixes both the drawing order from top to bottom and the row that a touch maps to.
     */
    private static final String[] INDEX_ITEMS = {"热", "A", "B", "C", "D", "E", "F", "G", "H", "I",
            "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnSelectIndexItemListener listener;
    /**
     * The row under the finger during a touch, or -1 when there is none; onTouchEvent writes it
     * and onDraw reads it.
     */
    private int selected = -1;

    public WaveSideBar(Context context) {
        this(context, null);
    }

    public WaveSideBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WaveSideBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 11, getResources().getDisplayMetrics()));
    }

    public void setOnSelectIndexItemListener(OnSelectIndexItemListener listener) {
        this.listener = listener;
    }

    private float itemHeight() {
        // Example: 560 px of height with no padding gives 20 px per row. Before layout the height
        // is zero, so this is zero too.
        return (getHeight() - getPaddingTop() - getPaddingBottom()) / (float) INDEX_ITEMS.length;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float itemHeight = itemHeight();
        float x = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        Paint.FontMetrics fm = paint.getFontMetrics();
        for (int i = 0; i < INDEX_ITEMS.length; i++) {
            paint.setColor(getResources().getColor(i == selected ? R.color.app_color : R.color.gray_text));
            float centerY = getPaddingTop() + itemHeight * i + itemHeight / 2f;
            // Subtracting the midpoint of ascent and descent puts the glyph's vertical centre, not
            // its baseline, on centerY.
            canvas.drawText(INDEX_ITEMS[i], x, centerY - (fm.ascent + fm.descent) / 2f, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                float itemHeight = itemHeight();
                // Before layout there are no usable rows, so the touch is consumed but ignored.
                if (itemHeight <= 0) {
                    return true;
                }
                // With 20 px rows and no padding, y = 65 gives row 3, which is "C". A finger
                // dragged above or below the bar is clamped to "热" or "#".
                int index = (int) ((event.getY() - getPaddingTop()) / itemHeight);
                index = Math.max(0, Math.min(INDEX_ITEMS.length - 1, index));
                // Reporting only on a change keeps a slow drag within one row from firing the
                // listener on every move event.
                if (index != selected) {
                    selected = index;
                    invalidate();
                    if (listener != null) {
                        listener.onSelectIndexItem(INDEX_ITEMS[index]);
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Clearing here means the next touch down reports its entry again, even if it is
                // the same one.
                selected = -1;
                invalidate();
                return true;
        }
        return super.onTouchEvent(event);
    }
}
