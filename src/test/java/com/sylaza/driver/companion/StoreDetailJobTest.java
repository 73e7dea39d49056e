/*
 * Tests the store detail screen opened from the store tab and the navigation screen opened from
 * it. The shared helper goes from the main screen's store tab to the detail of the named store and
 * waits for its opening hours, so each test starts from a loaded detail page. The detail test
 * checks the shown content, reviews, the dial intent, collecting and uncollecting against the
 * server's collection list, and sharing. The navigation test checks the hand-off to a map app both
 * before and after that app's package is installed, and a navigation screen opened without a store
 * place.
 */
package com.sylaza.driver.companion;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.sylaza.driver.companion.net.RequestApiInfo;
import com.sylaza.driver.companion.net.resp.SearchResp;
import com.sylaza.driver.companion.ui.activity.business.StoreDetailActivity;
import com.sylaza.driver.companion.ui.activity.order.NavigateActivity;
import com.sylaza.driver.companion.ui.activity.user.MainActivity;

import java.util.Collections;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The store detail screen (from a row of the store tab) and the store navigation screen. */
public class StoreDetailJobTest extends ScreenTestBase {

    /**
     * Opens the store tab at index 1, waits for its three rows and taps the named store; the
     * returned controller lets callers open further screens from the detail or go back to it.
     */
    static ActivityController<StoreDetailActivity> detailOfTheFirstStore(ActivityController<MainActivity> main) {
        StoreListJobTest.tab(main, 1);
        waitFor(() -> StoreListJobTest.stores(main.get().getWindow().getDecorView()).size() == 3);
        tap(main.get(), "江北汽车服务中心");
        ActivityController<StoreDetailActivity> detail = open(main, StoreDetailActivity.class);
        // The opening hours appear only once the detail request has answered, so they mark the
        // page as loaded.
        waitFor(() -> texts(detail.get()).contains("营业时间：08:30 - 18:00"));
        return detail;
    }

    @Test
    public void detailShowsTheStoreAndCallsCollectsAndShares() {
        login();
        ActivityController<MainActivity> main = main();
        StoreDetailActivity detail = detailOfTheFirstStore(main).get();
        assertTrue(texts(detail).containsAll(asList("江北汽车服务中心", "王师傅", "高级技师", "张工", "原厂配件", "免费洗车",
                "资质", "一类维修企业", "评价(1)", "立即预约")));
        // The banner's first child is its ViewPager; this store has exactly one picture.
        ViewPager banner = (ViewPager) ((ViewGroup) detail.findViewById(R.id.banner)).getChildAt(0);
        assertEquals(1, banner.getAdapter().getCount());
        tap(detail, "评价(1)");
        waitFor(() -> texts(detail).containsAll(asList("车主小李", "服务很周到，保养很快")));
        // Switches back from the reviews to the store details before the actions below.
        tap(detail, "商家详情");

        tap(detail, "联系门店");
        // Contacting the store starts a dial intent with a tel URI, not a call.
        Intent dial = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:0752-0000001", dial.getDataString());

        tap(detail, "收藏");
        waitFor(() -> texts(detail).contains("已收藏"));
        // Type "1" lists collected stores; the one just collected must come first.
        SearchResp collected = ask(RequestApiInfo.COLLECTION_LIST, Collections.singletonMap("type", "1"));
        assertEquals("st1", collected.getStores().get(0).getId());
        // Opened again, the collected store shows it, and the tap takes it out of the collection.
        StoreDetailActivity again = detailOfTheFirstStore(main).get();
        assertTrue(texts(again).contains("已收藏"));
        tap(again, "已收藏");
        waitFor(() -> texts(again).contains("收藏"));
        SearchResp left = ask(RequestApiInfo.COLLECTION_LIST, Collections.singletonMap("type", "1"));
        assertTrue(left.getStores().isEmpty());

        // Sharing from the first detail screen with no WeChat app ends in a toast.
        detail.mTitleHeaderBar.getRightImageView().performClick();
        tap(detail, "微信");
        assertEquals("没有安装WEIXIN的分享应用", toast());
    }

    @Test
    public void navigationShowsTheStoreAndHandsOffToAMapApp() {
        ActivityController<StoreDetailActivity> detail = detailOfTheFirstStore(main());
        detail.get().findViewById(R.id.store_distance).performClick();
        ActivityController<NavigateActivity> navigate = open(detail, NavigateActivity.class);
        assertTrue(texts(navigate.get()).containsAll(asList("店铺地址", "江北汽车服务中心", "江北大道 18 号")));

        navigate.get().findViewById(R.id.navigate_iv).performClick();
        // While the map app's package is not installed, choosing it only asks for the download.
        chooseInList(navigate.get().getWindow().getDecorView(), "高德地图");
        assertEquals("请先下载高德地图", toast());

        // Adding a package with this name to the shadow package manager makes the app count as
        // installed.
        PackageInfo gaode = new PackageInfo();
        gaode.packageName = "com.autonavi.minimap";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(gaode);
        navigate.get().findViewById(R.id.navigate_iv).performClick();
        chooseInList(navigate.get().getWindow().getDecorView(), "高德地图");
        String route = shadowOf(navigate.get()).getNextStartedActivity().getDataString();
        // The route URI opens route planning with the app's package as source and carries the
        // destination latitude and name.
        assertTrue(route, route.startsWith("amapuri://route/plan/?sourceApplication=com.sylaza.driver.companion&dlat="));
        assertTrue(route, route.contains("&dname=江北汽车服务中心"));
        // Opened without the store's place, the button offers no map app to go nowhere.
        ActivityController<NavigateActivity> nowhere = start(NavigateActivity.class, new Intent());
        nowhere.get().findViewById(R.id.navigate_iv).performClick();
        // A waitFor that is always true is used as a pause before checking that no list entry
        // appeared.
        waitFor(() -> true);
        assertNull(find(nowhere.get().getWindow().getDecorView(), "高德地图"));
        // Leaving the screen releases the map without a crash.
        navigate.get().finish();
        back(navigate, detail);
    }

    /** Picks an entry of the list dialog on screen. */
    static void chooseInList(View root, String item) {
        // Walks up from the entry's text view until its parent is the ListView, because
        // performItemClick needs the row itself and its position.
        waitFor(() -> find(root, item) != null);
        View row = find(root, item);
        while (!(row.getParent() instanceof ListView)) row = (View) row.getParent();
        ListView list = (ListView) row.getParent();
        assertNotNull(list);
        list.performItemClick(row, list.getPositionForView(row), 0);
        waitFor(() -> true);
    }
}
