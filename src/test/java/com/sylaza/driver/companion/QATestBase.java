/*
 * Shared helpers for the news and Q&A tests. call posts a form straight to the test server and
 * returns the data of a successful reply. login uses call to sign in seed user u1. start launches
 * MainActivity and waits until the question categories have arrived. opened, find and row move the
 * test to a started activity and to views found by their text. Tests usually call login before
 * start, drive the screens, then check the server's records with call.
 */
package com.sylaza.driver.companion;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TabHost;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sylaza.driver.companion.bean.User;
import com.sylaza.driver.companion.instance.CategoryManager;
import com.sylaza.driver.companion.utils.LoginUtil;

import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

/** Helpers of the news and Q&A tests; a tall screen shows a list's rows at once. */
@Config(qualifiers = "w360dp-h1280dp")
abstract class QATestBase extends AppTestBase {

    /** One request straight to the server (as another user or app would make it); returns its data. */
    static JSONObject call(String api, String... keysAndValues) throws IOException {
        // Keys and values alternate, so ("id", "qa1", "type", "1") becomes id=qa1&type=1; only
        // values are URL-encoded.
        StringBuilder form = new StringBuilder();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            form.append(i == 0 ? "" : "&").append(keysAndValues[i]).append('=').append(URLEncoder.encode(keysAndValues[i + 1], "UTF-8"));
        }
        HttpURLConnection c = (HttpURLConnection) new URL(App.hostUrl + "/" + api).openConnection();
        // setDoOutput makes the connection a POST with the form as its body.
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(form.toString().getBytes(StandardCharsets.UTF_8));
        }
        JSONObject reply = JSON.parseObject(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8));
        // A nonzero code fails the test, with the server's msg as the failure message.
        assertEquals(reply.getString("msg"), 0, reply.getIntValue("code"));
        return reply.getJSONObject("data");
    }

    /** Logs the seed user u1 in, as LoginActivity ends a login. */
    static void login() throws IOException {
        // The reply's user object is converted to User and handed to LoginComplete, as the login
        // screen ends a login.
        JSONObject user = call("login", "account", "13800000001", "pwd", "123456").getJSONObject("user");
        LoginUtil.INSTANCE.LoginComplete(JSON.toJavaObject(user, User.class));
    }

    /** The start, with the categories of CATEGORY_LIST (sent at the start) arrived. */
    static com.sylaza.driver.companion.ui.activity.user.MainActivity start() {
        com.sylaza.driver.companion.ui.activity.user.MainActivity main = AppStartTest.startMain();
        // Reads CategoryManager's private static manager field by reflection and polls until it
        // exists and holds qaCategoryList; a reflection failure becomes an AssertionError so the
        // test fails instead of polling on.
        waitFor(() -> {
            try {
                Field f = CategoryManager.class.getDeclaredField("manager");
                f.setAccessible(true);
                CategoryManager m = (CategoryManager) f.get(null);
                return m != null && m.qaCategoryList != null;
            } catch (ReflectiveOperationException e) {
                throw new AssertionError(e);
            }
        });
        return main;
    }

    /**
     * Indexes count from 0 in the TabWidget; the tests use 2 for the Q&A tab and 3 for Mine.
     */
    static void tab(Activity main, int index) {
        ((TabHost) main.findViewById(R.id.tab_host)).getTabWidget().getChildTabViewAt(index).performClick();
    }

    /** The activity that the screen started, built and shown. */
    static <T extends Activity> T opened(Activity from, Class<T> type) {
        // Consumes the next started intent, so each started activity can be opened only once; a
        // different activity class fails the test.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * Depth-first search over the view tree: the first exact text match in child order wins, and
     * hidden views are searched too.
     */
    static View find(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    static View find(Activity activity, String text) {
        return find(activity.getWindow().getDecorView(), text);
    }

    /** The row (the view with rowId) that shows the text. */
    static View row(Activity activity, String text, int rowId) {
        // Climbs parents from the text's view until one has rowId, so the text must be inside such
        // a view.
        View view = find(activity, text);
        while (view.getId() != rowId) view = (View) view.getParent();
        return view;
    }
}
