/*
 * Drives the coupon screens against the replacement server through the CouponAreaTestBase helpers,
 * which log in, open activities from the intents the app starts, and tap list rows. The first test
 * opens the coupon list from the mine tab, checks which coupons it hides, and checks that the
 * detail's ok button starts PlanActivity. The other two build OrderConfirmActivity directly from
 * an OrderConfirmBean and open the coupon list from its coupon_tips view. They then check how a
 * chosen coupon changes the total, and that a coupon the order amount does not reach ignores a
 * touch. The base class's @After logout keeps one test's login from reaching the next.
 */
package com.sylaza.driver.companion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.sylaza.driver.companion.bean.OrderConfirmBean;
import com.sylaza.driver.companion.bean.PlanBean;
import com.sylaza.driver.companion.bean.StoreBean;
import com.sylaza.driver.companion.ui.activity.base.CommonListActivity;
import com.sylaza.driver.companion.ui.activity.business.OrderConfirmActivity;
import com.sylaza.driver.companion.ui.activity.order.PlanActivity;
import com.sylaza.driver.companion.ui.activity.pay.CouponDetailActivity;
import com.sylaza.driver.companion.ui.activity.user.MainActivity;
import com.sylaza.driver.companion.utils.DefaultCar;


import org.junit.Test;
import org.robolectric.Robolectric;

/** Mine tab → 优惠券, the coupon detail, and choosing a coupon in an order. */
public class CouponsJobTest extends CouponAreaTestBase {

    @Test
    public void myCouponsHideUsedAndExpiredOnesAndTheDetailOpensThePlan() {
        MainActivity main = mineTab("13800000001");
        // settle() inside the condition runs the main looper on each poll, so the replies that
        // fill DefaultCar can arrive while the test waits.
        waitFor(() -> {
            settle();
            return new DefaultCar().getInstance().getUpkeepContents() != null;
        });
        main.findViewById(R.id.car_info_layout_11).performClick();
        CommonListActivity list = open(main, CommonListActivity.class);
        // Waiting for a shown coupon first means the list's reply is laid out; otherwise the two
        // absence checks below would pass on an empty list.
        waitForText(list, "保养满2000减200");
        assertFalse(texts(list).contains("洗车券"));
        assertFalse(texts(list).contains("春节保养券"));

        // row() matches any laid-out child whose texts include the name, and throws with every
        // list text if none does.
        tapRow(list, "保养满2000减200");
        CouponDetailActivity detail = open(list, CouponDetailActivity.class);
        assertTrue(texts(detail).contains("保养可用"));
        detail.findViewById(R.id.ok_tv).performClick();
        // Only the started intent is checked here; PlanActivity itself is never built.
        assertEquals(PlanActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void choosingACouponInAnOrderTakesItOffTheTotal() {
        login("13800000001");
        PlanBean plan = new PlanBean();
        plan.setId("p1");
        // The plan amount of 2500 is what the total must show, with no decimals and a space after
        // the currency sign.
        plan.setAmount(2500.0);
        OrderConfirmBean order = new OrderConfirmBean(plan, new StoreBean());
        Intent intent = new Intent().putExtra("bean", order);
        OrderConfirmActivity confirm = Robolectric.buildActivity(OrderConfirmActivity.class, intent).setup().get();
        assertEquals("¥ 2500", ((TextView) confirm.findViewById(R.id.total_price_small)).getText().toString());

        confirm.findViewById(R.id.coupon_tips).performClick();
        // The intent is kept because receiveResult below must be given the same intent that
        // started the list.
        Intent listIntent = next(confirm);
        CommonListActivity list = build(CommonListActivity.class, listIntent);
        waitForText(list, "保养满2000减200");
        tapRow(list, "保养满2000减200");
        // A usable coupon ends the list with a result instead of opening its detail.
        assertTrue(list.isFinishing());
        // Activities built separately by Robolectric do not pass results to each other, so the
        // list's result code and intent are handed to confirm by hand.
        shadowOf(confirm).receiveResult(listIntent, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
        assertEquals("-¥200", ((TextView) confirm.findViewById(R.id.coupon_tips)).getText().toString());
        // Worked numbers: 2500 minus the 200 coupon gives 2300, while coupon_tips shows the
        // discount as "-¥200".
        assertEquals("¥ 2300", ((TextView) confirm.findViewById(R.id.total_price_small)).getText().toString());
    }

    @Test
    public void aCouponBelowTheAmountTakesNoTapButItsReusedRowDoesForAUsableOne() {
        login("13800000001");
        PlanBean plan = new PlanBean();
        plan.setId("p1");
        // With 500 the order reaches the 300 threshold of "保养满300减30" but not the 2000 threshold
        // of "保养满2000减200".
        plan.setAmount(500.0);
        OrderConfirmActivity confirm = Robolectric.buildActivity(OrderConfirmActivity.class,
                new Intent().putExtra("bean", new OrderConfirmBean(plan, new StoreBean()))).setup().get();
        confirm.findViewById(R.id.coupon_tips).performClick();
        CommonListActivity list = build(CommonListActivity.class, next(confirm));
        waitForText(list, "保养满2000减200");
        View gray = row(list, "保养满2000减200");
        // touch() sends raw down and up events rather than calling performClick, so the row's
        // touch handling runs as it would for a finger.
        touch(gray);
        assertFalse(list.isFinishing());

        // the list reuses the gray row for the usable coupon, as it does on a scroll
        RecyclerView rv = (RecyclerView) row(list, "保养满300减30").getParent();
        // Binds the gray row's view holder to the usable coupon's position, as the list does when
        // it recycles a row on scroll; the second touch must then finish the list.
        rv.getAdapter().onBindViewHolder(rv.getChildViewHolder(gray), rv.getChildAdapterPosition(row(list, "保养满300减30")));
        touch(gray);
        assertTrue(list.isFinishing());
    }

    /**
     * Both events use time 0 and point (1, 1) inside the view; settle() runs whatever the tap
     * posted.
     */
    private static void touch(View view) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
        settle();
    }
}
