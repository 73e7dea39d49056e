/*
 * Exercises the settings screen reached from the mine tab and the account settings with the
 * code-based password reset. Views are tapped by id, and toasts and visible texts are read through
 * base-class helpers and AccountSteps. The first test seeds Glide's photo cache with a 2 MB file
 * so its size shows, then clears it, opens the about page, checks for updates against the
 * installed version code and logs out. The second test resets the password using the code the SMS
 * library records as sent and confirms the new password by logging in through the API. It then
 * makes the server refuse a second reset by binding the user to another number.
 */
package com.sylaza.driver.companion;

import static com.sylaza.driver.companion.AccountSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import com.bumptech.glide.Glide;
import com.sylaza.driver.companion.bean.User;
import com.sylaza.driver.companion.net.RequestApiInfo;
import com.sylaza.driver.companion.net.resp.UserInfoResponse;
import com.sylaza.driver.companion.ui.activity.set.ChangePwdActivity;
import com.sylaza.driver.companion.ui.activity.set.MySettingActivity;
import com.sylaza.driver.companion.ui.activity.set.SetingAccountActivity;
import com.sylaza.driver.companion.ui.activity.user.MainActivity;
import com.sylaza.driver.companion.utils.LoginUtil;
import com.sylaza.driver.companion.utils.Utils;
import com.sylaza.driver.companion.webview.CommonWebViewActivity;

import cn.smssdk.SMSSDK;

import java.io.File;
import java.io.RandomAccessFile;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

/** Settings (cache, about, update check, log out) and the account settings with the password reset. */
public class SettingsJobTest extends AppTestBase {

    /**
     * Presses the positive button of the latest alert dialog, then idles the main looper so work
     * posted by the click runs before the next assertion.
     */
    private static void confirm() {
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void settingsClearTheCacheOpenAboutCheckForUpdatesAndLogOut() throws Exception {
        MainActivity main = mineTab();
        newUser();
        File cache = Glide.getPhotoCacheDir(RuntimeEnvironment.getApplication());
        try (RandomAccessFile file = new RandomAccessFile(new File(cache, "picture"), "rw")) {
            // setLength grows the file to 2 × 1024 × 1024 bytes without writing them, which the
            // settings screen shows as "2.00M".
            file.setLength(2 * 1024 * 1024);
        }
        tap(main, R.id.setting_tv);
        MySettingActivity settings = next(main, MySettingActivity.class).get();
        assertTrue(texts(settings).contains("2.00M"));
        tap(settings, R.id.seting_clean_layout);
        confirm();
        toast("清理完成");
        assertTrue(texts(settings).contains("0.00M"));

        tap(settings, R.id.seting_about_layout);
        CommonWebViewActivity about = next(settings, CommonWebViewActivity.class).get();
        WebView page = (WebView) about.findViewById(R.id.wv_common_webview_webview);
        assertEquals(App.mobileUrl + "/app/about.html?v1=1.0&v2=1", shadowOf(page).getLastLoadedUrl());
        tap(settings, R.id.feed_back_tv);

        // The server offers version 1: no dialog for version 1, the dialog for an older install.
        LoginUtil.INSTANCE.setRedPointResp(null);
        tap(settings, R.id.check_update);
        waitFor(() -> LoginUtil.INSTANCE.getRedPointResp() != null);
        assertFalse(texts(settings).contains("更新提示"));
        // Setting the installed versionCode to 0 makes it lower than the offered version 1, so the
        // second check must show the update prompt.
        shadowOf(settings.getPackageManager()).getInternalMutablePackageInfo(settings.getPackageName()).versionCode = 0;
        tap(settings, R.id.check_update);
        waitFor(() -> texts(settings).contains("更新提示"));

        tap(settings, R.id.seting_out_login_layout);
        confirm();
        // Logging out clears the login state, hides the log-out row and makes the mine tab show
        // its login prompt again.
        assertFalse(LoginUtil.INSTANCE.isLogin());
        assertEquals(View.GONE, settings.findViewById(R.id.seting_out_login_layout).getVisibility());
        waitFor(() -> texts(main).contains("点击登录"));
    }

    @Test
    public void accountSettingsResetThePasswordByCode() {
        AppStartTest.startMain();
        User user = newUser();
        String phone = user.getAccount();
        SetingAccountActivity account = Robolectric.buildActivity(SetingAccountActivity.class).setup().get();
        // Only the digits from index 7 on are shown after seven asterisks; for an 11-digit number
        // that is its last four digits.
        assertTrue(texts(account).contains("*******" + phone.substring(7)));
        tap(account, R.id.seting_account_change_phone_layout);
        ActivityController<ChangePwdActivity> controller = next(account, ChangePwdActivity.class);
        ChangePwdActivity reset = controller.get();
        assertTrue(texts(reset).contains("重置密码"));

        type(reset, R.id.phone_et, phone);
        tap(reset, R.id.get_validation_code_tv);
        toast("验证码已发送");
        // SMSSDK.getSentCode gives the code recorded for that phone, so the test can type it
        // without a real message.
        type(reset, R.id.validation_code_et, SMSSDK.getSentCode(phone));
        // "abc" is rejected for its length with the 6 to 18 character message, and the form stays
        // open for the next try.
        type(reset, R.id.value_et, "abc");
        tap(reset, R.id.register_btn);
        toast("请输入6~18位密码");
        type(reset, R.id.value_et, "newpass1");
        tap(reset, R.id.register_btn);
        toast("修改成功");
        assertTrue(reset.isFinishing());

        Map<String, String> map = new HashMap<>();
        map.put("account", phone);
        // Utils.calc transforms the password the same way the app does before sending it; a login
        // with the new password must return the same user.
        map.put("pwd", Utils.calc("newpass1"));
        assertEquals(user.getId(), ((UserInfoResponse) call(RequestApiInfo.LOGIN, map)).getUser().getId());
        // The first reset screen is destroyed before a second one is opened from the account
        // settings.
        controller.destroy();

        // A reset the server refuses (the number was moved to another meanwhile) says why and lets go of the screen.
        tap(account, R.id.seting_account_change_phone_layout);
        ChangePwdActivity refused = next(account, ChangePwdActivity.class).get();
        type(refused, R.id.phone_et, phone);
        tap(refused, R.id.get_validation_code_tv);
        toast("验证码已发送");
        type(refused, R.id.validation_code_et, SMSSDK.getSentCode(phone));
        type(refused, R.id.value_et, "newpass2");
        // Binding the user to a fresh number through the API makes the old number unregistered, so
        // the next reset is refused.
        map.clear();
        map.put("account", newPhone());
        map.put("userId", user.getId());
        call(RequestApiInfo.USER_BANG_DING_TEL, map);
        tap(refused, R.id.register_btn);
        toast("该手机号未注册");
        // After the refusal the loading dialog must be closed, or the screen would stay blocked.
        assertFalse(refused.loadingDialogIsShowing());
    }
}
