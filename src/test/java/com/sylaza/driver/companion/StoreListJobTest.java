/*
 * Tests the store tab's list order and sorting, the store search with hot keys and history, and
 * the emergency-repair list from the mine tab. Store rows are read by collecting the visible
 * store-name views in tree order. The device location is set through system properties before the
 * main screen starts and is cleared after each test. The search test counts queued Volley requests
 * to prove that one Enter press starts exactly one search.
 */
package com.sylaza.driver.companion;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TabHost;
import android.widget.TextView;

import com.android.volley.RequestQueue;

import com.sylaza.driver.companion.bean.HistoryBean;
import com.sylaza.driver.companion.instance.LocationUtils;
import com.sylaza.driver.companion.ui.activity.base.CommonListActivity;
import com.sylaza.driver.companion.ui.activity.business.SearchBusinessActivity;
import com.sylaza.driver.companion.ui.activity.business.StoreDetailActivity;
import com.sylaza.driver.companion.ui.activity.user.MainActivity;
import com.sylaza.driver.companion.utils.LoginUtil;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

/** The store tab, the store search and the emergency-repair list: stores from STORE_LIST. */
public class StoreListJobTest extends ScreenTestBase {

    /** Store names of the list rows, top to bottom. */
    static List<String> stores(View root) {
        // Fills the list by a depth-first walk, which for a vertical list gives the rows from top
        // to bottom.
        List<String> names = new ArrayList<>();
        collectNames(root, names);
        return names;
    }

    private static void collectNames(View view, List<String> names) {
        // Hidden subtrees are skipped, so rows on hidden pages or tabs are not counted.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view.getId() == R.id.store_name) names.add(((TextView) view).getText().toString());
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) collectNames(((android.view.ViewGroup) view).getChildAt(i), names);
        }
    }

    static void tab(ActivityController<MainActivity> main, int index) {
        ((TabHost) main.get().findViewById(R.id.tab_host)).getTabWidget().getChildTabViewAt(index).performClick();
        waitFor(() -> true);
    }

    @After
    public void usualLocation() {
        // Clears the location set by a test, so later tests do not start at that place.
        System.clearProperty("location.lat");
        System.clearProperty("location.lon");
    }

    @Test
    public void storeTabListsTheNearestFirstAndTheFilterBarSortsByRating() {
        // These must be set before the main screen is built; the wait below holds until
        // LocationUtils reports this latitude.
        System.setProperty("location.lat", "23.040");
        System.setProperty("location.lon", "114.350");
        ActivityController<MainActivity> main = main();
        waitFor(() -> String.valueOf(LocationUtils.INSTANCE.getLocationStr()).contains("23.04"));
        tab(main, 1);
        View page = main.get().getWindow().getDecorView();
        waitFor(() -> stores(page).size() == 3);
        // Sorted nearest first; "0.0km" shows a store at the set location itself.
        assertEquals(asList("仲恺钣喷中心", "河南岸快修店", "江北汽车服务中心"), stores(page));
        assertTrue(texts(page).contains("0.0km"));

        tap(page, "评价最高");
        // Choosing the highest-rated filter reverses the order of these three stores.
        waitFor(() -> stores(page).equals(asList("江北汽车服务中心", "河南岸快修店", "仲恺钣喷中心")));
    }

    @Test
    public void searchShowsHotKeysFindsStoresByKeyAndKeepsTheHistory() {
        ActivityController<MainActivity> main = main();
        tap(main.get(), "搜索门店");
        ActivityController<SearchBusinessActivity> search = open(main, SearchBusinessActivity.class);
        waitFor(() -> texts(search.get()).containsAll(asList("保养", "洗车", "轮胎", "钣喷")));

        // Tapping a hot key searches for it at once; only one store matches.
        tap(search.get(), "钣喷");
        waitFor(() -> stores(search.get().getWindow().getDecorView()).equals(asList("仲恺钣喷中心")));

        EditText key = (EditText) search.get().findViewById(R.id.search_et);
        key.setText("江北");
        // One press of Enter (its key-down and key-up) is one search.
        List<String> asked = new ArrayList<>();
        // Records the URL of each request queued while Enter is pressed; the listener is removed
        // before the count, so later requests are not counted.
        RequestQueue.RequestEventListener queued = (request, event) -> {
            if (event == RequestQueue.RequestEvent.REQUEST_QUEUED) asked.add(request.getUrl());
        };
        App.getRequestQueue().addRequestEventListener(queued);
        key.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        key.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        App.getRequestQueue().removeRequestEventListener(queued);
        // Of the requests queued for the key-down and key-up pair, exactly one goes to store_list.
        assertEquals(1, asked.stream().filter(url -> url.endsWith("store_list")).count());
        waitFor(() -> stores(search.get().getWindow().getDecorView()).equals(asList("江北汽车服务中心")));
        search.get().finish();
        back(search, main);

        tap(main.get(), "搜索门店");
        ActivityController<SearchBusinessActivity> again = open(main, SearchBusinessActivity.class);
        View history = again.get().findViewById(R.id.search_history_layout);
        // The history shows the newest key first, then the older one.
        assertEquals(asList("江北", "钣喷"), texts(history));
        tap(again.get(), "清除");
        // Clearing hides the whole history block and removes its entries.
        assertEquals(View.GONE, again.get().findViewById(R.id.search_history_root).getVisibility());
        assertTrue(texts(history).isEmpty());
    }

    @Test
    public void theSearchHistoryShowsTheNewestFive() {
        ActivityController<MainActivity> main = main();
        // Seven keys are saved, k7 last; only the newest five show, newest first, so k1 and k2 are
        // left out.
        for (String key : asList("k1", "k2", "k3", "k4", "k5", "k6", "k7")) {
            HistoryBean history = new HistoryBean();
            history.setKey(key);
            LoginUtil.INSTANCE.saveHistory(history);
        }
        tap(main.get(), "搜索门店");
        ActivityController<SearchBusinessActivity> search = open(main, SearchBusinessActivity.class);
        assertEquals(asList("k7", "k6", "k5", "k4", "k3"), texts(search.get().findViewById(R.id.search_history_layout)));
        // Deletes the saved keys, so other tests start with an empty history.
        LoginUtil.INSTANCE.deleteHistories();
    }

    @Test
    public void emergencyEntryOfTheMineTabListsNearbyStores() {
        ActivityController<MainActivity> main = main();
        // The emergency list shows nearby stores, so the location must be known before it opens.
        waitFor(() -> LocationUtils.INSTANCE.getLocationStr() != null);
        tab(main, 3);
        tap(main.get(), "紧急报修");
        ActivityController<CommonListActivity> list = open(main, CommonListActivity.class);
        View page = list.get().getWindow().getDecorView();
        waitFor(() -> stores(page).size() == 3);
        assertTrue(texts(page).containsAll(asList("紧急报修", "附近可提供紧急救援的门店", "江北汽车服务中心")));
        // In this list the first row is the store opened first by the store detail tests.
        assertEquals("江北汽车服务中心", stores(page).get(0));

        tap(page, "仲恺钣喷中心");
        ActivityController<StoreDetailActivity> detail = open(list, StoreDetailActivity.class);
        // Each store has its own hours, so these show that the detail of the tapped store has
        // loaded.
        waitFor(() -> texts(detail.get()).contains("营业时间：08:00 - 17:30"));
        // This store takes no maintenance bookings.
        assertFalse(texts(detail.get()).contains("立即预约"));
    }
}
