/*
 * Shows the phone-change screen. It fills seek_phone_tv with seekPhone from
 * LoginUtil.getRedPointResp() and creates a VerificationV bound to this activity, which onDestroy
 * later destroys.
 */
package com.sylaza.driver.companion.ui.activity.set

import com.sylaza.driver.companion.utils.findViewById
import android.os.Bundle
import android.widget.TextView

import com.sylaza.driver.companion.R
import com.sylaza.driver.companion.base.TitleBaseActivity
import com.sylaza.driver.companion.common.panel.PanelInfo
import com.sylaza.driver.companion.mvp.view.VerificationV
import com.sylaza.driver.companion.utils.LoginUtil

class ChangePhoneActivity : TitleBaseActivity() {
    override fun getPanelInfo(): PanelInfo? {
        return PanelInfo.ID_BIND_PHONE
    }

    internal var verificationV: VerificationV? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_change_phone)

        // When getRedPointResp() returns null, the safe call passes null as the text.
        findViewById<TextView>(R.id.seek_phone_tv).text = LoginUtil.getRedPointResp()?.seekPhone

        verificationV = VerificationV(this, 1)
    }

    override fun onDestroy() {
        super.onDestroy()

        // verificationV is null until onCreate creates it, so destroy runs only when an instance
        // exists.
        if (verificationV != null)
            verificationV!!.destroy()
    }
}
