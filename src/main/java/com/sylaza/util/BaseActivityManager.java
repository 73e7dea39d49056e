package com.sylaza.util;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps every live activity, and the one in front, so the whole app can be closed at once.
 */
public class BaseActivityManager {

    /**
     * The activity last created or resumed; null once it is destroyed.
     */
    public static Activity activeActivity;

    /**
     * ArrayList removes one occurrence per destroy, so an activity added twice needs two destroys
     * to leave.
     */
    private static final List<Activity> activities = new ArrayList<>();

    public static void onAllActivityCreate(Activity activity) {
        activities.add(activity);
    }

    public static void onAllActivityDestroy(Activity activity) {
        activities.remove(activity);
        if (activeActivity == activity) {
            activeActivity = null;
        }
    }

    /**
     * Finishes every live activity, then ends the process.
     */
    public static void doAppExit() {
        // Iterates a copy, so a destroy callback that removes from the list cannot disturb the
        // loop.
        for (Activity activity : new ArrayList<>(activities)) {
            activity.finish();
        }
        activities.clear();
        activeActivity = null;
        // Runs after every finish() call; nothing after this line executes.
        android.os.Process.killProcess(android.os.Process.myPid());
    }
}
