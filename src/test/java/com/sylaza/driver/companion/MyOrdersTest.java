/*
 * Logs in, switches MainActivity's tab host to index 3 and opens the order list from there. Rows
 * are then found by price among the first row's siblings. One test checks the tab titles and the
 * buttons each row's state gives. The other detaches and reattaches the tab fragment to show that
 * the pager and the rows are rebuilt.
 */
package com.sylaza.driver.companion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TabHost;

import com.sylaza.driver.companion.ui.activity.set.BaseTabActivity;
import com.sylaza.driver.companion.ui.activity.user.MainActivity;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** My orders: the Mine tab's order entry opens the five-tab list; each row has its state's buttons. */
public class MyOrdersTest extends OrdersTestBase {

    @Test
    public void theMineTabOpensTheOrderTabsWithEachRowsButtons() {
        login();
        MainActivity main = AppStartTest.startMain();
        ((TabHost) main.findViewById(R.id.tab_host)).setCurrentTab(3);
        // The order entry exists only once the tab's view is built, so its lookup is polled.
        waitFor(() -> main.findViewById(R.id.order_list) != null);
        click(main, R.id.order_list);
        BaseTabActivity orders = next(main);
        // The list is the first row's parent, so rows can be searched by their price text; both
        // orders must load before the checks.
        ViewGroup list = (ViewGroup) firstRow(orders).getParent();
        waitFor(() -> row(list, "¥493") != null && row(list, "¥693") != null);
        assertTrue(texts(orders).containsAll(Arrays.asList("我的订单 ", "全部", "待付款", "待接单", "已接单", "评价")));
        // o1 is done and not commented yet; o2 waits for its check results to be confirmed.
        assertTrue(texts(row(list, "¥493")).contains("评价"));
        List<String> checked = texts(row(list, "¥693"));
        assertTrue(checked.toString(), checked.contains("联系客服"));
        assertFalse(checked.contains("评价"));
    }

    @Test
    public void theOrderTabsComeBackWholeWhenTheirViewIsRebuilt() {
        login();
        MainActivity main = AppStartTest.startMain();
        ((TabHost) main.findViewById(R.id.tab_host)).setCurrentTab(3);
        waitFor(() -> main.findViewById(R.id.order_list) != null);
        click(main, R.id.order_list);
        // The activity is built from the started intent rather than through next, so the test
        // holds its controller and can reach its fragment manager.
        ActivityController<BaseTabActivity> orders = Robolectric.buildActivity(BaseTabActivity.class, started(main)).setup();
        firstRow(orders.get());
        FragmentManager fm = orders.get().getSupportFragmentManager();
        Fragment tabs = fm.findFragmentById(R.id.xing_content);
        fm.beginTransaction().detach(tabs).commitNow(); // its view goes and comes back, as from a back stack
        fm.beginTransaction().attach(tabs).commitNow();
        // After reattaching, the pager must again hold all five tabs.
        assertEquals(5, ((ViewPager) orders.get().findViewById(R.id.view_pager)).getAdapter().getCount());
        waitFor(() -> row((ViewGroup) firstRow(orders.get()).getParent(), "¥493") != null);
    }
}
