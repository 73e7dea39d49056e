/*
 * Exercises the home tab, the consultation center, the in-app web page with its JavaScript bridge,
 * and the big image viewer against the replacement server. The tall screen qualifier lets every
 * row be laid out. Before an action a test drains the started intents, so the next one it reads
 * came from that action. serverRecords() reaches the server's record store through reflection, so
 * a test can drop a field before the app asks for it. The image tests write black PNGs of known
 * sizes to the cache, so the width of a loaded drawable shows which file reached which page.
 */
package com.sylaza.driver.companion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ExpandableListView;
import android.widget.ImageView;

import com.alibaba.fastjson.JSONObject;
import com.sylaza.bean.ImageInfoBean;
import com.sylaza.bean.ImageListBean;
import com.sylaza.driver.companion.adapter.ViewsViewPagerAdapter;
import com.sylaza.driver.companion.bean.Action;
import com.sylaza.driver.companion.common.panel.PanelInfo;
import com.sylaza.driver.companion.net.resp.BannerResp;
import com.sylaza.driver.companion.ui.activity.HomeConsultationFragment;
import com.sylaza.driver.companion.ui.activity.HomeFragment;
import com.sylaza.driver.companion.ui.activity.base.BigImageViewPageActivity;
import com.sylaza.driver.companion.ui.activity.base.CommonListActivity;
import com.sylaza.driver.companion.ui.activity.user.ExpertDetailActivity;
import com.sylaza.driver.companion.ui.activity.user.MainActivity;
import com.sylaza.driver.companion.utils.UtilKt;
import com.sylaza.driver.companion.webview.CommonWebViewActivity;
import com.sylaza.driver.companion.webview.JSHandler;
import com.sylaza.driver.companion.webview.WebJSHandler;
import com.sylaza.server.ReplacementServer;
import com.sylaza.util.BusProvider;
import com.youth.banner.Banner;

import java.awt.image.BufferedImage;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** Issue 10: the home tab, the consultation center, web pages and the big image viewer. */
@Config(qualifiers = "w360dp-h900dp") // a tall screen shows every row
public class HomeJobsTest extends CarHomeTestBase {

    /**
     * Draining first means the class returned was started by this click and is not a leftover from
     * an earlier step.
     */
    private static String opens(MainActivity main, int id) {
        drainStarted();
        main.findViewById(id).performClick();
        return nextStartedClass();
    }

    private static void tapBanner(MainActivity main, int page) {
        // The Banner's first child is its ViewPager; page is a child index of that pager, so it
        // reaches only pages already created.
        ViewPager pages = (ViewPager) ((Banner) main.findViewById(R.id.banner)).getChildAt(0);
        drainStarted();
        pages.getChildAt(page).performClick();
    }

    @Test
    public void homeTabShowsTheCarCardAndBannerAndOpensItsButtons() {
        // Starting signed out makes the no-car layout show.
        signOut();
        MainActivity main = AppStartTest.startMain();
        waitFor(() -> main.findViewById(R.id.none_car_layout).isShown());
        // no car yet: plan and repairs lead to adding a car
        assertEquals(PanelInfo.ID_BRAND_LIST.getPanelClass().getName(), opens(main, R.id.big_btn_1));
        assertEquals(PanelInfo.ID_BRAND_LIST.getPanelClass().getName(), opens(main, R.id.big_btn_2));

        signInSeedUser(); // LoginStateEvent reloads HOME
        // The reload after sign-in is asynchronous, so the test waits for the car's name before
        // checking the card.
        waitFor(() -> texts(main).contains("大众 朗逸 2018款"));
        assertTrue(texts(main).contains("朗逸 1.5L"));
        assertFalse(main.findViewById(R.id.none_car_layout).isShown());
        assertEquals(2, ((ViewPager) ((Banner) main.findViewById(R.id.banner)).getChildAt(0)).getAdapter().getCount());

        tapBanner(main, 0); // action type 1: its web page
        Intent web = nextStarted();
        assertEquals(CommonWebViewActivity.class.getName(), web.getComponent().getClassName());
        // The web page's address is the server's mobile base address joined with the banner
        // action's path.
        assertEquals(App.mobileUrl + "/app/recommend.html", web.getStringExtra("webview_load_url"));

        drainStarted();
        main.findViewById(R.id.big_btn_1).performClick();
        Intent plan = nextStarted();
        assertEquals(PanelInfo.ID_PLAN.getPanelClass().getName(), plan.getComponent().getClassName());
        // The plan screen gets the home reply's BannerResp, whose car name is checked.
        assertEquals("大众 朗逸", ((BannerResp) plan.getSerializableExtra("bean")).getCar().getName());
        assertEquals(PanelInfo.ID_ORDER_SERVICES.getPanelClass().getName(), opens(main, R.id.big_btn_2));
        assertEquals(HomeConsultationFragment.class.getName(), opens(main, R.id.big_btn_3));
        assertEquals(PanelInfo.ID_QA_NEWS_TAB.getPanelClass().getName(), opens(main, R.id.big_btn_4));
        assertEquals(PanelInfo.ID_SEARCH_STORE.getPanelClass().getName(), opens(main, R.id.search_layout));
        assertEquals(PanelInfo.ID_MY_CAR.getPanelClass().getName(), opens(main, R.id.my_car_layout));

        signOut(); // LoginStateEvent again
        waitFor(() -> main.findViewById(R.id.none_car_layout).isShown());
    }

