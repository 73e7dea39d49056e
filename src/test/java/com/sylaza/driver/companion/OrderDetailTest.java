/*
 * Covers the order detail screen in four ways: confirming check results into a payment, changing a
 * booking's time and cancelling it, following a state changed on the server by polling, and a
 * table of states against the blocks and buttons shown. bookMaintenance creates an unpaid booking
 * through the request API so a test has a fresh order. order builds beans that are fed straight to
 * setData. buttons reads which action buttons are visible, in a fixed order.
 */
package com.sylaza.driver.companion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.RadioButton;

import com.sylaza.driver.companion.bean.OrderBean;
import com.sylaza.driver.companion.bean.RepairItem;
import com.sylaza.driver.companion.net.RequestApiInfo;
import com.sylaza.driver.companion.net.resp.OrderResp;
import com.sylaza.driver.companion.ui.activity.order.OrderDetailActivity;
import com.sylaza.driver.companion.ui.views.CheckResultsView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** The order detail: check results and payment, time change, cancel, and the state kept current. */
public class OrderDetailTest extends OrdersTestBase {

    /** A maintenance booking at a store, waiting for its deposit (state 1). */
    private static void bookMaintenance() {
        Map<String, String> order = new HashMap<>();
        order.put("store", "st1");
        order.put("plan", "pl1");
        order.put("oil", "p1");
        order.put("carId", "car1");
        order.put("orderType", "1");
        order.put("name", "车主小李");
        order.put("phone", "13800000001");
        order.put("time", "2030-01-02 10:00");
        // A non-null order id is the only sign checked that the server accepted the booking.
        OrderResp booked = request(RequestApiInfo.BUILD_ORDER, order);
        assertTrue(booked.getOrderId() != null);
    }

    @Test
    public void checkResultsAreConfirmedAndThePaymentLeavesTheOrderUnpaid() {
        login();
        OrderDetailActivity detail = openOrder(R.id.order_list, "¥693");
        // The check results view must list both findings of this order.
        CheckResultsView results = (CheckResultsView) detail.findViewById(R.id.check_results_view);
        assertTrue(texts(results).containsAll(Arrays.asList("前刹车片剩余 2mm", "方向跑偏")));
        assertTrue(texts(detail).contains("检测确认"));

        click(detail, R.id.repair_results_select_all);
        // Selecting all items prices the repair; the two items total 380, read from the order the
        // activity holds.
        waitFor(() -> "380".equals(detail.getOrder().getCostByUser2()));
        click(detail, R.id.confirm_btn);
        assertTrue(texts(detail).contains("您已选择2个维修项目，订单金额合计380元，点击确认进行支付。"));
        confirm(detail);
        // Confirming moves the order into the payment step, which offers going back to reselect.
        waitFor(() -> texts(detail).contains("返回重选"));
        assertTrue(texts(detail).contains("订单支付"));

        // Alipay is chosen and remembered; the SDK cannot pay here, so the order still waits.
        ((RadioButton) detail.findViewById(R.id.radio_zhifubao)).setChecked(true);
        click(detail, R.id.pay_button);
        // Payment ends with the loading dialog gone but no paid state, so reopening the order from
        // the unpaid list must still offer 支付 with Alipay still checked.
        waitFor(() -> !detail.loadingDialogIsShowing());
        OrderDetailActivity again = openOrder(R.id.order_layout_1, "¥693");
        assertTrue(texts(again).contains("支付"));
        assertTrue(((RadioButton) again.findViewById(R.id.radio_zhifubao)).isChecked());
    }

    @Test
    public void aBookingsTimeIsChangedAndTheBookingCancelled() {
        login();
        bookMaintenance();
        OrderDetailActivity detail = openOrder(R.id.order_layout_1, "待付款");
        assertTrue(detail.findViewById(R.id.order_reservation_tag).isShown());
        click(detail, R.id.order_reservation_time);
        // The date picker is not run; its result is faked with the new time in the "string" extra.
        Intent date = started(detail);
        shadowOf(detail).receiveResult(date, Activity.RESULT_OK, new Intent().putExtra("string", "2030-03-04 09:30"));
        waitFor(() -> texts(detail).contains("2030-03-04 09:30"));

        click(detail, R.id.button2);
        assertTrue(texts(detail).contains("您确定取消此订单吗？"));
        confirm(detail);
        // Cancelling sets state 0 and leaves a single button; both are polled because the change
        // comes back from the server.
        waitFor(() -> detail.getOrder().getState() == 0 && buttons(detail).size() == 1);
        assertEquals(Arrays.asList("联系客服"), buttons(detail));
        // The changed time is kept after cancelling.
        assertTrue(texts(detail).contains("2030-03-04 09:30"));
    }

