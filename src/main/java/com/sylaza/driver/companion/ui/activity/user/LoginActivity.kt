/*
 * Runs a phone-number login screen that signs in with a code sent by SMS. Sending a code first
 * checks whether the number is registered: unknown numbers get a registration dialog, and known
 * ones get the code plus a resend countdown. The login button posts the phone and code, and a
 * successful response goes through loginSuccess. startRequestData is a second path that logs in by
 * phone and password. If that fails, it checks the number again to decide between the registration
 * dialog and an error toast.
 */
package com.sylaza.driver.companion.ui.activity.user

import com.sylaza.driver.companion.utils.findViewById
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.widget.EditText
import android.widget.TextView

import com.sylaza.driver.companion.R
import com.sylaza.driver.companion.base.TitleBaseActivity
import com.sylaza.driver.companion.bean.CheckTelBean
import com.sylaza.driver.companion.common.panel.PanelInfo
import com.sylaza.driver.companion.common.panel.PanelManager
import com.sylaza.driver.companion.event.ui.LoginEvent
import com.sylaza.driver.companion.field.ResultCode
import com.sylaza.driver.companion.mvp.model.VerificationM
import com.sylaza.driver.companion.net.SylaZaApi
import com.sylaza.driver.companion.net.RequestApiInfo
import com.sylaza.driver.companion.net.interfaces.IReqHandler
import com.sylaza.driver.companion.net.interfaces.RequestData
import com.sylaza.driver.companion.net.resp.UserInfoResponse
import com.sylaza.driver.companion.ui.views.util.CountDownTextView
import com.sylaza.driver.companion.utils.CheckAccount
import com.sylaza.driver.companion.utils.CommonRequest
import com.sylaza.driver.companion.utils.LoginUtil
import com.sylaza.base.CommonResp
import com.sylaza.util.ToastUtil
import com.sylaza.util.putStr
import com.sylaza.util.toast
import com.orhanobut.dialogplus.DialogPlus
import com.squareup.otto.Subscribe
import com.umeng.socialize.UMShareAPI

class LoginActivity : TitleBaseActivity(), RequestData {
    /**
     * The panel ID is the ordinal of ID_LOGIN, so reordering PanelInfo entries changes this value.
     */
    override fun getPanelID(): Int = PanelInfo.ID_LOGIN.ordinal

