package com.sylaza.driver.companion.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.sylaza.driver.companion.App;

/**
 * Build facts of the installed app: the debug flag and the version from the PackageManager.
 */
public class SystemParameter {

    /**
     * False until initDBG runs.
     */
    private static boolean DBG;

    /**
     * Debug mode follows the debuggable flag of the installed app.
     */
    public static void initDBG(Context context) {
        DBG = (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    public static boolean getDBG() {
        return DBG;
    }

    public static int getVersionCode() {
        return com.sylaza.util.SystemParameter.getVersionCode();
    }

    public static String getVersionName() {
        Context context = App.getContext();
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // Empty when the package cannot be looked up.
            return "";
        }
    }
}
