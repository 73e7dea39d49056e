/*
 * Static pass-throughs to EasyPermissions for checking and requesting runtime permissions, adding
 * no logic of their own.
 */
package com.sylaza.util;

import android.content.Context;

import pub.devrel.easypermissions.EasyPermissions;

public class EasyPermissionWrapper
{
    public static boolean hasPermission(Context context, String[] perms) {
        return EasyPermissions.hasPermissions(context,perms);
    }
    public static void requestPermissions(EasyPermissions.PermissionCallbacks object, String rationale, int requestCode, String[] perms) {
        EasyPermissions.requestPermissions(object, rationale, requestCode,  perms);
    }

}
