/*
 * Shows and removes one full-screen overlay window announcing added points, attached through the
 * system WindowManager with the application context. The static isShown flag and the stored view
 * tie the two calls together: showPopupWindow does nothing while a view is up, and hidePopupWindow
 * removes the stored view and clears the flag, so each show needs a matching hide before the next
 * can appear.
 */
package com.sylaza.driver.companion.ui.views;

import android.content.Context;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.sylaza.driver.companion.App;
import com.sylaza.driver.companion.R;
import com.sylaza.driver.companion.utils.DebugLog;

public class WindowUtils {
    private static WindowManager mWindowManager;
    private static View mView;
    private static final String LOG_TAG = "WindowUtils";

    /**
     * Public and static, so any caller can read it; true from the start of showPopupWindow until
     * hidePopupWindow removes the view.
     */
    public static Boolean isShown = false;

    public static void showPopupWindow(String pointNum, String pointMsg) {
        if (isShown) {
            DebugLog.INSTANCE.i("feng", "return cause already shown");
            return;
        }
        isShown = true;
        mWindowManager = (WindowManager) App.getContext().getSystemService(
                Context.WINDOW_SERVICE);
        mView = setUpView(pointNum, pointMsg);
        //设置LayoutParams相关参数
        WindowManager.LayoutParams wmParams = new WindowManager.LayoutParams();
        //TYPE_TOAST : 以Toast类型的窗口显示在应用程序窗口之上
        wmParams.type = WindowManager.LayoutParams.TYPE_TOAST;
        wmParams.flags = WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM;
        // 设置背景半透明
        wmParams.format = PixelFormat.TRANSLUCENT;
        // 设置宽高
        wmParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        wmParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        wmParams.gravity = Gravity.CENTER;
        // Adds to the same WindowManager that hidePopupWindow later uses to remove mView.
        mWindowManager.addView(mView, wmParams);
        DebugLog.INSTANCE.i(LOG_TAG, "add view");
    }

    public static void hidePopupWindow() {
        DebugLog.INSTANCE.i(LOG_TAG, "hide " + isShown + ", " + mView);
        // Needs both the shown flag and a stored view; otherwise the call only logs.
        if (isShown && null != mView) {
            DebugLog.INSTANCE.i(LOG_TAG, "hidePopupWindow");
            mWindowManager.removeView(mView);
            isShown = false;
        }
    }

    private static View setUpView(String pointNum, String pointMsg) {
        LayoutInflater inflater = LayoutInflater.from(App.getContext());
        //获取浮动窗口视图所在布局
        View view = inflater.inflate(R.layout.hjs_add_point_layout, null);
        TextView numText = (TextView) view.findViewById(R.id.add_point_count);
        // Prefixes the count, so "5" displays as "+ 5".
        numText.setText("+ " + pointNum);
        TextView pText = (TextView) view.findViewById(R.id.add_point_msg);
        // String concatenation turns a null message into the text "null" rather than throwing.
        pText.setText(pointMsg + "");
        return view;
    }
}