    private lateinit var etLoginPwd: EditText
    private lateinit var etLoginPhoneNum: EditText
    /**
     * Set when a code is requested. The register dialog, startRequestData and checkTel read it,
     * and the last two use !!, so they throw if it is still null.
     */
    var phoneNum: String? = null
    private var pwd: String? = null
    /**
     * Holds the last registration dialog so that back presses can be ignored while it is showing.
     */
    internal var dialog: DialogPlus? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_login)
        initUi()
    }

    private fun initUi() {
        hideTitleBar()
        etLoginPwd = findViewById<EditText>(R.id.et_login_pwd)
        etLoginPhoneNum = findViewById<EditText>(R.id.et_login_phone)
        findViewById<View>(R.id.close_image_view).setOnClickListener { returnBack() }

        // Pre-fills the phone field from a "tel" extra in the launching intent, if there is one.
        setPhone()
        findViewById<CountDownTextView>(R.id.send_verification).setOnClickListener {
            // The phone is validated before any network call; an invalid number only shows a
            // toast.
            if (CheckAccount.checkPhoneNum(findViewById<EditText>(R.id.et_login_phone).text.toString(), "")) {
                phoneNum = findViewById<EditText>(R.id.et_login_phone).text.toString()
                SylaZaApi.checkTel(phoneNum!!, object : IReqHandler<CheckTelBean> {
                    override fun onRequestError(code: Int, msg: String) {
                        hideLoadingDialog()
                        ToastUtil.toastShow(msg)
                    }

                    override fun onRequestSuccess(result: CheckTelBean) {
                        hideLoadingDialog()
                        // An unregistered number cannot receive a login code, so the user is sent
                        // to the registration dialog instead.
                        if (!result.isExist) {
                            dialog = VerificationM.showRegisterDialog(activity, phoneNum)
                        } else {
                            CommonRequest<CommonResp>().request(
                                RequestApiInfo.SMS_SEND,
                                hashMapOf<String, String>().apply {
                                    putStr("phone", findViewById<EditText>(R.id.et_login_phone).text.toString())
                                },
                                requestCallBackFunc = {
                                    findViewById<CountDownTextView>(R.id.send_verification).apply {
                                        // The label and countdown change only after the SMS
                                        // request succeeds, so a failed send leaves the button
                                        // ready for another try. The countdown of 59000 ms covers
                                        // about one minute.
                                        text = "重新发送"
                                    }
                                    "验证码已发送".toast()
                                    findViewById<CountDownTextView>(R.id.send_verification).setCountDownTimer(59000)
                                    findViewById<CountDownTextView>(R.id.send_verification).start()
                                })

                        }

                    }
                })
            } else {
                "请输入手机号".toast()
            }
        }

        findViewById<TextView>(R.id.login_btn).setOnClickListener {
            if (CheckAccount.checkPhoneNum(findViewById<EditText>(R.id.et_login_phone).text.toString(), "")) {
                // An empty code field makes the click do nothing, with no message; a valid phone
                // alone is not enough.
                if (!TextUtils.isEmpty(findViewById<EditText>(R.id.verification_et).text.toString())) {
                    CommonRequest<UserInfoResponse>().request(
                        RequestApiInfo.SMS_LOGIN,
                        hashMapOf<String, String>().apply {
                            putStr("phone", findViewById<EditText>(R.id.et_login_phone).text.toString())
                            putStr("code", findViewById<EditText>(R.id.verification_et).text.toString())
                        },
                        requestCallBackFunc = {
                            loginSuccess(it)
                        })
                }
            }
        }
        // Switches to the register panel without passing any data.
        findViewById<TextView>(R.id.login_register_text).setOnClickListener {
            PanelManager.getInstance().switchPanel(PanelInfo.ID_REGISTER, null, null)
        }

    }


    /**
     * Any LoginEvent on the bus closes this screen, whatever sent it.
     */
    @Subscribe
    fun finishSubscribe(loginEvent: LoginEvent){
        finish()
    }

    override fun startRequestData() {
        showLoadingDialog()
        // Both phoneNum and pwd must be set before this runs; otherwise !! throws before the
        // request is sent.
        SylaZaApi.login(this.phoneNum!!, this.pwd!!, object : IReqHandler<UserInfoResponse> {
            override fun onRequestSuccess(result: UserInfoResponse) {
                loginSuccess(result)
            }

            // A failed login is not shown right away; the error message is passed on so checkTel
            // can decide what to display.
            override fun onRequestError(code: Int, message: String) {
                checkTel(message)
            }
        })
    }

    internal fun loginSuccess(result: UserInfoResponse?) {
        if (result != null) {
            hideLoadingDialog()
            val user = result.user
            // The caller receives LOGIN_SUCCESS as the result code before this screen goes back;
            // it is set first, because the LoginEvent posted by LoginComplete finishes the screen.
            setResult(ResultCode.LOGIN_SUCCESS.code)
            LoginUtil.LoginComplete(user!!)
            returnBack()
        }
    }

    private fun checkTel(message: String) {
        // Either callback hides the loading dialog that startRequestData opened.
        SylaZaApi.checkTel(this.phoneNum!!, object : IReqHandler<CheckTelBean> {
            override fun onRequestSuccess(result: CheckTelBean) {
                hideLoadingDialog()
                checkSuccess(result, message)
            }

            override fun onRequestError(code: Int, msg: String) {
                hideLoadingDialog()
                // The check's own error is preferred. When it is empty, the message from the
                // failed login is shown instead, e.g. an empty msg plus a login error shows the
                // login error.
                ToastUtil.toastShow(if (TextUtils.isEmpty(msg)) message else msg)
            }
        })
    }

    /**
     * A known number means the password login failed for another reason, so the original login
     * message is shown.
     */
    private fun checkSuccess(result: CheckTelBean, message: String) {
        if (!result.isExist) {
            dialog = VerificationM.showRegisterDialog(activity, phoneNum)
        } else {
            ToastUtil.toastShow(message)
        }
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        if (intent != null) {
            // The new intent replaces the stored one; without this, setPhone would read the "tel"
            // extra from the first launch.
            this.intent = intent
        }
        setPhone()
    }

    private fun setPhone() {
        // A missing or empty "tel" extra leaves whatever the field already holds.
        if (this.intent != null && !TextUtils.isEmpty(this.intent.getStringExtra("tel")))
            findViewById<EditText>(R.id.et_login_phone).setText(this.intent.getStringExtra("tel"))
    }

    override fun onBackPressedSupport() {
        // While the registration dialog is open, back presses are ignored here, so the screen
        // cannot be left underneath it.
        if (dialog != null && dialog!!.isShowing)
            return
        else
            super.onBackPressedSupport()
    }

    /**
     * Returning true turns on the event bus for this screen; finishSubscribe runs only through bus
     * delivery.
     */
    override fun enableBusProvider(): Boolean {
        return true
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results are also passed to UMShareAPI, so its share and login flows started from this
        // screen get their callbacks.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data)
    }

    override fun onPanelKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // Returning false leaves every panel key event unhandled here.
        return false
    }
}
