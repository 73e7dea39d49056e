/*
 * Tracks activity lifecycles across the whole app to tell when it comes to the foreground and when
 * it leaves. A count of started activities falling to zero marks the app as backgrounded. The next
 * activity start, or the first start after construction, calls resumeApp. resumeApp calls
 * SylaZaApi.getMyInfo, asks a BaseActivity for location permissions and calls LoginUtil.setJP.
 * Each constructed instance registers its own callbacks on the Application.
 */
package com.sylaza.driver.companion.ui;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

import com.sylaza.driver.companion.base.BaseActivity;
import com.sylaza.driver.companion.net.SylaZaApi;
import com.sylaza.driver.companion.utils.LoginUtil;
import com.sylaza.driver.companion.utils.WelcomeAdUtil;

public class AppResumeManager {

    /**
     * Thirty minutes in milliseconds: 1000 ms × 60 s × 30.
     */
    private final int AD_DISTANCE = 1000 * 60 * 30;
    private String TAG = AppResumeManager.class.getSimpleName();
    /**
     * Becomes true at the first activity start, so WelcomeAdUtil.clearLastDate runs once per
     * instance.
     */
    private boolean launched = false;

    public AppResumeManager(Application application) {
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            // Activities between onStart and onStop.
            int activityCount = 0;
            // Activities created but not yet destroyed; only logged.
            int activityTaskCount = 0;
            // True once the app has gone to the background.
            public boolean isInBackground = false;

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                activityTaskCount++;
                Log.v(TAG, "onActivityCreated " + activityTaskCount);
            }

            @Override
            public void onActivityStarted(Activity activity) {
                activityCount++;
                Log.v(TAG, "activityCount " + activityCount);
                // Example: at first launch, launched is false, so clearLastDate runs and resumeApp
                // fires with the count at 1. A second activity then raises the count to 2, and
                // with both flags settled resumeApp is skipped.
                if (isInBackground || !launched) {
                    if (!launched) {
                        WelcomeAdUtil.clearLastDate();
                        launched = true;
                    }
                    isInBackground = false;
                    resumeApp(activity);
                }
            }

            @Override
            public void onActivityResumed(Activity activity) {

            }

            @Override
            public void onActivityPaused(Activity activity) {

            }

            @Override
            public void onActivityStopped(Activity activity) {
                activityCount--;
                Log.v(TAG, "activityCount " + activityCount);
                // Example: Home is pressed with one activity open. The count goes from 1 to 0 and
                // isInBackground becomes true, so the next start resumes the app.
                if ((!isInBackground) && activityCount == 0) {
                    isInBackground = true;
                    backHome();
                }
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                activityTaskCount--;
                Log.v(TAG, "onActivityDestroyed " + activityTaskCount);
            }
        });
    }

    private void resumeApp(Activity activity) {
        Log.v(TAG, "resumeApp activity =" + activity.getLocalClassName());
        SylaZaApi.INSTANCE.getMyInfo();

        // Only BaseActivity exposes the permission request; other activities skip it.
        if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).requestLocationPermissions();
        }
        LoginUtil.INSTANCE.setJP(activity);
    }

    private void backHome() {
        Log.v(TAG, "backHome");
    }
}
