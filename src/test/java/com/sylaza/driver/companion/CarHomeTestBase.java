package com.sylaza.driver.companion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.sylaza.driver.companion.bean.User;
import com.sylaza.driver.companion.net.RequestApiInfo;
import com.sylaza.driver.companion.net.VolleyImpl;
import com.sylaza.driver.companion.net.interfaces.IReqHandler;
import com.sylaza.driver.companion.net.resp.UserInfoResponse;
import com.sylaza.driver.companion.utils.LoginUtil;
import com.sylaza.server.ReplacementServer;

import java.util.HashMap;
import java.util.Map;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Helpers of the car and home job tests: signing in through the app's requests, taps, started screens. */
public abstract class CarHomeTestBase extends AppTestBase {

    /**
     * Counter appended to new phone numbers so that two users made in the same run never share
     * one.
     */
    private static int phones;

    /** Sends one request through the app's VolleyImpl and waits for its answer (null on an error reply). */
    @SuppressWarnings("unchecked")
    protected static <T> T request(RequestApiInfo api, String... keyValues) {
        Map<String, String> map = new HashMap<>();
        // Arguments are key, value pairs; an odd count throws ArrayIndexOutOfBoundsException on
        // the last key.
        for (int i = 0; i < keyValues.length; i += 2) map.put(keyValues[i], keyValues[i + 1]);
        // One-element arrays let the callbacks, which run on the main looper, hand back the
        // result.
        Object[] box = new Object[1];
        boolean[] done = {false};
        VolleyImpl.startVolley(api, map, new IReqHandler<T>() {
            public void onRequestSuccess(T result) { box[0] = result; done[0] = true; }
            public void onRequestError(int code, String message) { done[0] = true; }
        });
        // No answer within waitFor's ten seconds fails the test.
        waitFor(() -> done[0]);
        // Unchecked: T must match what the api's reply parses into, or the caller's assignment
        // throws ClassCastException.
        return (T) box[0];
    }

    /** Signs in as the seed user 13800000001. */
    protected static void signInSeedUser() {
        UserInfoResponse r = request(RequestApiInfo.LOGIN, "account", "13800000001", "pwd", "123456");
        LoginUtil.INSTANCE.LoginComplete(r.getUser());
    }

    /** Registers a new user with an SMS code and signs in as it: a user with no car. */
    protected static User signInNewUser() {
        // nanoTime ending in 0042 and a counter of 0 give "1390000420". The middle part has 1 to 4
        // digits, so lengths vary.
        String phone = "1390000" + (System.nanoTime() % 10000) + (phones++);
        request(RequestApiInfo.SMS_SEND, "phone", phone);
        // The code is read back from the replacement server for the phone just sent to.
        UserInfoResponse r = request(RequestApiInfo.SMS_REGIST, "phone", phone, "code", ReplacementServer.smsCode(phone));
        LoginUtil.INSTANCE.LoginComplete(r.getUser());
        return r.getUser();
    }

    /** Signs out (the sign-in state outlives a test). */
    protected static void signOut() {
        // loginOut takes an activity; an unattached one built here serves.
        if (LoginUtil.INSTANCE.isLogin()) LoginUtil.INSTANCE.loginOut(Robolectric.buildActivity(Activity.class).get());
    }

    /** The visible view showing exactly this text. */
    protected static View find(View root, String text) {
        View found = findOrNull(root, text);
        assertNotNull("no view shows " + text + " in " + texts(root), found);
        return found;
    }

    private static View findOrNull(View view, String text) {
        // Hidden subtrees are not searched; the first match in depth-first layout order wins.
        if (view.getVisibility() != View.VISIBLE) return null;
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View v = findOrNull(((ViewGroup) view).getChildAt(i), text);
                if (v != null) return v;
            }
        }
        return null;
    }

    /** Taps the text: the nearest view holding it that listens for clicks, or its row in a list. */
    protected static void tap(Activity activity, String text) {
        // From the view showing the text, climbs to the first ancestor with a click listener, or
        // stops at a direct child of an AdapterView, i.e. a list row.
        View v = find(activity.getWindow().getDecorView(), text);
        while (!v.hasOnClickListeners() && !(v.getParent() instanceof AdapterView)) v = (View) v.getParent();
        if (v.hasOnClickListeners()) {
            v.performClick();
        } else {
            AdapterView<?> list = (AdapterView<?>) v.getParent();
            int position = list.getPositionForView(v);
            // List rows are clicked through the AdapterView with their position and id, as a touch
            // on the row would be.
            list.performItemClick(v, position, list.getItemIdAtPosition(position));
        }
        // Idles once so that what the click posted runs before returning.
        waitFor(() -> true);
    }

    protected static void drainStarted() {
        // Throws away every start recorded so far, so nextStarted and open see only later ones.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) { }
    }

    /** The next screen the app started (through an activity or the application). */
    protected static Intent nextStarted() {
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("nothing was started", next);
        return next;
    }

    protected static String nextStartedClass() {
        Intent next = nextStarted();
        // Implicit intents have no component, so their action is returned instead.
        return next.getComponent() == null ? next.getAction() : next.getComponent().getClassName();
    }

    /** Builds the next started screen, which must be of this class, and waits for it to settle. */
    protected static <A extends Activity> A open(Class<A> cls) {
        Intent next = nextStarted();
        assertEquals(cls.getName(), next.getComponent().getClassName());
        // Built from the started intent so its extras reach the new screen.
        A activity = Robolectric.buildActivity(cls, next).setup().get();
        waitFor(() -> true);
        return activity;
    }
}
