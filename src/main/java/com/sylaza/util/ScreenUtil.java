/*
 * Caches screen width, height and density in static fields, loaded lazily from the app context's
 * DisplayMetrics. The width and height are always stored in portrait order, whatever the current
 * rotation, and the dp/px helpers build on the cached density.
 */
package com.sylaza.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.util.DisplayMetrics;

import com.sylaza.LibApp;

public class ScreenUtil {

    private static int screenWidth = 0;
    private static int screenHeight = 0;
    private static float screenDensity = 0;

    // 获取屏幕参数
    public static void initScreenParameter() {
        // With no context, the fields stay 0, so each getter retries on its next call.
        if (LibApp.getContext() == null) {
            return;
        }
        Context context = LibApp.getContext();

        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        screenDensity = dm.density;// 获取屏幕密度

        // 将宽高值总是保持竖屏值，以便统一使用

        if (dm.widthPixels > dm.heightPixels) {
            screenWidth = dm.heightPixels;
            screenHeight = dm.widthPixels;
        } else {
            screenWidth = dm.widthPixels;
            screenHeight = dm.heightPixels;
        }
    }

    // 屏幕宽度(像素)
    public static int getScreenWidth() {
        if (screenWidth == 0) {
            initScreenParameter();
        }
        return screenWidth;
    }

    // 屏幕高度(像素)
    public static int getScreenHeight() {
        if (screenHeight == 0) {
            initScreenParameter();
        }
        return screenHeight;
    }

    // 屏幕密度
    public static float getScreenDensity() {
        if (screenDensity == 0) {
            initScreenParameter();
        }
        return screenDensity;
    }

    public static int dp2px(double dipValue) {
        // Rounds half up for positive values, e.g. 10 dp at density 2.0 gives 20.5, which becomes
        // 20 px.
        return (int) (dipValue * getScreenDensity() + 0.5);
    }

    public static int px2dp(float pxValue) {
        return (int) (pxValue / getScreenDensity() + 0.5f);
    }

    //获取activity的状态栏高度
    public static int getStatusBarHeight(Activity activity) {
        Rect frame = new Rect();
        // The top of the visible frame is below the status bar, so its y offset is taken as the
        // bar height; this needs a laid-out window.
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        return frame.top;
    }
}