    /** The replacement server's records, to give a reply a shape that the seed records have not. */
    private static JSONObject serverRecords() throws ReflectiveOperationException {
        // Reads the api field with start(0) as the target object, then that object's db field; the
        // JSONObject returned is the store itself, so edits to it change what later replies
        // contain.
        Field api = ReplacementServer.class.getDeclaredField("api");
        api.setAccessible(true);
        Field db = api.getType().getDeclaredField("db");
        db.setAccessible(true);
        return (JSONObject) db.get(api.get(ReplacementServer.start(0)));
    }

    @Test
    public void aHomeTabClosedBeforeItsReplyTakesItAndLetsGoOfTheBus() {
        signOut();
        ActivityController<MainActivity> closed = Robolectric.buildActivity(MainActivity.class).setup();
        // The home fragment is found by the tag held in the home_article string.
        HomeFragment home = (HomeFragment) closed.get().getSupportFragmentManager().findFragmentByTag(closed.get().getString(R.string.home_article));
        waitFor(() -> home.getBannerResp() != null);
        // The first reply is cleared, so the next non-null value can only come from the reply
        // asked for after sign-in.
        home.setBannerResp(null);
        signInSeedUser(); // LoginStateEvent: the home tab asks again
        closed.pause().stop().destroy(); // closed before that reply
        // The reply still reaches the destroyed fragment and is stored on it.
        waitFor(() -> home.getBannerResp() != null);
        try {
            // If unregister goes through, the fragment was still registered and fail() runs; the
            // expected IllegalArgumentException shows it had already let go of the bus.
            BusProvider.unregister(home);
            fail("the closed home tab still takes events");
        } catch (IllegalArgumentException released) {
            // released with its view
        }
    }

    @Test
    public void aBannerWithoutActionOpensNothing() throws Exception {
        signOut();
        // The action is removed before the app starts, so the first banner comes back without one.
        serverRecords().getJSONArray("banners").getJSONObject(0).remove("action");
        MainActivity main = AppStartTest.startMain();
        // Both the banner and its pager must have children, since tapBanner reads a pager child.
        waitFor(() -> ((ViewGroup) main.findViewById(R.id.banner)).getChildCount() > 0
                && ((ViewPager) ((Banner) main.findViewById(R.id.banner)).getChildAt(0)).getChildCount() > 0);
        tapBanner(main, 0);
        // The application's queue is read, since the intent could be started from a context other
        // than main.
        assertNull(shadowOf(main.getApplication()).getNextStartedActivity());
    }

    @Test
    public void consultationCenterShowsExpertsAndQuestions() throws Exception {
        // The question's title must still be listed at the check below after its content has been
        // removed.
        serverRecords().getJSONArray("questions").getJSONObject(0).remove("content"); // 机油多久换一次合适？
        signOut();
        MainActivity main = AppStartTest.startMain();
        drainStarted();
        main.findViewById(R.id.big_btn_3).performClick();
        HomeConsultationFragment center = open(HomeConsultationFragment.class);
        waitFor(() -> texts(center).contains("王师傅"));
        assertTrue(texts(center).contains("高级技师"));
        ExpandableListView faq = (ExpandableListView) center.findViewById(R.id.expandable_list);
        // The seed records give three question groups.
        assertEquals(3, faq.getExpandableListAdapter().getGroupCount());
        assertTrue(texts(center).contains("机油多久换一次合适？"));
        tap(center, "发动机故障灯亮了还能开吗？");
        // Tapping a question expands it, and the answer text appears after the tap is handled.
        waitFor(() -> texts(center).contains("黄色故障灯常亮，车辆没有明显异常。"));

        drainStarted();
        tap(center, "王师傅");
        ExpertDetailActivity expert = open(ExpertDetailActivity.class);
        assertTrue(texts(expert).contains("二十年发动机维修经验"));

        tap(center, "更多 ›");
        CommonListActivity all = open(CommonListActivity.class);
        waitFor(() -> texts(all).contains("张工"));
        assertTrue(texts(all).contains("爱驾伴侣专家团队"));

        tap(center, "在线咨询"); // chat needs a signed-in user
        // The user is signed out, so online chat goes to the login screen.
        assertEquals(PanelInfo.ID_LOGIN.getPanelClass().getName(), nextStartedClass());
        tap(center, "电话咨询");
        // peekNextStartedActivity does not consume the intent, so nextStarted() can still read the
        // dial intent.
        waitFor(() -> shadowOf(center).peekNextStartedActivity() != null);
        Intent dial = nextStarted();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:0752-0000000", dial.getData().toString());
    }

