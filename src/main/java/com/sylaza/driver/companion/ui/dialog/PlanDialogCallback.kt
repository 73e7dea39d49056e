/*
 * Receives the string parameter map built by PlanDialog's confirm button.
 */
package com.sylaza.driver.companion.ui.dialog

/**
 * 计划弹窗回调
 */
interface PlanDialogCallback {

    fun onClickOK(map: HashMap<String, String>)

}
