/*
 * Covers three ways into screens: the share dialog on a question page, a link scene handed to the
 * link activity and replayed when the welcome screen starts, and push broadcasts addressed to the
 * app's own package. The tests read the intents the screens start and the toasts they show, rather
 * than running the target screens. The push test also follows the push alias through login and
 * logout.
 */
package com.sylaza.driver.companion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;

import com.mob.moblink.Scene;
import com.sylaza.driver.companion.common.panel.PanelInfo;
import com.sylaza.driver.companion.common.panel.PanelManager;
import com.sylaza.driver.companion.ui.activity.UriActivity;
import com.sylaza.driver.companion.ui.activity.WelcomeActivity;
import com.sylaza.driver.companion.ui.activity.qa.QADetailActivity;
import com.sylaza.driver.companion.ui.activity.set.MySettingActivity;
import com.sylaza.driver.companion.ui.activity.user.MainActivity;
import com.sylaza.driver.companion.ui.views.header.TitleHeaderBar;
import com.sylaza.driver.companion.webview.CommonWebViewActivity;

import cn.jpush.android.api.JPushInterface;

import java.util.HashMap;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Sharing through the share stand-in, a deep link into the app, and pushes. */
public class ShareLinksAndPushJobTest extends CouponAreaTestBase {

    @Test
    public void sharingAQuestionGoesThroughTheShareStandIn() {
        MainActivity main = AppStartTest.startMain();
        // Switching to the question panel with id "qa1" makes the main screen start the question
        // detail.
        PanelManager.Companion.getInstance().switchPanel(PanelInfo.ID_QA_DETAIL, "qa1");
        QADetailActivity question = open(main, QADetailActivity.class);
        waitForText(question, "机油多久换一次合适？");
        ((TitleHeaderBar) question.findViewById(R.id.xing_header_bar)).getRightImageView().performClick();
        settle();
        question.getShareDialog().getDialogPlus().findViewById(R.id.share_weixin).performClick();
        settle();
        // With no WeChat app installed, choosing WeChat ends in a toast instead of a share.
        assertEquals("没有安装WEIXIN的分享应用", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aLinkOpensTheSharedQuestionWhenTheAppStarts() {
        UriActivity link = Robolectric.buildActivity(UriActivity.class).setup().get();
        Scene scene = new Scene();
        scene.params = new HashMap<>();
        scene.params.put("type", "2");
        scene.params.put("id", "qa1");
        // A scene with type "2" and an id is handed over; the link activity finishes right after
        // taking it.
        link.onReturnSceneData(scene);
        assertTrue(link.isFinishing());

        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // The question opens over the home screen (the last started comes first).
        Intent question = next(welcome);
        assertEquals(QADetailActivity.class.getName(), question.getComponent().getClassName());
        assertEquals("qa1", question.getStringExtra("id"));
        // The home screen is the second intent read back, so it was started before the question.
        assertEquals(MainActivity.class.getName(), next(welcome).getComponent().getClassName());
    }

    private static void push(String action) {
        // A type 1 extra carrying a page URL; a notification opened with this extra must lead to
        // that page.
        push(new Intent(action).putExtra(JPushInterface.EXTRA_EXTRA, "{\"type\":1,\"url\":\"" + App.mobileUrl + "/app/point.html\"}"));
    }

    private static void push(Intent intent) {
        // The app's package name is added as the category so the broadcast reaches receivers
        // filtered on it; settle lets the handling run before the caller checks the result.
        RuntimeEnvironment.getApplication().sendBroadcast(intent.addCategory(RuntimeEnvironment.getApplication().getPackageName()));
        settle();
    }

    @Test
    public void aPushOpensItsPageOnlyWhenTappedAndTheAliasFollowsTheLogin() {
        MainActivity main = mineTab("13800000001");
        // After logging in with this number the push alias is "u1".
        assertEquals("u1", JPushInterface.getAlias());
        // Received notifications and messages, and opened notifications with no extra or an empty
        // extra, must all start nothing.
        push(JPushInterface.ACTION_NOTIFICATION_RECEIVED);
        push(JPushInterface.ACTION_MESSAGE_RECEIVED);
        push(new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED)); // no extras
        push(new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED).putExtra(JPushInterface.EXTRA_EXTRA, ""));
        assertNull(next(main));
        push(JPushInterface.ACTION_NOTIFICATION_OPENED);
        // Only an opened notification with a page extra starts a screen, the common web view.
        Intent page = next(main);
        assertEquals(CommonWebViewActivity.class.getName(), page.getComponent().getClassName());

        main.findViewById(R.id.setting_tv).performClick();
        MySettingActivity settings = open(main, MySettingActivity.class);
        settings.findViewById(R.id.seting_out_login_layout).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        settle();
        // After logging out the alias is reset to the empty string.
        assertEquals("", JPushInterface.getAlias());
    }
}
