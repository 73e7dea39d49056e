package com.sylaza.driver.companion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sylaza.driver.companion.net.SylaZaApi;
import com.sylaza.driver.companion.net.VolleyImpl;
import com.sylaza.driver.companion.net.interfaces.IReqHandler;
import com.sylaza.driver.companion.net.resp.UserInfoResponse;
import com.sylaza.driver.companion.ui.activity.WelcomeActivity;
import com.sylaza.driver.companion.ui.activity.user.MainActivity;
import com.sylaza.driver.companion.utils.LoginUtil;
import com.sylaza.interfaces.IApi;
import com.sylaza.server.ReplacementServer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/**
 * Screen-to-screen driving for the job tests: log in, open the started screen, go back with its
 * result. A tall screen, so that the lists show all their rows.
 */
@Config(qualifiers = "h1200dp")
public abstract class ScreenTestBase extends AppTestBase {

    /** Logs the seed user in through the app's own login call, as LoginActivity does. */
    static void login() {
        // The app's own login call sets the login state as a real login would. waitFor below
        // returns once LoginUtil reports it.
        SylaZaApi.INSTANCE.login("13800000001", "123456", new IReqHandler<UserInfoResponse>() {
            @Override
            public void onRequestSuccess(UserInfoResponse result) {
                LoginUtil.INSTANCE.LoginComplete(result.getUser());
            }

            @Override
            public void onRequestError(int code, String message) {
                // A refused seed login throws from the callback instead of passing silently.
                throw new AssertionError(message);
            }
        });
        waitFor(LoginUtil.INSTANCE::isLogin);
    }

    /** The launcher, followed to the main screen, with the location permission granted. */
    static ActivityController<MainActivity> main() {
        // The permissions are granted before the welcome screen is built, so the screens see them
        // from their first check.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        ActivityController<WelcomeActivity> welcome = Robolectric.buildActivity(WelcomeActivity.class).setup();
        Intent next;
        // Started intents without a component are skipped until one names a screen. The welcome
        // screen must start one, or next ends up null and this line throws.
        do next = shadowOf(welcome.get()).getNextStartedActivity(); while (next.getComponent() == null);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, next).setup();
        live.add(main);
        waitFor(() -> texts(main.get()).contains("搜索门店"));
        return main;
    }

    /** A screen opened directly with the given intent. */
    static <T extends Activity> ActivityController<T> start(Class<T> cls, Intent intent) {
        ActivityController<T> screen = Robolectric.buildActivity(cls, intent).setup();
        live.add(screen);
        return screen;
    }

    /** The screen that `from` started last, opened as Android would (the caller pauses). */
    static <T extends Activity> ActivityController<T> open(ActivityController<?> from, Class<T> cls) {
        // Robolectric records every start in both queues (a plain start has request code -1). Both
        // queues are popped so that later reads do not see this start again.
        ShadowActivity.IntentForResult started = shadowOf(from.get()).getNextStartedActivityForResult();
        shadowOf(from.get()).getNextStartedActivity();
        assertNotNull("nothing started from " + from.get(), started);
        assertEquals(cls.getName(), started.intent.getComponent().getClassName());
        // The parent is paused before the child is created, in the same order Android uses.
        from.pause();
        ActivityController<T> child = Robolectric.buildActivity(cls, started.intent).setup();
        requestCodes.put(child.get(), started.requestCode);
        live.add(child);
        return child;
    }

    /**
     * Keyed by identity, so each child's request code is found again by that exact instance.
     */
    private static final Map<Activity, Integer> requestCodes = new IdentityHashMap<>();
    /**
     * These are static and so shared across tests. closeScreens empties both lists after every
     * test.
     */
    private static final List<ActivityController<?>> live = new ArrayList<>();

    /** Screens left open are closed, so nothing of theirs (bus subscribers) outlives the test. */
    @After
    public void closeScreens() {
        // Screens close in reverse order, children before the screens that opened them. A screen
        // that was already destroyed throws and is skipped.
        for (int i = live.size() - 1; i >= 0; i--) {
            try {
                live.get(i).pause().stop().destroy();
            } catch (RuntimeException ignored) {
                // already gone
            }
        }
        live.clear();
        requestCodes.clear();
        // Each test starts from the seed records: the server goes with the test.
        String host = RuntimeEnvironment.getApplication().getString(R.string.release_api_base_host_url);
        // The port is read from the app's own API host string, so this is the server the app talks
        // to.
        ReplacementServer.start(Uri.parse(host).getPort()).stop();
    }

    /** The finished screen goes away; its result reaches the one below, which comes back to the front. */
    static void back(ActivityController<?> child, ActivityController<?> parent) {
        assertTrue(child.get() + " is still open", child.get().isFinishing());
        Integer requestCode = requestCodes.remove(child.get());
        // A null code means the child was opened with start(). A negative code means a plain
        // startActivity. In neither case is a result delivered.
        if (requestCode != null && requestCode >= 0) {
            shadowOf(parent.get()).receiveResult(child.get().getIntent(), shadowOf(child.get()).getResultCode(),
                    shadowOf(child.get()).getResultIntent());
        }
        // The child pauses, then the parent resumes, then the child stops: the order Android uses
        // when going back.
        child.pause();
        parent.resume();
        child.stop().destroy();
        live.remove(child);
        waitFor(() -> true);
    }

    /** Taps the shown text: the view itself or the nearest clickable view around it. */
    static void tap(View root, String text) {
        // Then the tap climbs to the nearest ancestor with a click listener. Reaching the top
        // without one fails with an exception.
        View view = find(root, text);
        assertNotNull("no \"" + text + "\" in " + texts(root), view);
        while (!view.hasOnClickListeners()) view = (View) view.getParent();
        view.performClick();
        waitFor(() -> true);
    }

    static void tap(Activity activity, String text) {
        tap(activity.getWindow().getDecorView(), text);
    }

    static View find(View view, String text) {
        // Hidden subtrees are skipped entirely, and the text must match the whole shown text
        // exactly.
        if (view.getVisibility() != View.VISIBLE) return null;
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Asks the server through the app's own request call and waits for the reply. */
    @SuppressWarnings("unchecked")
    static <T> T ask(IApi api, Map<String, String> params) {
        Object[] reply = new Object[1];
        // The params are copied into a HashMap before the call.
        VolleyImpl.startVolley(api, new HashMap<>(params), new IReqHandler<T>() {
            @Override
            public void onRequestSuccess(T result) {
                reply[0] = result;
            }

            @Override
            public void onRequestError(int code, String message) {
                // An error is stored in the same slot, so the wait ends on either outcome and the
                // error is rethrown on the test thread. A null success result never ends the wait.
                reply[0] = new AssertionError(message);
            }
        });
        waitFor(() -> reply[0] != null);
        if (reply[0] instanceof AssertionError) throw (AssertionError) reply[0];
        return (T) reply[0];
    }
}
