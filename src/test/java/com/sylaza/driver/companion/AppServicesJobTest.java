/*
 * Tests of app-wide behaviour around the screens: the user and push alias refreshed when the app
 * starts and returns to the front, the start service's foreground notification, restart after a
 * crash, the pay-method screen's choice and bus event, the SDK callback activities, and the bus
 * event that switches main's tab. Each test starts what it needs through Robolectric and waits for
 * the outcome.
 */
package com.sylaza.driver.companion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.TabHost;

import com.squareup.otto.Subscribe;
import com.sylaza.driver.companion.base.UnCatchExceptionHandler;
import com.sylaza.driver.companion.event.ui.ClickMessageEvent;
import com.sylaza.driver.companion.event.ui.PayMethodChangeEvent;
import com.sylaza.driver.companion.mvp.model.PayDialogM;
import com.sylaza.driver.companion.service.AppInitService;
import com.sylaza.driver.companion.ui.activity.WelcomeActivity;
import com.sylaza.driver.companion.ui.activity.pay.PayMethodActivity;
import com.sylaza.driver.companion.ui.activity.user.MainActivity;
import com.sylaza.driver.companion.utils.LoginUtil;
import com.sylaza.driver.companion.wxapi.WXEntryActivity;
import com.sylaza.util.BusProvider;

import cn.jpush.android.api.JPushInterface;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;

/** What App sets up around the screens: the resume manager, the crash handler, pay-method and SDK callbacks. */
public class AppServicesJobTest extends CouponAreaTestBase {

    @Test
    public void startingAndComingBackRefreshesTheUserAndThePushAlias() {
        login("13800000001");
        // A stale nick and an empty alias let the waits below show that starting the app refreshed
        // both from the server.
        LoginUtil.INSTANCE.getUser().setNick("旧昵称");
        JPushInterface.setAlias(RuntimeEnvironment.getApplication(), "", null);
        ActivityController<WelcomeActivity> welcome = Robolectric.buildActivity(WelcomeActivity.class).setup();
        waitFor(() -> "车主小李".equals(LoginUtil.INSTANCE.getUser().getNick()));
        assertEquals("u1", JPushInterface.getAlias());

        // Stopping and starting again stands for leaving the app and coming back. The nick is made
        // stale in between, so the second wait proves a new refresh.
        welcome.pause().stop();
        LoginUtil.INSTANCE.getUser().setNick("旧昵称");
        welcome.start();
        waitFor(() -> "车主小李".equals(LoginUtil.INSTANCE.getUser().getNick()));
    }

    @Test
    public void theStartServiceShowsAValidForegroundNotification() {
        AppInitService service = Robolectric.buildService(AppInitService.class).create().get();
        // Robolectric records the notification passed to startForeground.
        Notification shown = shadowOf(service).getLastForegroundNotification();
        NotificationManager manager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification's channel must exist in the manager, and an icon must be set.
        assertNotNull(manager.getNotificationChannel(shown.getChannelId()));
        assertNotNull(shown.getSmallIcon());
    }

    @Test
    public void aCrashSchedulesTheLauncherAndClosesTheApp() {
        MainActivity main = AppStartTest.startMain();
        Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
        // The handler must already be installed as the default once the app has started.
        assertTrue(handler instanceof UnCatchExceptionHandler);
        // Called directly, so the test thread does not die.
        handler.uncaughtException(Thread.currentThread(), new IllegalStateException("test crash"));
        AlarmManager alarms = (AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE);
        ShadowAlarmManager.ScheduledAlarm restart = shadowOf(alarms).getNextScheduledAlarm();
        // The alarm's pending intent must lead back to the launcher screen, and main must be
        // finishing.
        Intent launcher = shadowOf(restart.operation).getSavedIntent();
        assertEquals(WelcomeActivity.class.getName(), launcher.getComponent().getClassName());
        assertTrue(main.isFinishing());
    }

    public static class Heard {
        final List<Object> events = new ArrayList<>();

        @Subscribe
        public void on(PayMethodChangeEvent event) {
            events.add(event);
        }
    }

    @Test
    public void payMethodChoiceCallbacksAndTheMessageTabEvent() {
        MainActivity main = AppStartTest.startMain();
        Heard heard = new Heard();
        BusProvider.getInstance().register(heard);
        PayMethodActivity pay = Robolectric.buildActivity(PayMethodActivity.class).setup().get();
        // Choosing Alipay must set the method, post exactly one change event and close the screen.
        pay.findViewById(R.id.ali_layout).performClick();
        assertEquals(PayDialogM.ALi, PayDialogM.getPayMethod());
        assertEquals(1, heard.events.size());
        assertTrue(pay.isFinishing());
        // Unregistering stops this listener from hearing events posted later.
        BusProvider.getInstance().unregister(heard);

        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        // Both SDK callback activities must be declared under the app's package so that they
        // resolve.
        for (String callback : new String[]{pkg + ".wxapi.WXEntryActivity", pkg + ".WBShareActivity"}) {
            Intent intent = new Intent().setClassName(pkg, callback);
            assertNotNull(RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0));
        }
        Activity wx = Robolectric.buildActivity(WXEntryActivity.class).setup().get();
        // The WeChat callback screen closes at once when it is opened with an empty intent.
        assertTrue(wx.isFinishing());

        BusProvider.getInstance().post(new ClickMessageEvent());
        // Lets the posted event reach main before the tab is checked.
        settle();
        // The message event switches main to tab index 2.
        assertEquals(2, ((TabHost) main.findViewById(R.id.tab_host)).getCurrentTab());
    }
}
