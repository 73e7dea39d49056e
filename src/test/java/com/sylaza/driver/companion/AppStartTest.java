package com.sylaza.driver.companion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;

import com.sylaza.driver.companion.ui.activity.WelcomeActivity;
import com.sylaza.driver.companion.ui.activity.user.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

public class AppStartTest extends AppTestBase {

    /** Starts the launcher as Android does and follows it to the main screen. */
    static MainActivity startMain() {
        // The services the Application started (AppInitService: CATEGORY_LIST and the SDK setup).
        for (Intent service; (service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; ) {
            try {
                Robolectric.buildService(Class.forName(service.getComponent().getClassName()).asSubclass(Service.class), service).create();
            } catch (ClassNotFoundException e) {
                throw new AssertionError(e);
            }
        }
        ActivityController<WelcomeActivity> welcome = Robolectric.buildActivity(WelcomeActivity.class).setup();
        Intent next = shadowOf(welcome.get()).getNextStartedActivity();
        while (next != null && next.getComponent() == null) {
            System.out.println("started: " + next);
            next = shadowOf(welcome.get()).getNextStartedActivity();
        }
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(MainActivity.class, next).setup().get();
    }

    @Test
    public void launcherOpensTheHomeTabLoadedFromTheServer() {
        MainActivity main = startMain();
        waitFor(() -> texts(main).contains("首页"));
        System.out.println(texts(main));
        assertTrue(texts(main).contains("我的"));
    }
}
