/*
 * Starts a VolleyImpl request as soon as a subclass is constructed. An optional load dialog wraps
 * the request and is hidden on both outcomes, before onSuccess runs or before the error is toasted
 * and onFail is called.
 */
package com.sylaza.driver.companion.net

import android.content.Context
import com.sylaza.driver.companion.net.interfaces.IReqHandler
import com.sylaza.driver.companion.utils.hideLoadDialog
import com.sylaza.driver.companion.utils.showLoadDialog
import com.sylaza.interfaces.IApi
import com.sylaza.util.toast

abstract class CommonRequest<T>(var context: Context, var api: IApi, var map: HashMap<String, String>? = null, showLoading: Boolean = true) {
    /**
     * This init block runs before any subclass property initializers.
     */
    init {
        if (showLoading)
            context.showLoadDialog()
        VolleyImpl.startVolley(api, map, object : IReqHandler<T> {
            override fun onRequestSuccess(result: T) {
                if (showLoading)
                    context.hideLoadDialog()
                this@CommonRequest.onSuccess(result)
            }

            override fun onRequestError(code: Int, message: String?) {
                if (showLoading)
                    context.hideLoadDialog()
                // A null message skips the toast, but onFail still runs.
                message?.toast()
                onFail()
            }
        })
    }

    abstract fun onSuccess(result: T?)
    open fun onFail() {}
}
