/*
 * A horizontal bar of two equal-width text segments inside a one-dp border in the main colour. The
 * constructor builds one TextView per entry of TEXTS and then marks segment 0 selected.
 * setSelectedIndex repaints every child. A tap first selects its segment and only then calls the
 * listener.
 */
package com.sylaza.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sylaza.R;

/**
 * Two-segment switch of the news / Q&A screens: index 0 is news, 1 is Q&A. The selected segment
 * is filled with the main colour; a tap selects a segment and tells the listener.
 */
public class SegmentControl extends LinearLayout {

    public interface OnSegmentControlClickListener {
        void onSegmentControlClick(int index);
    }

    /**
     * The array order sets the indices that the listener receives and that setSelectedIndex takes.
     */
    private static final String[] TEXTS = {"资讯", "问答"};

    private int selectedIndex;
    private OnSegmentControlClickListener onSegmentControlClickListener;

    public SegmentControl(Context context) {
        this(context, null);
    }

    public SegmentControl(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        int color = ContextCompat.getColor(context, R.color.main_color);
        GradientDrawable border = new GradientDrawable();
        // Density is pixels per dp, so the stroke is one dp wide, truncated to whole pixels.
        border.setStroke((int) getResources().getDisplayMetrics().density, color);
        setBackgroundDrawable(border);
        for (int i = 0; i < TEXTS.length; i++) {
            // A final copy of i, so each click listener keeps its own index.
            final int index = i;
            TextView segment = new TextView(context);
            segment.setText(TEXTS[i]);
            segment.setGravity(Gravity.CENTER);
            segment.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The selection is updated before the listener runs, so a listener that calls
                    // getSelectedIndex sees the new index.
                    setSelectedIndex(index);
                    if (onSegmentControlClickListener != null) {
                        onSegmentControlClickListener.onSegmentControlClick(index);
                    }
                }
            });
            // Zero width with weight 1 splits the bar's width evenly between the segments.
            addView(segment, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        // This must follow the loop, because setSelectedIndex only paints children that have
        // already been added.
        setSelectedIndex(0);
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    /**
     * Sets the state and colours without calling the listener. An index outside 0 and 1 is stored
     * as given and leaves every segment unselected.
     */
    public void setSelectedIndex(int index) {
        selectedIndex = index;
        int color = ContextCompat.getColor(getContext(), R.color.main_color);
        for (int i = 0; i < getChildCount(); i++) {
            TextView segment = (TextView) getChildAt(i);
            segment.setBackgroundColor(i == index ? color : Color.TRANSPARENT);
            segment.setTextColor(i == index ? Color.WHITE : color);
        }
    }

    public void setOnSegmentControlClickListener(OnSegmentControlClickListener listener) {
        this.onSegmentControlClickListener = listener;
    }
}
