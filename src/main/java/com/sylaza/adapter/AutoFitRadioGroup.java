package com.sylaza.adapter;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RadioGroup;

/**
 * RadioGroup laid out like AutoFitViewGroup: the adapter's item views (RadioButtons) are its
 * direct children, in adapter order, so child i is item i.
 */
public class AutoFitRadioGroup extends RadioGroup {

    public AutoFitRadioGroup(Context context) {
        super(context);
    }

    public AutoFitRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Rebuilds the buttons from the adapter. A null adapter leaves the group empty.
     */
    public void setAdapter(AutoFitAdapter adapter) {
        AutoFitViewGroup.fill(this, adapter);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Flow measuring and layout replace LinearLayout's, so the group's orientation has no
        // effect on where buttons go.
        int[] size = AutoFitViewGroup.measureFlow(this, widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(size[0], size[1]);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        AutoFitViewGroup.layoutFlow(this, r - l);
    }
}
