/*
 * Adds runtime-permission handling to a support Fragment using EasyPermissions. Subclasses declare
 * requirePermission and requestPermissionCode. requestPermission either reports success at once or
 * asks the user. The result handlers then end in onPermissionSuccess or onPermissionFailed. With
 * both null defaults, hasPermissions reports true and requestPermission does nothing.
 */
package com.sylaza.base

import android.os.Bundle
import android.support.v4.app.Fragment
import pub.devrel.easypermissions.EasyPermissions

open class BaseFragment : Fragment(), EasyPermissions.PermissionCallbacks {
    open fun requirePermission(): Array<String>? {
        return null
    }

    open fun requestPermissionCode(): Int? {
        return null
    }

    /**
     * Nothing happens when requirePermission is null, or when permissions are missing but
     * requestPermissionCode is null. The text argument is the rationale EasyPermissions may show.
     */
    fun requestPermission(text: String) {
        val requirePermission = requirePermission()
        if (requirePermission != null && EasyPermissions.hasPermissions(activity, *requirePermission)) {
            this.onPermissionSuccess()
        } else if (requirePermission != null && requestPermissionCode() != null) {
            EasyPermissions.requestPermissions(this, text, requestPermissionCode()!!, *requirePermission)
        }
    }

    open fun onPermissionSuccess() {

    }

    open fun onPermissionFailed() {
    }

    /**
     * No declared permissions counts as granted.
     */
    fun hasPermissions(): Boolean {
        val requirePermission = requirePermission()
        return if (requirePermission != null) {
            EasyPermissions.hasPermissions(activity, *requirePermission)
        } else {
            true
        }

    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()

    }

    override fun onDetach() {
        super.onDetach()
    }

    /**
     * Both EasyPermissions callbacks ignore requestCode and perms and go straight to the subclass
     * hooks.
     */
    override fun onPermissionsDenied(requestCode: Int, perms: List<String>?) {
        this.onPermissionFailed()
    }

    override fun onPermissionsGranted(requestCode: Int, perms: List<String>?) {
        this.onPermissionSuccess()
    }

    /**
     * Rechecks every required permission instead of reading grantResults, so a partial grant
     * reports failure. Results carrying other request codes are ignored.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        val permissionCode = requestPermissionCode()
        if (permissionCode != null && requestCode == permissionCode) {
            if (!hasPermissions()) {
                this.onPermissionFailed()
            } else {
                this.onPermissionSuccess()
            }
        }
    }

}