    @Test
    public void webPageLoadsFromTheServerAndItsCommandsReachTheApp() throws Exception {
        signOut();
        MainActivity main = AppStartTest.startMain();
        waitFor(() -> ((ViewGroup) main.findViewById(R.id.banner)).getChildCount() > 0
                && ((ViewPager) ((Banner) main.findViewById(R.id.banner)).getChildAt(0)).getChildCount() > 0);
        // Pager child 1 is the banner whose action type is 5, an article page.
        tapBanner(main, 1); // action type 5: an article page
        CommonWebViewActivity page = open(CommonWebViewActivity.class);
        WebView web = (WebView) page.findViewById(R.id.wv_common_webview_webview);
        String url = shadowOf(web).getLastLoadedUrl();
        assertEquals(App.mobileUrl + "/article/a1", url);
        // Fetching the address directly shows the server serves an article page containing an h3
        // heading.
        try (InputStream in = new URL(url).openStream()) {
            assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("<h3>"));
        }

        // the page posts through androidMessageHandler and is answered through appCallback
        WebViewClient client = shadowOf(web).getWebViewClient();
        // The page address reported here is what the bridge checks before answering; the foreign
        // address below gets no answer.
        client.onPageStarted(web, url, null); // as the WebView reports the page it loads
        JSHandler bridge = (JSHandler) shadowOf(web).getJavascriptInterface("androidMessageHandler");
        // The answer comes back through loadUrl as a "javascript: appCallback(" call carrying the
        // callBackCommand and the version, 33.
        bridge.postMessage("{\"command\":\"getversion\",\"callBackCommand\":\"onVersion\"}");
        waitFor(() -> shadowOf(web).getLastLoadedUrl().startsWith("javascript: appCallback("));
        assertTrue(shadowOf(web).getLastLoadedUrl().contains("\"command\":\"onVersion\",\"params\":33"));
        drainStarted();
        // openvc with type 4 opens the question detail and passes the id through as an extra.
        bridge.postMessage("{\"command\":\"openvc\",\"params\":{\"type\":4,\"id\":\"qa1\"}}");
        Intent qa = nextStarted();
        assertEquals(PanelInfo.ID_QA_DETAIL.getPanelClass().getName(), qa.getComponent().getClassName());
        assertEquals("qa1", qa.getStringExtra("id"));

        // cmd:: links carry commands; http links load in the page
        assertTrue(client.shouldOverrideUrlLoading(web, "cmd::" + URLEncoder.encode("{\"command\":\"login\"}", "UTF-8")));
        assertEquals(PanelInfo.ID_LOGIN.getPanelClass().getName(), nextStartedClass());
        // False for a link on the mobile base address means the WebView loads it itself.
        assertFalse(client.shouldOverrideUrlLoading(web, App.mobileUrl + "/app/about.html"));

        // a page of another site gets no answer from the bridge
        client.onPageStarted(web, "https://example.org/page.html", null);
        bridge.postMessage("{\"command\":\"getUid\",\"callBackCommand\":\"onUid\"}");
        // Running the posted work first means an answer, if any, would have been loaded before the
        // check.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(shadowOf(web).getLastLoadedUrl().contains("onUid"));

