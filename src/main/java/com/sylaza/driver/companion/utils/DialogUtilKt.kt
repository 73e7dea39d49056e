/*
 * Wraps DialogUtil.showCenterDialog as a Context extension with two buttons: onSure runs only for
 * the confirm button, and the dialog is dismissed after either button.
 */
package com.sylaza.driver.companion.utils

import android.content.Context
import android.view.Gravity
import com.orhanobut.dialogplus.DialogPlus

fun Context.showOKDialog(content: String, title: String = "提示", onSure: () -> Unit): DialogPlus {
    return DialogUtil.showCenterDialog(this, title, content, "取消", -1, "确定", -1, Gravity.CENTER, object : DialogUtil.DialogOnclick {
        override fun click(dialog: DialogPlus?, sure: Boolean) {
            if (sure) {
                onSure.invoke()
            }
            dialog?.dismiss()
        }
    })

}
