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

    fun request(requestApiInfo: RequestApiInfo, map: HashMap<String, String>? = null
                , handler: IReqHandler<T>? = null, showError: Boolean = true, context: Context? = null
                , showDialog: Boolean = true, onSuccess: ((T?) -> Unit)? = null) {
        // Any other context, or null, leaves activity null, so no dialog is shown or hidden.
        val activity = context as? TitleBaseActivity
        if (showDialog && activity != null) {
            activity.showLoadingDialog()
        }
        // When a handler is passed, it replaces the default one, so onSuccess, the error toast and
        // hiding the dialog are all skipped and the caller must hide a dialog it caused.
        VolleyImpl.startVolley(requestApiInfo, map, handler ?: object : IReqHandler<T> {
            override fun onRequestSuccess(result: T?) {
                // onSuccess runs before the dialog is hidden and may receive null.
                onSuccess?.invoke(result)
                if (showDialog) {
                    activity?.hideLoadingDialog()
                }
            }

            override fun onRequestError(code: Int, message: String?) {
                // A null message is never toasted even when showError is true.
                if (showError && message != null) message.toast()
                if (showDialog) {
                    activity?.hideLoadingDialog()
                }
            }
        })
    }
}
