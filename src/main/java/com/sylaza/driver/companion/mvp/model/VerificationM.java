/*
 * Drives phone verification for changing the phone, resetting the password and registering, keyed
 * by the type given at construction. clickVerification stores the number and asks the server
 * whether it exists. handleCheckTel then decides by type whether to request a code: from the
 * server for REGISTER, from SMSSDK otherwise. checkVerificationCode either registers through the
 * server or submits the code to SMSSDK. verificySuccess posts START_REQUEST to the Handler, which
 * runs the rebind or the password change. tel, value and countryCode are shared fields that only
 * the public entry points set, so one of those must run before any request reads them.
 */
package com.sylaza.driver.companion.mvp.model;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;

import cn.smssdk.SMSSDK;

import com.sylaza.base.CommonRequestResult;
import com.sylaza.driver.companion.R;
import com.sylaza.driver.companion.base.TitleBaseActivity;
import com.sylaza.driver.companion.bean.CheckTelBean;
import com.sylaza.driver.companion.common.panel.PanelInfo;
import com.sylaza.driver.companion.common.panel.PanelManager;
import com.sylaza.driver.companion.net.SylaZaApi;
import com.sylaza.driver.companion.net.RequestApiInfo;
import com.sylaza.driver.companion.net.VolleyImpl;
import com.sylaza.driver.companion.net.interfaces.IReqHandler;
import com.sylaza.driver.companion.net.resp.UserInfoResponse;
import com.sylaza.driver.companion.ui.activity.user.RegisterActivity;
import com.sylaza.driver.companion.utils.DialogUtil;
import com.sylaza.driver.companion.utils.LoginUtil;
import com.sylaza.driver.companion.utils.SoftInputUtil;
import com.sylaza.util.ToastUtil;
import com.orhanobut.dialogplus.DialogPlus;

import java.util.HashMap;
import java.util.Map;

public class VerificationM  {
    /**
     * Used for loading dialogs and prompts, and closed through returnBack when a flow succeeds.
     */
    private TitleBaseActivity activity;
    /**
     * One of the VerificationType codes; it picks the branch in handleMessage, handleCheckTel,
     * checkVerificationCode and askVerification.
     */
    private int type;
    private String inviteCode;
    /**
     * Passed to forgetPWD as its second argument in changePwd.
     */
    private String value;
    private String tel;
    /**
     * Read only by the SMSSDK calls, so the REGISTER path never uses it.
     */
    private String countryCode;
    /**
     * Holds the login prompt from showLoginDialog so onBackPressed can close it;
     * showRegisterDialog does not set it.
     */
    private DialogPlus dialog;

    public VerificationM(TitleBaseActivity activity, int type) {
        this.activity = activity;
        this.type = type;
    }

    /**
     * Queues START_REQUEST instead of running the request directly, so the dialog and request
     * start on the handler's looper.
     */
    public void verificySuccess() {
        handler.sendEmptyMessage(START_REQUEST);
    }

