/*
 * Drives the app from its launcher screen to the main screen under Robolectric and checks what
 * that screen shows and does. startMain first creates each service the Application asked to start,
 * then sets up WelcomeActivity and builds MainActivity from the first started intent that names a
 * component. The other tests build on startMain: the home tabs loaded from the server, a tab click
 * attaching its fragment, a login-gated entry, and the back key.
 */
package com.sylaza.driver.companion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;

import com.sylaza.driver.companion.ui.activity.WelcomeActivity;
import com.sylaza.driver.companion.ui.activity.user.MainActivity;

import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.widget.TabHost;

import com.sylaza.driver.companion.ui.activity.qa.QATabFragment;
import com.sylaza.driver.companion.ui.activity.user.LoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

public class AppStartTest extends AppTestBase {

    /** Starts the launcher as Android does and follows it to the main screen. */
    static MainActivity startMain() {
        // The services the Application started (AppInitService: CATEGORY_LIST and the SDK setup).
        for (Intent service; (service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; ) {
            // Each queued service intent is turned back into its class by name and created, so
            // that its onCreate work runs before any screen appears; the loop stops once the queue
            // is empty.
            try {
                Robolectric.buildService(Class.forName(service.getComponent().getClassName()).asSubclass(Service.class), service).create();
            } catch (ClassNotFoundException e) {
                // A service class that cannot be loaded fails the test, not just the setup.
                throw new AssertionError(e);
            }
        }
        // setup() takes WelcomeActivity through create, start and resume, which is where it starts
        // its next screen.
        ActivityController<WelcomeActivity> welcome = Robolectric.buildActivity(WelcomeActivity.class).setup();
        Intent next = shadowOf(welcome.get()).getNextStartedActivity();
        // Intents with no component, such as implicit ones, are printed and skipped; only a
        // component intent is taken as the next screen.
        while (next != null && next.getComponent() == null) {
            System.out.println("started: " + next);
            next = shadowOf(welcome.get()).getNextStartedActivity();
        }
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // Building from the started intent keeps whatever extras WelcomeActivity put into it.
        return Robolectric.buildActivity(MainActivity.class, next).setup().get();
    }

    @Test
    public void launcherOpensTheHomeTabLoadedFromTheServer() {
        MainActivity main = startMain();
        // The tab labels come from the server reply, so the looper is run until the first label
        // has arrived.
        waitFor(() -> texts(main).contains("首页"));
        System.out.println(texts(main));
        assertTrue(texts(main).contains("我的"));
    }

    @Test
    public void switchingATabAttachesItsFragment() {
        MainActivity main = startMain();
        TabHost tabs = (TabHost) main.findViewById(R.id.tab_host);
        // Index 2 is the third tab of the widget.
        tabs.getTabWidget().getChildTabViewAt(2).performClick();
        // A condition that is already true makes waitFor idle the main looper exactly once, so the
        // click's fragment transaction is run.
        waitFor(() -> true);
        // The fragment is looked up by the tag held in the home_message string resource.
        Fragment fragment = main.getSupportFragmentManager().findFragmentByTag(main.getString(R.string.home_message));
        assertTrue(fragment instanceof QATabFragment);
        assertTrue(fragment.isAdded());
    }

    @Test
    public void aLoginGatedMineEntryOpensLoginWhenLoggedOut() {
        MainActivity main = startMain();
        ((TabHost) main.findViewById(R.id.tab_host)).getTabWidget().getChildTabViewAt(3).performClick();
        // The Mine tab's rows are inflated only after its fragment is attached, so the test waits
        // until the row exists.
        waitFor(() -> main.findViewById(R.id.car_info_layout_11) != null);
        main.findViewById(R.id.car_info_layout_11).performClick();
        // Nothing in this test signs in, so the click is expected to lead to the login screen.
        Intent login = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
    }

    @Test
    public void backOnTheHomeScreenGoesToTheLauncher() {
        MainActivity main = startMain();
        // The back key is sent straight to onKeyDown; the screen must answer by starting an intent
        // in the home category.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        Intent home = shadowOf(main).getNextStartedActivity();
        assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
    }
}
