package com.sylaza.driver.companion;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sylaza.server.ReplacementServer;
import com.sylaza.util.BaseActivityManager;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Runs the app under Robolectric (the Application from the manifest first) against the replacement
 * server on the port that the app's own host setting names.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    @Before
    public void startServer() {
        // Robolectric keeps the app's static state between tests: no screen of an earlier test
        // is the active one.
        BaseActivityManager.activeActivity = null;
        // Nor does a reply to an earlier test's request arrive in this one.
        App.getRequestQueue().cancelAll(request -> true);
        String host = RuntimeEnvironment.getApplication().getString(R.string.release_api_base_host_url);
        // Uri.getPort gives -1 when the host URL names no port.
        int port = Uri.parse(host).getPort();
        // Development only: -Dserver.port=N lets several checkouts run their tests at once.
        int own = Integer.getInteger("server.port", port);
        // Every test starts from the seed records.
        ReplacementServer.start(own).stop();
        ReplacementServer.start(own);
        if (own != port) {
            // Only the ":port" text is swapped, e.g. ":8080" becomes ":9090" under
            // -Dserver.port=9090; without an override the URLs are left as they are.
            App.hostUrl = App.hostUrl.replace(":" + port, ":" + own);
            App.mobileUrl = App.mobileUrl.replace(":" + port, ":" + own);
        }
    }

    /** No request of this test is answered once it is over. */
    @After
    public void dropPendingRequests() {
        App.getRequestQueue().cancelAll(request -> true);
    }

    /** Lets the main looper run (Volley replies arrive there) until the condition holds. */
    protected static void waitFor(BooleanSupplier condition) {
        // Ten seconds of wall-clock time, however far the looper's clock is moved.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            // Idling first runs everything already posted, so a condition that already holds
            // returns after one pass.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting");
            try {
                // Short sleeps give network threads time to post their replies before the next
                // idle.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** The texts shown in a view tree, in layout order. */
    protected static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    protected static List<String> texts(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    private static void collect(View view, List<String> out) {
        // Hidden or gone views and all their children are left out.
        if (view.getVisibility() != View.VISIBLE) return;
        // Empty texts are left out, so blank fields add no entries.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collect(group.getChildAt(i), out);
        }
    }
}