    private final int START_REQUEST = 1;
    /**
     * Built with the no-argument constructor during field initialisation, so it runs on the looper
     * of the thread that constructed this object.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == START_REQUEST) {
                // The loading dialog is shown before dispatch, and the CHANGE_PHONE and CHANGE_PWD
                // paths hide it in their callbacks.
                TitleBaseActivity.showLoadingDialog(activity);
                switch (type) {
                    case VerificationType.CHANGE_PHONE:
                        rebindPhone();
                        break;
                    case VerificationType.CHANGE_PWD:
                        changePwd();
                        break;
                    case VerificationType.REGISTER:

                        break;
                }
            }
        }
    };

    private void changePwd() {
        TitleBaseActivity.showLoadingDialog(activity);
        // tel and value come from the last clickVerification or checkVerificationCode call.
        SylaZaApi.INSTANCE.forgetPWD(tel, value, new IReqHandler<CommonRequestResult>(){

            @Override
            public void onRequestSuccess(CommonRequestResult result) {
                ToastUtil.toastShow("修改成功");
                TitleBaseActivity.hideLoadingDialog(activity);
                activity.returnBack();
            }

            @Override
            public void onRequestError(int error, String errorMsg) {
                // Logged-in users see the server's message. Logged-out users re-run checkTel with
                // no new code request.
                if (!LoginUtil.INSTANCE.isLogin()) {
                    // The re-check runs with canAskVerification false, so for CHANGE_PWD it
                    // requests no new code; checkTel hides the loading dialog on either result.
                    checkTel(false, errorMsg);
                } else {
                    TitleBaseActivity.hideLoadingDialog(activity);
                    ToastUtil.toastShow(errorMsg);
                }
            }
        });
    }



    private void rebindPhone() {
        // The rebind request is sent only when the activity has an intent.
        if (activity.getIntent() != null) {
            // rebindPhone is called only from the CHANGE_PHONE case, so this always takes the
            // logged-in user's id.
            String userId = type == VerificationType.CHANGE_PHONE ? LoginUtil.INSTANCE.getId() : null;

            Map<String, String> map = new HashMap<>();
            map.put("account", tel);
            map.put("userId", userId);

            VolleyImpl.startVolley(RequestApiInfo.USER_BANG_DING_TEL, map, new IReqHandler<CommonRequestResult>(){

                @Override
                public void onRequestSuccess(CommonRequestResult result) {
                    ToastUtil.toastShowShort("绑定成功");
                    TitleBaseActivity.hideLoadingDialog(activity);
                    // The in-memory user's account changes to the new number only after the server
                    // accepts the rebind.
                    LoginUtil.INSTANCE.getUser().setAccount(tel);

                    LoginUtil.INSTANCE.refreshLogonQIYU();
                    activity.returnBack();
                }

                @Override
                public void onRequestError(int error, String errorMsg) {
                    TitleBaseActivity.hideLoadingDialog(activity);
                    ToastUtil.toastShow(errorMsg);
                }
            });
        }
    }

    /**
     * Entry point for requesting a code: stores the inputs, then checkTel(true, null) reaches
     * askVerification when handleCheckTel allows it.
     */
    public void clickVerification(String countryID, String value, String tel) {
        this.countryCode = countryID;
        this.value = value;
        this.tel = tel;
        //检测手机号是否存在
        checkTel(true, null);
    }

    /**
     * canAskVerification false re-checks without requesting a code. A failed check shows the
     * server's message.
     */
    private void checkTel(final boolean canAskVerification, final String errorMsg) {
        // Both callbacks hide this dialog before handling the result.
        TitleBaseActivity.showLoadingDialog(activity);
        SylaZaApi.INSTANCE.checkTel(tel, new IReqHandler<CheckTelBean>(){
            @Override
            public void onRequestSuccess(CheckTelBean checkTelBean) {
                TitleBaseActivity.hideLoadingDialog(activity);
                handleCheckTel(checkTelBean, canAskVerification);
            }

            @Override
            public void onRequestError(int e, String requestErrorMsg) {
                TitleBaseActivity.hideLoadingDialog(activity);
                ToastUtil.toastShow(requestErrorMsg);
            }
        });
    }

    /**
     * REGISTER sends verificationCode as the "code" field to the server; other types check it
     * with SMSSDK.
     */
    public void checkVerificationCode(String countryID, String value, String tel, String verificationCode, final String inviteCode) {
        // All inputs are stored again, so this does not depend on an earlier clickVerification for
        // tel, value or countryCode.
        this.countryCode = countryID;
        this.tel = tel;
        this.inviteCode = inviteCode;
        this.value = value;
        if (type == VerificationType.REGISTER) {//验证验证码
            HashMap<String, String> map = new HashMap<>();
            map.put("phone", this.tel);
            map.put("code", verificationCode);
            // Shown through the instance method; on success it is hidden through both the instance
            // and the static form.
            activity.showLoadingDialog();
            VolleyImpl.startVolley(RequestApiInfo.SMS_REGIST, map, new IReqHandler() {
                @Override
                public void onRequestSuccess(Object o) {
                    activity.hideLoadingDialog();
                    // Only a UserInfoResponse counts as registered; any other success payload just
                    // hides the loading dialog and leaves the screen open.
                    if (o instanceof UserInfoResponse) {
                        ToastUtil.toastShow("注册成功");
                        LoginUtil.INSTANCE.LoginComplete(((UserInfoResponse) o).getUser());
                        TitleBaseActivity.hideLoadingDialog(activity);
                        activity.returnBack();
                    }
                }

                @Override
                public void onRequestError(int e, String errorMsg) {
                    activity.hideLoadingDialog();
                    ToastUtil.toastShow(errorMsg);
                }
            });
        } else {
            // No response handler is attached here, unlike the REGISTER branch, so this method
            // starts no follow-up itself.
            SMSSDK.submitVerificationCode(countryCode, this.tel, verificationCode);//提交验证码
        }
    }

