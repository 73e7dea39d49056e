/*
 * A RelativeLayout that derives one of its sides from the other while it is measured. A width
 * ratio sets the width to the height spec's size times that ratio; a height ratio sets the height
 * to the width spec's size times that ratio. In both cases both sides are then passed on as
 * EXACTLY. The ratios come from XML attributes read in init, and a positive drawable ratio, when
 * present, overrides one of them before each measure.
 */
package com.sylaza.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.sylaza.R;

/**
 * 带比例的Layout
 */
public class RatioLayout extends RelativeLayout {

    // 当顺序设置为width,height的时候，背景图片的大小决定了整个layout的宽高
    private boolean mIsWidthFitDrawableSizeRatio;
    private boolean mIsHeightFitDrawableSizeRatio;
    private float mDrawableSizeRatio = -1;

    // 自定义宽高比
    private float mWidthRatio = -1;
    private float mHeightRatio = -1;

    public RatioLayout(Context context) {
        this(context, null);
    }

    public RatioLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RatioLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        init(attrs);
    }

    private void init(AttributeSet attrs) {
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.RatioLayout);
        mIsWidthFitDrawableSizeRatio = typedArray.getBoolean(
                R.styleable.RatioLayout_is_width_fix_drawable_size_ratio, mIsWidthFitDrawableSizeRatio);
        mIsHeightFitDrawableSizeRatio = typedArray.getBoolean(
                R.styleable.RatioLayout_is_height_fix_drawable_size_ratio, mIsHeightFitDrawableSizeRatio);
        mHeightRatio = typedArray.getFloat(R.styleable.RatioLayout_height_to_width_ratio, mHeightRatio);
        mWidthRatio = typedArray.getFloat(R.styleable.RatioLayout_width_to_height_ratio, mWidthRatio);
        typedArray.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width flag wins when both flags are set. The height side uses the reciprocal, so a
        // drawable ratio of 2 gives a height ratio of 0.5. The value copied here stays in the
        // field after measuring.
        if (mDrawableSizeRatio > 0) {
            if (mIsWidthFitDrawableSizeRatio) {
                mWidthRatio = mDrawableSizeRatio;
            } else if (mIsHeightFitDrawableSizeRatio) {
                mHeightRatio = 1 / mDrawableSizeRatio;
            }
        }

        // Both ratios being positive is rejected at measure time, including when one of them came
        // from the drawable ratio.
        if (mHeightRatio > 0 && mWidthRatio > 0) {
            throw new RuntimeException("高度和宽度不能同时设置百分比！！");
        }

        if (mWidthRatio > 0) {
            int specHeight = MeasureSpec.getSize(heightMeasureSpec);
            // Example: a height spec of 400 with a width ratio of 1.5 gives an exact 600 by 400.
            super.onMeasure(MeasureSpec.makeMeasureSpec((int) (specHeight * mWidthRatio), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(specHeight, MeasureSpec.EXACTLY));
        } else if (mHeightRatio > 0) {
            int specWidth = MeasureSpec.getSize(widthMeasureSpec);
            super.onMeasure(MeasureSpec.makeMeasureSpec(specWidth, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec((int) (specWidth * mHeightRatio), MeasureSpec.EXACTLY));
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

}
