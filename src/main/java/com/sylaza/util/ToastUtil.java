/*
 * Shows centered toasts through a single static Toast that is reused, so a new message replaces
 * the one on screen instead of queueing. The duration is set only when that Toast is first
 * created, so later calls keep the first duration used.
 */
package com.sylaza.util;

import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Toast;

import com.sylaza.LibApp;

public class ToastUtil {

    private static Toast toast;

    public static void toastShow(String message) {
        // Null or empty messages are ignored, and so is any message that contains the Volley
        // package name.
        if (TextUtils.isEmpty(message)) {
            return;
        }
        if (message.contains("com.android.volley")) {
            return;
        }
        if (toast == null) {
            toast = Toast.makeText(LibApp.getContext(), message,
                    Toast.LENGTH_LONG);
        } else {
            toast.setText(message);
        }
        // Gravity is set on each call, with a 20 px vertical offset from center.
        toast.setGravity(Gravity.CENTER, 0, 20);
        toast.show();
    }

    public static void toastShowShort(String message) {
        if (TextUtils.isEmpty(message)) {
            return;
        }
        if (message.contains("com.android.volley")) {
            return;
        }
        // This is the only place LENGTH_SHORT applies; if a long toast was created first, short
        // messages reuse it.
        if (toast == null) {
            toast = Toast.makeText(LibApp.getContext(), message,
                    Toast.LENGTH_SHORT);
        } else {
            toast.setText(message);
        }

        toast.setGravity(Gravity.CENTER, 0, 20);
        toast.show();
    }

    /**
     * Resource messages skip the empty and Volley filters.
     */
    public static void toastShow(int resId) {
        if (toast == null) {
            toast = Toast.makeText(LibApp.getContext(), resId, Toast.LENGTH_LONG);
        } else {
            toast.setText(resId);
        }
        toast.setGravity(Gravity.CENTER, 0, 20);
        toast.show();
    }

}
