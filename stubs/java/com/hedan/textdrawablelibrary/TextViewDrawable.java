package com.hedan.textdrawablelibrary;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Small working replacement for the textdrawablelibrary TextViewDrawable (no registry serves it):
 * a TextView whose top or right drawable is set from a drawable resource id; an id of 0 or below
 * (the app passes -1) removes it. The other compound drawables stay.
 */
public class TextViewDrawable extends TextView {

    public TextViewDrawable(Context context) {
        super(context);
    }

    public TextViewDrawable(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TextViewDrawable(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setTopDrawable(int resId) {
        Drawable[] d = getCompoundDrawables();
        setCompoundDrawablesWithIntrinsicBounds(d[0], drawable(resId), d[2], d[3]);
    }

    public void setRightDrawable(int resId) {
        Drawable[] d = getCompoundDrawables();
        setCompoundDrawablesWithIntrinsicBounds(d[0], d[1], drawable(resId), d[3]);
    }

    private Drawable drawable(int resId) {
        return resId > 0 ? ContextCompat.getDrawable(getContext(), resId) : null;
    }
}
