package com.bigkoo.pickerview.listener;

import android.view.View;

import java.util.Date;

/**
 * Small working replacement for Android-PickerView's OnTimeSelectListener (not served here): told
 * the picked date; the view is the one the picker was shown for, null when shown without one.
 */
public interface OnTimeSelectListener {
    void onTimeSelect(Date date, View v);
}