    @Test
    public void theDetailFollowsAStateChangedElsewhere() {
        login();
        bookMaintenance();
        OrderDetailActivity detail = openOrder(R.id.order_layout_1, "待付款");
        Map<String, String> cancel = new HashMap<>();
        cancel.put("id", detail.getOrder().getId());
        cancel.put("state", "0");
        request(RequestApiInfo.EDIT_ORDER, cancel);
        // Right after the server edit, the detail still holds state 1, since nothing has refreshed
        // it yet.
        assertEquals(1, detail.getOrder().getState());

        // Advancing the main looper by five seconds lets the detail's periodic refresh run and
        // fetch state 0.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        waitFor(() -> detail.getOrder().getState() == 0);
        assertTrue(texts(detail).contains("已取消"));
        assertFalse(texts(detail).contains("支付"));
        // Leaving the screen ends its polling.
        ActivityController<OrderDetailActivity> left = Robolectric.buildActivity(OrderDetailActivity.class, detail.getIntent()).setup();
        left.pause().stop().destroy();
        assertFalse(left.get().getHandler().hasMessages(0));
    }

    /**
     * Builds a detail bean with only the fields the state table varies; withItem adds one repair
     * item, and callers pair it with id "o2", otherwise "o1".
     */
    private static OrderBean order(String id, int type, int state, boolean commented, boolean withItem) {
        OrderBean order = new OrderBean();
        order.setId(id);
        order.setOrderType(type);
        order.setState(state);
        order.setComment(commented);
        if (withItem) {
            RepairItem item = new RepairItem();
            item.setId("ri1");
            item.setDesc("前刹车片剩余 2mm");
            order.setRepairItems(new ArrayList<>(Arrays.asList(item)));
        }
        return order;
    }

    @Test
    public void theStateDecidesTheBlocksAndButtons() {
        login();
        OrderDetailActivity detail = openOrder(R.id.order_list, "¥493");
        // Both prices read 493 for this order before the table runs.
        waitFor(() -> texts(detail).contains("折后价：¥493"));
        assertTrue(texts(detail).contains("原价：¥493"));
        // {type, state, commented, with a repair item}, the buttons, then whether the pay block,
        // the QR code, the editable time and the check results show.
        Object[][] rules = {
                {2, 3, false, false, Arrays.asList("联系客服", "取消预约"), false, false, true, false},
                {1, 4, false, false, Arrays.asList("联系客服", "退款"), false, true, false, false},
                {1, 7, false, false, Arrays.asList("评价"), false, false, false, false},
                {1, 7, true, false, Arrays.asList("查看评价"), false, false, false, false},
                {1, 13, false, true, Arrays.asList("联系客服", "检测确认"), false, false, false, true},
                {2, 13, false, true, Arrays.asList("联系客服", "确认维修"), false, false, false, true},
                {1, 1, false, false, Arrays.asList("联系客服", "取消订单", "支付"), true, false, true, false},
                {1, 14, false, false, Arrays.asList("联系客服", "返回重选", "支付"), true, false, false, false},
        };
        for (Object[] rule : rules) {
            // Each row is pushed into the same open screen through setData, one after another.
            detail.setData(order(rule[3].equals(true) ? "o2" : "o1", (int) rule[0], (int) rule[1], (boolean) rule[2], (boolean) rule[3]));
            waitFor(() -> !detail.loadingDialogIsShowing());
            // The row's own text becomes the assertion message, naming which rule failed.
            String at = Arrays.toString(rule);
            assertEquals(at, rule[4], buttons(detail));
            assertEquals(at, rule[5], detail.findViewById(R.id.pay_root).isShown());
            assertEquals(at, rule[5], texts(detail).contains("订单支付"));
            assertEquals(at, rule[6], detail.findViewById(R.id.qr_code_image).isShown());
            assertEquals(at, rule[7], detail.findViewById(R.id.order_reservation_tag).isShown());
            assertEquals(at, rule[8], detail.findViewById(R.id.check_results_view).isShown());
        }
    }

    /**
     * Returns the texts of the visible action buttons in the fixed order of the ids, so expected
     * lists in the table must follow that order; isShown also requires visible parents.
     */
    static java.util.List<String> buttons(Activity detail) {
        java.util.List<String> shown = new java.util.ArrayList<>();
        for (int id : new int[]{R.id.button1, R.id.button2, R.id.pay_button, R.id.contact_helper, R.id.confirm_btn}) {
            if (detail.findViewById(id).isShown()) shown.add(((android.widget.TextView) detail.findViewById(id)).getText().toString());
        }
        return shown;
    }
}
