/*
 * Drives the Mine tab's login gate, login by SMS code, and the registration offered to an unknown
 * phone. ReplacementServer.smsCode supplies the code sent to a phone. Each next screen is built
 * from the intent its caller started, and results are handed back with receiveResult. Outcomes are
 * read from LoginUtil.INSTANCE and from the Mine tab's visible text.
 */
package com.sylaza.driver.companion;

import static com.sylaza.driver.companion.AccountSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.sylaza.driver.companion.field.RequestCodeNew;
import com.sylaza.driver.companion.field.ResultCode;
import com.sylaza.driver.companion.ui.activity.user.LoginActivity;
import com.sylaza.driver.companion.ui.activity.user.MainActivity;
import com.sylaza.driver.companion.ui.activity.user.RegisterActivity;
import com.sylaza.driver.companion.ui.views.util.CountDownTextView;
import com.sylaza.driver.companion.utils.CheckAccount;
import com.sylaza.driver.companion.utils.LoginUtil;
import com.sylaza.server.ReplacementServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

/** Log in by SMS code and register, from the login gate of the Mine tab. */
public class LoginJobTest extends AppTestBase {

    @Test
    public void logsInBySmsCodeAndReturnsToTheMineTab() {
        MainActivity main = mineTab();
        tap(main, R.id.user_layout);
        // While logged out, tapping the user area must start the login screen for a result with
        // the START_LOGIN request code; the intent is kept so the result can be returned to main
        // later.
        ShadowActivity.IntentForResult gate = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(RequestCodeNew.START_LOGIN.getCode(), gate.requestCode);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, gate.intent).setup().get();
        // The remaining steps run after this, so a cancelled result arriving first must leave the
        // form usable.
        shadowOf(login).callOnActivityResult(1, Activity.RESULT_CANCELED, null); // a third-party login cancelled

        tap(login, R.id.send_verification);
        toast("请输入手机号");
        // A three-digit number is refused with the same prompt as an empty field.
        type(login, R.id.et_login_phone, "138");
        tap(login, R.id.send_verification);
        toast("请输入手机号");

        type(login, R.id.et_login_phone, "13800000001");
        tap(login, R.id.send_verification);
        toast("验证码已发送");
        // A valid number starts the resend countdown on the send button.
        assertTrue(((CountDownTextView) login.findViewById(R.id.send_verification)).isCounting());
        String code = ReplacementServer.smsCode("13800000001");
        // Appending a digit makes the code wrong, so the login must fail and LoginUtil must stay
        // logged out.
        type(login, R.id.verification_et, code + "9");
        tap(login, R.id.login_btn);
        toast("验证码错误，请重新输入");
        assertFalse(LoginUtil.INSTANCE.isLogin());

        type(login, R.id.verification_et, code);
        tap(login, R.id.login_btn);
        // With the right code the login screen finishes asynchronously, so the test waits instead
        // of asserting at once.
        waitFor(login::isFinishing);
        assertEquals("u1", LoginUtil.INSTANCE.getId());
        assertEquals(ResultCode.LOGIN_SUCCESS.getCode(), shadowOf(login).getResultCode());
        // The result is passed to main by hand, as the framework would do on return.
        shadowOf(main).receiveResult(gate.intent, shadowOf(login).getResultCode(), null);
        // The Mine tab masks the phone: 13800000001 shows its first three digits, four stars, then
        // substring(7), "0001".
        waitFor(() -> texts(main).contains("138****0001"));
    }

    @Test
    public void aMainlandNumberStartingWith19Passes() {
        // With the "86" country code, a number starting with 19 counts as valid.
        assertTrue(CheckAccount.checkPhoneNum("19912345678", "86"));
    }

    @Test
    public void aLoginWhileTheMineTabHasNoViewShowsWhenItComesBack() {
        MainActivity main = mineTab();
        FragmentManager fm = main.getSupportFragmentManager();
        Fragment mine = fm.findFragmentByTag(main.getString(R.string.home_my));
        fm.beginTransaction().detach(mine).commitNow(); // its view goes, as on a back stack
        newUser();
        // The login happened while the fragment had no view; reattaching rebuilds it, and it must
        // no longer show the "点击登录" prompt.
        fm.beginTransaction().attach(mine).commitNow();
        waitFor(() -> !texts(main).contains("点击登录"));
    }

    @Test
    public void anUnregisteredPhoneIsOfferedRegistrationAndRegisters() {
        MainActivity main = mineTab();
        tap(main, R.id.user_layout);
        LoginActivity login = next(main, LoginActivity.class).get();
        String phone = newPhone();
        type(login, R.id.et_login_phone, phone);
        tap(login, R.id.send_verification);
        // For an unregistered phone, the send button asks whether to register instead of sending a
        // code.
        waitFor(() -> texts(login).contains("是否需要立即注册"));
        tap(login, "立即注册");
        assertTrue(login.isFinishing());

        ActivityController<RegisterActivity> register = next(login, RegisterActivity.class);
        RegisterActivity reg = register.get();
        assertTrue(texts(reg).contains(phone));
        tap(reg, R.id.get_validation_code_tv);
        toast("验证码已发送");
        type(reg, R.id.validation_code_et, ReplacementServer.smsCode(phone));
        tap(reg, R.id.register_btn);
        toast("注册成功");
        assertEquals(phone, LoginUtil.INSTANCE.getUser().getAccount());
        assertTrue(reg.isFinishing());
        // Same masking built from the new phone: 13912345678 would read 139****5678.
        waitFor(() -> texts(main).contains(phone.substring(0, 3) + "****" + phone.substring(7)));
        register.destroy();
    }
}
