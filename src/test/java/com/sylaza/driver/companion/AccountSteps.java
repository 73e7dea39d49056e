/*
 * Helpers for account tests, which drive the app through its screens and through the replacement
 * server. mineTab starts the app logged out on the Mine tab, and newUser registers a random phone
 * and logs it in. call and serverUser send requests and block until the handler fills an
 * AtomicReference. next, type and tap drive the screens, with tap idling the main looper so posted
 * work runs before the next step; toast waits for a message.
 */
package com.sylaza.driver.companion;

import static org.junit.Assert.assertEquals;
import static com.sylaza.driver.companion.AppTestBase.texts;
import static com.sylaza.driver.companion.AppTestBase.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TabHost;
import android.widget.TextView;

import com.sylaza.driver.companion.bean.User;
import com.sylaza.driver.companion.net.RequestApiInfo;
import com.sylaza.driver.companion.net.SylaZaApi;
import com.sylaza.driver.companion.net.VolleyImpl;
import com.sylaza.driver.companion.net.interfaces.IReqHandler;
import com.sylaza.driver.companion.net.resp.UserInfoResponse;
import com.sylaza.driver.companion.ui.activity.user.MainActivity;
import com.sylaza.driver.companion.utils.LoginUtil;
import com.sylaza.server.ReplacementServer;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.atomic.AtomicReference;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Steps shared by the account job tests: the Mine tab, a fresh account, taps and what the server holds. */
final class AccountSteps {

    /** The program's start, logged out, on the Mine tab. */
    static MainActivity mineTab() {
        MainActivity main = AppStartTest.startMain();
        // Logs out so that the tab shows its logged-out prompt, which the wait below depends on.
        if (LoginUtil.INSTANCE.isLogin()) LoginUtil.INSTANCE.loginOut(main);
        ((TabHost) main.findViewById(R.id.tab_host)).getTabWidget().getChildTabViewAt(3).performClick();
        // The prompt appears only after the tab has switched and the logged-out state is shown.
        waitFor(() -> texts(main).contains("点击登录"));
        return main;
    }

    static String newPhone() {
        // Zero-padding to eight digits keeps the phone at eleven digits: a draw of 42 gives
        // 13900000042.
        return "139" + String.format("%08d", new Random().nextInt(100000000));
    }

    /** Registers a new phone on the server (SMS_SEND, then SMS_REGIST with its code) and logs it in. */
    static User newUser() {
        String phone = newPhone();
        Map<String, String> map = new HashMap<>();
        map.put("phone", phone);
        call(RequestApiInfo.SMS_SEND, map);
        // The same map is reused, now with the code that the server generated for this phone after
        // SMS_SEND.
        map.put("code", ReplacementServer.smsCode(phone));
        User user = ((UserInfoResponse) call(RequestApiInfo.SMS_REGIST, map)).getUser();
        // Logs the registered user in locally without going through the login screen.
        LoginUtil.INSTANCE.LoginComplete(user);
        return user;
    }

    /** The user as the server now holds it (GET_USER_INFO). */
    static User serverUser(String id) {
        AtomicReference<Object> got = new AtomicReference<>();
        SylaZaApi.INSTANCE.getUserInfo(id, handler(got));
        waitFor(() -> got.get() != null);
        // If the request fails, the reference holds the error message and this cast throws.
        return ((UserInfoResponse) got.get()).getUser();
    }

    static Object call(RequestApiInfo api, Map<String, String> map) {
        AtomicReference<Object> got = new AtomicReference<>();
        VolleyImpl.startVolley(api, map, handler(got));
        waitFor(() -> got.get() != null);
        return got.get();
    }

    /**
     * Both outcomes fill the reference, so a wait on it ends on success or failure; callers tell
     * them apart by the value's type.
     */
    private static <T> IReqHandler<T> handler(AtomicReference<Object> got) {
        return new IReqHandler<T>() {
            @Override
            public void onRequestSuccess(T result) {
                got.set(result);
            }

            @Override
            public void onRequestError(int code, String message) {
                got.set(message);
            }
        };
    }

    /** The screen the app started from this one, built as Android would. */
    static <T extends Activity> ActivityController<T> next(Activity from, Class<T> cls) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        // Fails early if the app started some other screen.
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup();
    }

    static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    static void tap(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Runs the work that the click posted to the main thread before the step returns.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** Taps the shown view (a button or a dialog row) that carries this text. */
    static void tap(Activity activity, String text) {
        View view = find(activity.getWindow().getDecorView(), text);
        // The message lists the texts on screen to show what was there instead.
        if (view == null) throw new AssertionError("no \"" + text + "\" on screen: " + texts(activity));
        view.performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    private static View find(View view, String text) {
        // An invisible view hides its whole subtree, so nothing under it can be tapped.
        if (view.getVisibility() != View.VISIBLE) return null;
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return view;
        if (view instanceof ViewGroup) {
            // Children are searched from last to first, so a view drawn on top, such as a dialog
            // row, is found before a view under it with the same text.
            for (int i = ((ViewGroup) view).getChildCount() - 1; i >= 0; i--) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Waits until a new toast says this. */
    static void toast(String text) {
        try {
            waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
            // Clearing the toast record makes the next call wait for a newly shown toast rather
            // than match this one.
            ShadowToast.reset();
        } catch (AssertionError e) {
            throw new AssertionError("toast \"" + text + "\" not shown; latest: " + ShadowToast.getTextOfLatestToast() + " of " + ShadowToast.shownToastCount());
        }
    }
}