    private void handleCheckTel(CheckTelBean checkTelBean, boolean canAskVerification) {
        // Stays false for a null bean and for any type without a case below, so no code is
        // requested then.
        boolean next = false;
        switch (type) {
            case VerificationType.CHANGE_PHONE:
                // A new phone must be unused: isExist true gives next false and the
                // occupied-number toast.
                next = checkTelBean == null ? false : !checkTelBean.isExist();
                if (!next) {
                    ToastUtil.toastShow("新手机号已被占用");
                }
                break;
            case VerificationType.CHANGE_PWD:
                // A password reset needs an existing account; when the number is unknown, this
                // ends without a message.
                next = checkTelBean == null ? false : checkTelBean.isExist();
                break;
            case VerificationType.REGISTER:
                // Example: REGISTER with isExist true gives next false, so the login prompt opens
                // instead of a code request.
                next = checkTelBean == null ? false : !checkTelBean.isExist();
                if (!next) {//该手机已注册
                    showLoginDialog();
                }
                break;
        }

        // With canAskVerification false, as in the re-check from changePwd, no code is requested
        // even when next is true.
        if (next && canAskVerification) {
            askVerification();
        }
    }

    private void showLoginDialog() {
        SoftInputUtil.hideSoftInput(activity);
        dialog = DialogUtil.showCenterDialog(activity,
                "该手机已注册",
                "是否需要立即登录",
                "取消", -1,
                "立即登录", R.color.main_color, Gravity.CENTER,
                new DialogUtil.DialogOnclick() {
                    @Override
                    public void click(DialogPlus dialog, boolean isConfirm) {
                        if (isConfirm) {
                            Bundle bundle = new Bundle();
                            // Passes the checked number to the login panel under the key "tel",
                            // then closes this screen with returnBack.
                            bundle.putString("tel", tel);
                            PanelManager.Companion.getInstance().switchPanel(PanelInfo.ID_LOGIN, bundle, null);
                            dialog.dismiss();
                            activity.returnBack();
                        } else {
                            dialog.dismiss();
                        }
                    }
                });
    }

    /**
     * Static, so it needs no VerificationM; the returned dialog is not stored in the dialog field,
     * so onBackPressed does not close it.
     */
    public static DialogPlus showRegisterDialog(final Activity activity, final String tel) {
        return DialogUtil.showCenterDialog(activity,
                "该手机还没有注册" + activity.getString(R.string.app_name),
                "是否需要立即注册",
                "取消", -1,
                "立即注册", R.color.app_color, Gravity.CENTER,
                new DialogUtil.DialogOnclick() {
                    @Override
                    public void click(DialogPlus dialog, boolean isConfirm) {
                        if (isConfirm){
                            Bundle bundle = new Bundle();
                            bundle.putString("tel", tel);
                            PanelManager.Companion.getInstance().switchPanel(PanelInfo.ID_REGISTER, bundle, null);
                            dialog.dismiss();
                            // finish() is used because the argument is a plain Activity, which has
                            // no returnBack.
                            activity.finish();
                        } else {
                            dialog.dismiss();
                        }
                    }
                });
    }

    /**
     * Returns true when back was consumed by closing the login prompt; false leaves back handling
     * to the caller.
     */
    public boolean onBackPressed() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            return true;
        }

        return false;
    }

    public void askVerification() {
        if (type == VerificationType.REGISTER) {//获取验证码
            HashMap<String, String> map = new HashMap<>();
            map.put("phone", tel);
            // Sent without a loading dialog; success is reported only when the activity is a
            // RegisterActivity, through its verificationV.
            VolleyImpl.startVolley(RequestApiInfo.SMS_SEND, map, new IReqHandler() {
                @Override
                public void onRequestSuccess(Object o) {
                    if (activity instanceof RegisterActivity) {
                        ((RegisterActivity) activity).verificationV.sendSMSSuccess();
                    }
                }

                @Override
                public void onRequestError(int e, String errorMsg) {
                    ToastUtil.toastShow(errorMsg);
                }
            });
        } else {
            // Other types ask SMSSDK with countryCode, so clickVerification or
            // checkVerificationCode must have set it first.
            SMSSDK.getVerificationCode(countryCode, tel);
        }
    }
}
