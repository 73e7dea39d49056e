/*
 * Shows a full-screen popup guide image over an activity and records, per activity simple class
 * name, that the guide has been dismissed. The single shared instance holds the current popup and
 * a showing flag, while the static maps and the preference file are all keyed by the same class
 * name. show(Activity) checks the registered item and the saved flag, the drawable overload builds
 * and shows the popup, and a finger-up inside the item's area calls dismissAndClearRecord, which
 * writes false to both the preference file and the in-memory map so the guide is not shown again.
 */
package com.sylaza.driver.companion.ui.views;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.sylaza.driver.companion.App;
import com.sylaza.driver.companion.R;
import com.sylaza.driver.companion.utils.DebugLog;
import com.sylaza.util.ScreenUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 新人引导管理类
 */

public class RookieGuideManager {

    private Context context;
    private PopupWindow popupWindow;
    private RelativeLayout view;
    /**
     * Set only when the popup is actually shown; it blocks a second guide until dismiss clears it.
     */
    private boolean isPopUpWindow = false;
    /**
     * In-memory record of dismissed guides by simple class name; an entry of false makes
     * show(Activity) return before reading sp. Being static, it lasts only as long as the process.
     */
    private static Map<String, Boolean> guideMemoryMap = new HashMap<>();
    /**
     * Registered guides by activity simple class name; show(Activity) and the touch handler both
     * look items up here.
     */
    private static Map<String, RookieGuideItem> guideItemMap = new HashMap<String, RookieGuideItem>();

    /**
     * One boolean per activity simple class name; a missing key reads as true, meaning the guide
     * has not been seen.
     */
    private static SharedPreferences sp = App.getContext().getSharedPreferences("RookieGuideManager",Context.MODE_PRIVATE);

    /**
     * 新人引导的Item类
     */
    private static class RookieGuideItem {
        //Activity的名字
        private String activityName;
        //图片资源
        private int drawableId;
        //触摸区域左边界(屏幕宽度比例)
        private float x1;
        //触摸区域右边界(屏幕宽度比例)
        private float x2;
        //触摸区域上边界(屏幕高度比例)
        private float y1;
        //触摸区域下边界(屏幕高度比例)
        private float y2;

        public RookieGuideItem(String activityName, int drawableId, float x1, float x2, float y1, float y2) {
            this.activityName = activityName;
            this.drawableId = drawableId;
            this.x1 = x1;
            this.x2 = x2;
            this.y1 = y1;
            this.y2 = y2;
        }
    }

    private RookieGuideManager() {
    }

    /**
     * The instance is created when getInstance first touches SingleHolder, and class
     * initialisation makes that happen once.
     */
    private static final class SingleHolder {
        private static final RookieGuideManager instance = new RookieGuideManager();
    }

    public static RookieGuideManager getInstance() {
        return SingleHolder.instance;
    }


    public void show(@NonNull final Activity activity) {

        //若该Activity已经被记录不显示新人引导,直接返回
        String simpleName = activity.getClass().getSimpleName();
        // Only an explicit false skips the guide; a missing entry falls through to the
        // registered-item and preference checks.
        if (guideMemoryMap.get(simpleName) != null && !guideMemoryMap.get(simpleName))
            return;

        //判断是否含有该页面的新人引导且未显示过,否则不显示
        if (guideItemMap.get(simpleName) != null && sp.getBoolean(simpleName,true)) {
            // Exceptions from building or showing the popup are logged and do not reach the
            // caller.
            try {
                show(activity,guideItemMap.get(simpleName).drawableId);
            } catch (Exception e) {

                DebugLog.INSTANCE.e("RookieGuideManager.show",e.toString());
            }
        }
    }

    /**
     * Shows the given drawable as a full-screen guide over the activity, unless a guide is already
     * showing.
     */
    public void show(@NonNull final Activity activity, @DrawableRes int drawableId) {

        if (isPopUpWindow) return;

        // Inflated without a parent, so the root's own layout params are dropped and the popup's
        // MATCH_PARENT size decides the area.
        RelativeLayout layout = (RelativeLayout) LayoutInflater.from(App.getContext()).inflate(R.layout.welcome_activity, null);
        layout.setBackgroundResource(drawableId);
        layout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP)
                {
                    // Only a finger-up inside the item's area closes the guide; the item is looked
                    // up again by class name, and a guide with no registered item closes on any
                    // finger-up.
                    if (isInTouchArea(event, guideItemMap.get(activity.getClass().getSimpleName())))
                        dismissAndClearRecord(activity);
                }
                return true; // 消费所有触摸事件
            }
        });

        // Made focusable so the popup window receives key events while it is shown.
        popupWindow = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, false);
        popupWindow.setFocusable(true);
        // Anchors to the first child of the activity's content frame, which is the root of the
        // layout set with setContentView.
        ViewGroup contentView = (ViewGroup) activity.findViewById(android.R.id.content);
        contentView = (ViewGroup) contentView.getChildAt(0);
        // If that root is not shown yet, nothing is displayed and the flag stays false, so a later
        // call can try again.
        if (contentView.isShown()) {
            isPopUpWindow = true;

            try {
                popupWindow.showAtLocation(contentView, Gravity.CENTER, 0, 0);
            } catch (Throwable throwable) {
                DebugLog.INSTANCE.e("RookieGuideManager.error",throwable.toString());
            }
        }
    }

    /**
     * 判断触摸点是否在指定区域
     * @param event 触摸事件
     * @param guideItem 引导的bean类
     * @return 是否在指定区域
     */
    private boolean isInTouchArea(MotionEvent event,RookieGuideItem guideItem) {
        // Without an item (the drawable overload) the whole guide is the touch area.
        if (guideItem == null) return true;
        // Coordinates are relative to the touched view, here the full-screen guide layout.
        float x = event.getX();
        float y = event.getY();
        //获取点击区域
        float x1 = guideItem.x1 * ScreenUtil.getScreenWidth();
        float y1 = guideItem.y1 * ScreenUtil.getScreenHeight();
        float x2 = guideItem.x2 * ScreenUtil.getScreenWidth();
        float y2 = guideItem.y2 * ScreenUtil.getScreenHeight();
        return x>=x1&&x<=x2&&y>=y1&&y<=y2;
    }


    /**
     * Closes the guide and marks this activity's guide as seen in both sp and guideMemoryMap; the
     * result is always true.
     */
    public boolean dismissAndClearRecord(@NonNull final Activity activity) {
        dismiss();
        //获取sp对象,block页面的引导显示
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean(activity.getClass().getSimpleName(), false);
        // commit writes synchronously, so the flag is saved before the method returns.
        editor.commit();
        guideMemoryMap.put(activity.getClass().getSimpleName(), false);
        return true;
    }

    /**
     * Hides the current popup and clears the showing flag so show can display another guide.
     */
    public void dismiss() {
        popupWindow.dismiss();
        isPopUpWindow = false;
    }
}
