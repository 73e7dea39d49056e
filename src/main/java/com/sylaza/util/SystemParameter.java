package com.sylaza.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.sylaza.LibApp;

/**
 * Build facts of the installed app, read through the context held by LibApp.
 */
public class SystemParameter {

    /**
     * True when the installed app is debuggable.
     */
    public static boolean getDBG() {
        return (LibApp.getContext().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    /**
     * Returns 0 when the package manager cannot find the app's own package.
     */
    public static int getVersionCode() {
        Context context = LibApp.getContext();
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }
}
