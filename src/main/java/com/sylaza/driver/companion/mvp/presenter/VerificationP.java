package com.sylaza.driver.companion.mvp.presenter;

import android.text.TextUtils;

import com.sylaza.driver.companion.base.TitleBaseActivity;
import com.sylaza.driver.companion.mvp.model.VerificationM;
import com.sylaza.driver.companion.mvp.model.VerificationType;
import com.sylaza.driver.companion.utils.CheckAccount;
import com.sylaza.util.ToastUtil;

/**
 * Presenter of VerificationV: checks the inputs, then hands the request to VerificationM.
 */
public class VerificationP {

    /**
     * Compared against VerificationType constants; only CHANGE_PWD adds the password check.
     */
    private int type;
    private VerificationM model;

    public VerificationP(TitleBaseActivity activity, int type) {
        this.type = type;
        model = new VerificationM(activity, type);
    }

    /**
     * Asks for a code once the phone number passes the check.
     */
    public void clickVerify(String countryCode, String value, String phone) {
        // A failed check stops here and nothing is sent.
        if (!CheckAccount.checkPhoneNum(phone, countryCode)) {
            return;
        }
        model.clickVerification(countryCode, value, phone);
    }

    /**
     * Checks phone, code and (when resetting the password) the new password, then submits. The
     * model takes the arguments in another order.
     */
    public void clickSubmit(String value, String phone, String verificationCode, String countryCode, String inviteCode) {
        if (!CheckAccount.checkPhoneNum(phone, countryCode)) {
            return;
        }
        // Only emptiness is checked here.
        if (TextUtils.isEmpty(verificationCode)) {
            ToastUtil.toastShow("请输入验证码");
            return;
        }
        // A null value is checked as "", so checkPassword never gets null; other types pass value
        // on unchecked.
        if (type == VerificationType.CHANGE_PWD && !CheckAccount.checkPassword(value == null ? "" : value)) {
            return;
        }
        // Country code comes first here, unlike this method's own parameters.
        model.checkVerificationCode(countryCode, value, phone, verificationCode, inviteCode);
    }

    /**
     * Called from the SMS callback thread; the model posts the follow-up to its handler.
     */
    public void checkSMSSuccess() {
        // Runs off the main thread, so views must not be touched here.
        model.verificySuccess();
    }

    public boolean onBackPressed() {
        return model.onBackPressed();
    }
}
