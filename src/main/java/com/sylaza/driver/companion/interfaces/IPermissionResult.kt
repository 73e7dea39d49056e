/*
 * Callback contract that receives only the request code of a permissions result.
 */
package com.sylaza.driver.companion.interfaces

interface IPermissionResult {
    fun onPermissionsResult(requestCode: Int)
}
