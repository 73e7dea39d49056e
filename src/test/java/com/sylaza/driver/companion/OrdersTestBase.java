package com.sylaza.driver.companion;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TabHost;

import com.sylaza.driver.companion.net.RequestApiInfo;
import com.sylaza.driver.companion.net.SylaZaApi;
import com.sylaza.driver.companion.net.VolleyImpl;
import com.sylaza.driver.companion.ui.activity.order.OrderDetailActivity;
import com.sylaza.driver.companion.ui.activity.user.MainActivity;
import com.sylaza.driver.companion.net.interfaces.IReqHandler;
import com.sylaza.driver.companion.net.resp.UserInfoResponse;
import com.sylaza.driver.companion.utils.DefaultCar;
import com.sylaza.driver.companion.utils.LoginUtil;
import com.sylaza.server.ReplacementServer;

import java.util.Map;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowContextWrapper;
import org.robolectric.shadows.ShadowToast;

/** Helpers of the order tests: the seed account's login and following the screens the app opens. */
abstract class OrdersTestBase extends AppTestBase {

    /**
     * Each test starts from the seed records (the server goes with the test) and leaves the app's
     * session, kept in memory, as it found it: logged out, no default car, WeChat as pay method.
     */
    @After
    public void stopServer() {
        // Logging out needs a context, and a bare Activity serves.
        LoginUtil.INSTANCE.loginOut(Robolectric.buildActivity(Activity.class).get());
        new DefaultCar().getInstance().setCarBean(null);
        // Pay method 1 is WeChat.
        LoginUtil.INSTANCE.savePayMethond(1);
        // The server listens on the port of the app's release host.
        String host = RuntimeEnvironment.getApplication().getString(R.string.release_api_base_host_url);
        // Stopping the server drops what this test changed, so the next test starts from the seed
        // records.
        ReplacementServer.start(Uri.parse(host).getPort()).stop();
    }

    /** Logs the seed account in through the app's own login request. */
    static void login() {
        // The seed account's phone and password.
        SylaZaApi.INSTANCE.login("13800000001", "123456", new IReqHandler<UserInfoResponse>() {
            @Override
            public void onRequestSuccess(UserInfoResponse result) {
                LoginUtil.INSTANCE.LoginComplete(result.getUser());
            }

            @Override
            public void onRequestError(int code, String message) {
                // A failed login fails the test.
                throw new AssertionError(message);
            }
        });
        // The request answers asynchronously; the session is set only in the success callback.
        waitFor(LoginUtil.INSTANCE::isLogin);
    }

    /** The next screen started from the given one (a permission request is no screen). */
    static Intent started(Context from) {
        ShadowContextWrapper shadow = Shadow.extract(from);
        Intent[] found = new Intent[1];
        waitFor(() -> {
            // Started intents are drained in order; those without a component, such as permission
            // requests, are skipped and consumed.
            for (Intent i; (i = shadow.getNextStartedActivity()) != null; ) {
                if (i.getComponent() != null) {
                    found[0] = i;
                    return true;
                }
            }
            return false;
        });
        // found[0] is set before the wait can return true.
        return found[0];
    }

    /** The screen that the given one started, built and shown. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T next(Activity from) {
        Intent intent = started(from);
        try {
            // The screen class comes from the intent's component. The cast to T is unchecked, so a
            // wrong type fails where the caller assigns it.
            return (T) Robolectric.buildActivity((Class<T>) Class.forName(intent.getComponent().getClassName()), intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Mine tab → one of its order entries → the order row showing the text → its detail. */
    static OrderDetailActivity openOrder(int entry, String rowText) {
        MainActivity main = AppStartTest.startMain();
        ((TabHost) main.findViewById(R.id.tab_host)).setCurrentTab(3);
        // The entry exists only after the tab switch has built the Mine tab's view.
        waitFor(() -> main.findViewById(entry) != null);
        click(main, entry);
        Activity orders = next(main);
        ViewGroup list = (ViewGroup) firstRow(orders).getParent();
        waitFor(() -> row(list, rowText) != null);
        row(list, rowText).performClick();
        OrderDetailActivity detail = next(orders);
        // The detail loads its order asynchronously.
        waitFor(() -> detail.getOrder() != null);
        return detail;
    }

    /**
     * Returns the first direct child whose texts contain the text, or null. Only rows the list has
     * laid out are searched.
     */
    static View row(ViewGroup list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(text)) return list.getChildAt(i);
        }
        return null;
    }

    /** Taps 确定 on the dialog the screen shows. */
    static void confirm(Activity activity) {
        activity.getWindow().getDecorView().findViewById(R.id.confirm_tv).performClick();
        waitFor(() -> true);
    }

    /** Sends a request as the app does and waits for its answer. */
    static <T> T request(RequestApiInfo api, Map<String, String> params) {
        // Arrays let the anonymous handler write results that the enclosing method reads.
        Object[] answer = new Object[1];
        boolean[] done = new boolean[1];
        VolleyImpl.startVolley(api, params, new IReqHandler<T>() {
            @Override
            public void onRequestSuccess(T result) {
                answer[0] = result;
                done[0] = true;
            }

            @Override
            public void onRequestError(int code, String message) {
                throw new AssertionError(message);
            }
        });
        waitFor(() -> done[0]);
        // The unchecked cast trusts the caller's T to match the response the api answers with.
        @SuppressWarnings("unchecked") T result = (T) answer[0];
        return result;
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
        // Waits for a shown list that has at least one row.
        waitFor(() -> rows(activity.getWindow().getDecorView()) != null);
        return rows(activity.getWindow().getDecorView()).getChildAt(0);
    }

    /**
     * Depth-first search for the first RecyclerView that is shown and has children, so hidden
     * pager pages and empty lists are passed over.
     */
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
