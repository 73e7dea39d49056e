/*
 * Measures as a square when the XML attribute width_equal_height is true: onMeasure then passes
 * the height spec as the width spec as well, so the width is measured under the same constraint as
 * the height.
 */
package com.sylaza.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.sylaza.R;

/**
 * <p>正方形的 RelativeLayout </p>
 */

public class SquareRelativeLayout extends RelativeLayout {

    boolean widthEqualHeight;

    public SquareRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttrs(attrs);
    }

    public SquareRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttrs(attrs);
    }

    /**
     * Created from code there are no attributes to read, so widthEqualHeight stays false and
     * measuring is unchanged.
     */
    public SquareRelativeLayout(Context context) {
        super(context);
    }

    private void initAttrs(AttributeSet attrs) {
        widthEqualHeight = getContext().obtainStyledAttributes(attrs, R.styleable.SquareLayout)
                .getBoolean(R.styleable.SquareLayout_width_equal_height, false);
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (widthEqualHeight) {
            widthMeasureSpec = heightMeasureSpec;
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
