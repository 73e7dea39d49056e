package com.sylaza.driver.companion;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.sylaza.driver.companion.net.SylaZaApi;
import com.sylaza.driver.companion.net.interfaces.IReqHandler;
import com.sylaza.driver.companion.net.resp.UserInfoResponse;
import com.sylaza.driver.companion.utils.LoginUtil;
import com.sylaza.server.ReplacementServer;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Helpers of the order tests: the seed account's login and following the screens the app opens. */
abstract class OrdersTestBase extends AppTestBase {

    /** Each test starts from the seed records: the server goes with the test. */
    @After
    public void stopServer() {
        String host = RuntimeEnvironment.getApplication().getString(R.string.release_api_base_host_url);
        ReplacementServer.start(Uri.parse(host).getPort()).stop();
    }

    /** Logs the seed account in through the app's own login request. */
    static void login() {
        SylaZaApi.INSTANCE.login("13800000001", "123456", new IReqHandler<UserInfoResponse>() {
            @Override
            public void onRequestSuccess(UserInfoResponse result) {
                LoginUtil.INSTANCE.LoginComplete(result.getUser());
            }

            @Override
            public void onRequestError(int code, String message) {
                throw new AssertionError(message);
            }
        });
        waitFor(LoginUtil.INSTANCE::isLogin);
    }

    /** The screen that the given one started, built and shown. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T next(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null) throw new AssertionError("nothing started from " + from);
        try {
            return (T) Robolectric.buildActivity((Class<T>) Class.forName(intent.getComponent().getClassName()), intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        waitFor(() -> true);
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Waits for the first list row of the screen and returns it. */
    static View firstRow(Activity activity) {
        waitFor(() -> rows(activity.getWindow().getDecorView()) != null);
        return rows(activity.getWindow().getDecorView()).getChildAt(0);
    }

    private static RecyclerView rows(View view) {
        if (view instanceof RecyclerView && ((RecyclerView) view).getChildCount() > 0 && view.isShown()) {
            return (RecyclerView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RecyclerView found = rows(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }
}
