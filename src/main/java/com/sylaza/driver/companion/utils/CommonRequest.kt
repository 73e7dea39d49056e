package com.sylaza.driver.companion.utils

import android.content.Context
import com.sylaza.base.CommonResp
import com.sylaza.driver.companion.base.TitleBaseActivity
import com.sylaza.driver.companion.net.RequestApiInfo
import com.sylaza.driver.companion.net.VolleyImpl
import com.sylaza.driver.companion.net.interfaces.IReqHandler
import com.sylaza.util.toast

/**
 * Runs a request with an optional loading dialog and error toast; the dialog is only possible when
 * the context is a TitleBaseActivity.
 */
class CommonRequest<T : CommonResp> {

    fun request(requestApiInfo: RequestApiInfo, param: Map<String, String?>? = null
                , handler: IReqHandler<T>? = null, showError: Boolean = true, context: Context? = null
                , showLoading: Boolean = true, requestCallBackFunc: ((T?) -> Unit)? = null) {
        // Any other context, or null, leaves activity null, so no dialog is shown or hidden.
        val activity = context as? TitleBaseActivity
        if (showLoading && activity != null) {
            activity.showLoadingDialog()
        }
        // When a handler is passed, it replaces the default one, so requestCallBackFunc, the error toast and
        // hiding the dialog are all skipped and the caller must hide a dialog it caused.
        VolleyImpl.startVolley(requestApiInfo, param, handler ?: object : IReqHandler<T> {
            override fun onRequestSuccess(result: T?) {
                // requestCallBackFunc runs before the dialog is hidden and may receive null.
                requestCallBackFunc?.invoke(result)
                if (showLoading) {
                    activity?.hideLoadingDialog()
                }
            }

            override fun onRequestError(code: Int, message: String?) {
                // A null message is never toasted even when showError is true.
                if (showError && message != null) message.toast()
                if (showLoading) {
                    activity?.hideLoadingDialog()
                }
            }
        })
    }
}