        // a push that was received but not tapped opens nothing
        Action push = new Action();
        push.setType(1);
        push.setUrl(App.mobileUrl + "/app/point.html");
        drainStarted();
        // The false argument marks a push that was received but not tapped; the application's
        // queue must stay empty.
        WebJSHandler.Companion.openVC(null, push, false);
        assertNull(shadowOf(main.getApplication()).getNextStartedActivity());
    }

    /**
     * Writes a black size × size PNG to the app cache and returns its path, which serves as the
     * image's address.
     */
    private static String png(String name, int size) throws IOException {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name + ".png");
        ImageIO.write(new BufferedImage(size, size, BufferedImage.TYPE_INT_RGB), "png", file);
        return file.getAbsolutePath();
    }

    private static int width(ViewPager pager, int page) {
        Drawable shown = ((ImageView) ((ViewsViewPagerAdapter) pager.getAdapter()).getViewAt(page).findViewById(R.id.gossip_viewpage_img)).getDrawable();
        // A page with no drawable yet counts as width 0.
        return shown == null ? 0 : shown.getIntrinsicWidth();
    }

    @Test
    public void bigImagesLandOnTheirOwnPagesWhenSwipedWhileLoading() throws Exception {
        signOut();
        AppStartTest.startMain();
        List<ImageInfoBean> images = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            // Worked sizes: i = 0, 1, 2 give big images of 100, 200 and 300 pixels, while every
            // small thumbnail is 4 pixels.
            ImageInfoBean image = new ImageInfoBean(png("big" + i, 100 * (i + 1)));
            image.setSmallImageurl(png("small" + i, 4));
            images.add(image);
        }
        drainStarted();
        // The viewer opens at index 1, the 200-pixel image.
        UtilKt.gotoBigImage(new ImageListBean(images, 1));
        BigImageViewPageActivity big = Robolectric.buildActivity(BigImageViewPageActivity.class, nextStarted()).setup().get();
        ViewPager pager = (ViewPager) big.findViewById(R.id.big_img_viewpager);
        // Moving to index 2 straight away means both big images are still loading.
        pager.setCurrentItem(2); // swiped on while page 2 (index 1) still loads
        // A width above 4 means the big image has replaced the thumbnail on that page.
        waitFor(() -> width(pager, 1) > 4 && width(pager, 2) > 4);
        // Each page shows its own file's width, so loads that finish after the swipe still land on
        // the page they were started for.
        assertEquals(200, width(pager, 1));
        assertEquals(300, width(pager, 2));
    }

    @Test
    public void aBigImageThatCannotBeFetchedEndsTheLoading() {
        signOut();
        AppStartTest.startMain();
        drainStarted();
        List<ImageInfoBean> unreachable = new ArrayList<>();
        // Nothing answers on port 1 of the loopback address, so the fetch fails; the test passes
        // only once the loading dialog closes.
        unreachable.add(new ImageInfoBean("http://127.0.0.1:1/none.png"));
        UtilKt.gotoBigImage(new ImageListBean(unreachable, 0));
        BigImageViewPageActivity failed = open(BigImageViewPageActivity.class);
        waitFor(() -> !failed.loadingDialogIsShowing());
    }

    private static void press(View v, int action) {
        long now = SystemClock.uptimeMillis();
        // The event is placed at the view's center with the current uptime, so it falls inside the
        // view.
        v.dispatchTouchEvent(MotionEvent.obtain(now, now, action, v.getWidth() / 2f, v.getHeight() / 2f, 0));
    }

    @Test
    public void bigImagesShowAtTheIndexCloseOnTapAndSaveOnLongPress() {
        signOut();
        MainActivity main = AppStartTest.startMain();
        List<ImageInfoBean> images = new ArrayList<>();
        for (String name : new String[]{"p1", "p2", "p3"}) images.add(new ImageInfoBean(App.mobileUrl + "/img/" + name + ".png"));
        drainStarted();
        UtilKt.gotoBigImage(new ImageListBean(images, 1));
        BigImageViewPageActivity big = open(BigImageViewPageActivity.class);
        ViewPager pager = (ViewPager) big.findViewById(R.id.big_img_viewpager);
        // The start index of 1 makes the counter read "2/3" out of three images.
        assertEquals(1, pager.getCurrentItem());
        assertTrue(texts(big).contains("2/3"));

        View photo = ((ViewsViewPagerAdapter) pager.getAdapter()).getViewAt(1).findViewById(R.id.gossip_viewpage_img);
        // Waits until the middle page has a drawable before pressing it.
        waitFor(() -> ((ImageView) photo).getDrawable() != null);
        press(photo, MotionEvent.ACTION_DOWN);
        // A second of looper time between down and up makes the touch a long press, which offers
        // the "保存图片" option.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // a long press
        press(photo, MotionEvent.ACTION_UP);
        tap(big, "保存图片");
        File saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "HangJiaShuo");
        // The saved file goes to a subfolder of the public Pictures directory, and the test waits
        // until it holds a file.
        waitFor(() -> saved.list() != null && saved.list().length > 0);

        press(photo, MotionEvent.ACTION_DOWN);
        press(photo, MotionEvent.ACTION_UP);
        // Down and up come with no gap, and the idle afterwards lets the tap's delayed handling
        // run before the finish check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // a single tap
        assertTrue(big.isFinishing());
    }
}
