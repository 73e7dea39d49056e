package com.sylaza.driver.companion;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.support.v7.widget.RecyclerView;
import android.widget.TabHost;

import com.sylaza.driver.companion.net.RequestApiInfo;
import com.sylaza.driver.companion.net.VolleyImpl;
import com.sylaza.driver.companion.net.interfaces.IReqHandler;
import com.sylaza.driver.companion.net.resp.UserInfoResponse;
import com.sylaza.driver.companion.ui.activity.user.MainActivity;
import com.sylaza.driver.companion.utils.LoginUtil;
import com.sylaza.server.ReplacementServer;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import org.junit.After;
import org.robolectric.Robolectric;

/** Steps shared by the tests of the coupons, points, messages, share and push area. */
public abstract class CouponAreaTestBase extends AppTestBase {

    /** Logs in over SMS with the app's own requests and LoginUtil, as the login screen does. */
    static void login(String phone) {
        // SMS_SEND comes first, as on the login screen; the code sent back is then read from
        // ReplacementServer for the same phone.
        call(RequestApiInfo.SMS_SEND, "phone", phone);
        UserInfoResponse user = (UserInfoResponse) call(RequestApiInfo.SMS_LOGIN, "phone", phone, "code", ReplacementServer.smsCode(phone));
        LoginUtil.INSTANCE.LoginComplete(user.getUser());
    }

    /** One request through VolleyImpl; its reply's data, or AssertionError with the server's message. */
    static Object call(RequestApiInfo api, String... params) {
        Map<String, String> map = new HashMap<>();
        // Params are name/value pairs: ("phone", p) gives {phone=p}. An odd count throws
        // ArrayIndexOutOfBoundsException on the last name.
        for (int i = 0; i < params.length; i += 2) map.put(params[i], params[i + 1]);
        // A one-slot array, because the anonymous handler can only write through an effectively
        // final local.
        Object[] reply = new Object[1];
        VolleyImpl.startVolley(api, map, new IReqHandler<Object>() {
            public void onRequestSuccess(Object result) { reply[0] = result; }
            // The error is stored, not thrown, so it is raised on the test thread after the wait
            // rather than inside the Volley callback.
            public void onRequestError(int code, String message) { reply[0] = new AssertionError(message); }
        });
        // A success whose result is null leaves the slot empty, so this wait would not end.
        waitFor(() -> reply[0] != null);
        if (reply[0] instanceof AssertionError) throw (AssertionError) reply[0];
        return reply[0];
    }

    /** Logs in, starts the app and taps the 我的 tab. */
    static MainActivity mineTab(String phone) {
        login(phone);
        MainActivity main = AppStartTest.startMain();
        ((TabHost) main.findViewById(R.id.tab_host)).setCurrentTab(3);
        settle();
        return main;
    }

    /** Runs the main looper with the clock moving, so replies arrive and frames are laid out. */
    static void settle() {
        // Five 20 ms steps move the clock 100 ms in all, so delayed posts due by then also run.
        for (int i = 0; i < 5; i++) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
    }

    /** The next activity the app started from there, skipping system intents (permission requests). */
    static Intent next(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        while (intent != null && intent.getComponent() == null) intent = shadowOf(from).getNextStartedActivity();
        return intent;
    }

    static <T extends Activity> T open(Activity from, Class<T> type) {
        return build(type, next(from));
    }

    static <T extends Activity> T build(Class<T> type, Intent intent) {
        // A null intent fails here with NullPointerException before anything is built.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // setup() takes the activity through create, start and resume, so it is shown.
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        settle();
        return activity;
    }

    /** The list row that shows the text. */
    static View row(Activity activity, String text) {
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // Only attached children are searched, so a row scrolled out of view is not found.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(text)) return list.getChildAt(i);
        }
        throw new AssertionError("no row " + text + " in " + texts(list));
    }

    static void waitForText(Activity activity, String text) {
        waitFor(() -> {
            // Settles on every poll so replies and layout happen between checks.
            settle();
            return texts(activity).contains(text);
        });
    }

    /** Taps the list row that shows the text. */
    static void tapRow(Activity activity, String text) {
        row(activity, text).performClick();
        settle();
    }

    /** LoginUtil keeps the user in memory across tests: each test ends logged out. */
    @After
    public void logOut() {
        // A plain Activity built only for this call is passed to loginOut.
        if (LoginUtil.INSTANCE.isLogin()) LoginUtil.INSTANCE.loginOut(Robolectric.buildActivity(Activity.class).get());
    }
}
