/*
 * Walks through booking a maintenance plan as a signed-in user, against the replacement server,
 * screen by screen. chooseDate and newestOrder are shared steps. The first one picks the first
 * open day and its first slot, then goes back to the screen it started from. The second one reads
 * the head of the order list. Two bookings are traced: one from the plan through store choice, and
 * one from a store's page with pick-up turned on. Each ends by checking the stored order and what
 * the order detail screen shows. The form's checks, the login gate and the store choice without a
 * plan are tested along the way.
 */
package com.sylaza.driver.companion;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.sylaza.driver.companion.bean.OrderBean;
import com.sylaza.driver.companion.net.RequestApiInfo;
import com.sylaza.driver.companion.net.resp.OrdersResp;
import com.sylaza.driver.companion.ui.activity.base.CommonListActivity;
import com.sylaza.driver.companion.ui.activity.business.OrderConfirmActivity;
import com.sylaza.driver.companion.ui.activity.business.StoreDetailActivity;
import com.sylaza.driver.companion.ui.activity.order.MapActivity;
import com.sylaza.driver.companion.ui.activity.order.OrderDetailActivity;
import com.sylaza.driver.companion.ui.activity.order.PlanActivity;
import com.sylaza.driver.companion.ui.activity.order.SelectDateActivity;
import com.sylaza.driver.companion.ui.activity.order.SelectStoreActivity;
import com.sylaza.driver.companion.ui.activity.order.SetPickUpActivity;
import com.sylaza.driver.companion.ui.activity.user.LoginActivity;
import com.sylaza.driver.companion.utils.LoginUtil;

import java.util.Collections;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

/** Booking a maintenance plan: store choice, confirmation, date or pick-up, and the built order. */
public class BookingJobTest extends ScreenTestBase {

    /** Picks the first open day and its first slot; returns the "yyyy-MM-dd HH:mm" chosen. */
    static void chooseDate(ActivityController<?> from) {
        // The date screen is the one the caller's screen has just started, so the caller must have
        // clicked its date row first.
        ActivityController<SelectDateActivity> date = open(from, SelectDateActivity.class);
        SelectDateJobTest.firstOpenDay(date.get()).performClick();
        ActivityController<CommonListActivity> slots = open(date, CommonListActivity.class);
        // The slot list comes from the server, so its rows are awaited before the first one is
        // tapped.
        waitFor(() -> SelectDateJobTest.slots(slots.get()).size() > 0);
        tap(slots.get(), SelectDateJobTest.slots(slots.get()).get(0));
        // Going back from the slot list and then from the date screen hands each result to the
        // screen below it, so the chosen time ends up on the caller.
        back(slots, date);
        back(date, from);
    }

    /**
     * The first entry of ORDER_LIST is taken as the order just booked.
     */
    static OrderBean newestOrder() {
        OrdersResp orders = ask(RequestApiInfo.ORDER_LIST, Collections.emptyMap());
        return orders.getOrders().get(0);
    }

    @Test
    public void bookingFromThePlanStoresTheOrderAndShowsIt() {
        login();
        ActivityController<PlanActivity> plan = PlanJobTest.planFromHome(main());
        PlanJobTest.request(plan, "36000");
        tap(plan.get(), "选择门店");
        ActivityController<SelectStoreActivity> stores = open(plan, SelectStoreActivity.class);
        // Only this store takes maintenance bookings and stocks the plan's oil.
        waitFor(() -> StoreListJobTest.stores(stores.get().getWindow().getDecorView()).equals(asList("江北汽车服务中心")));
        // The discounted price is the original less the coupon: 443 minus 30 gives 413.
        assertTrue(texts(stores.get()).containsAll(asList("已选择 \"小保养\"", "折后价：¥413", "原价：¥443")));
        // Going on without a store chosen must show a toast and stay on the list.
        tap(stores.get(), "下一步");
        assertEquals("请先选择商家", toast());
        PlanJobTest.pick(stores, "江北汽车服务中心");
        tap(stores.get(), "下一步");

        ActivityController<OrderConfirmActivity> confirm = open(stores, OrderConfirmActivity.class);
        OrderConfirmActivity screen = confirm.get();
        assertTrue(texts(screen).containsAll(asList("江北汽车服务中心", "¥443", "-¥30", "实付：¥ 463")));
        // Signing out while on the confirm screen makes the submit start the login screen instead
        // of sending the order.
        LoginUtil.INSTANCE.loginOut(screen);
        tap(screen, "提交订单");
        assertEquals(LoginActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        login();
        ((EditText) screen.findViewById(R.id.contact_name)).setText("");
        tap(screen, "提交订单");
        assertEquals("请输入联系人", toast());
        ((EditText) screen.findViewById(R.id.contact_name)).setText("李先生");
        ((EditText) screen.findViewById(R.id.conntact_phone)).setText("");
        tap(screen, "提交订单");
        assertEquals("请输入联系电话", toast());
        ((EditText) screen.findViewById(R.id.conntact_phone)).setText("13800000001");
        tap(screen, "提交订单");
        assertEquals("请选择预约时间", toast());
        screen.findViewById(R.id.reservation_layout).performClick();
        chooseDate(confirm);
        String time = ((TextView) screen.findViewById(R.id.date_tv)).getText().toString();
        // The chosen time must have the form yyyy-MM-dd HH:mm, for example 2030-01-02 10:00.
        assertTrue(time, time.matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d"));

        tap(screen, "提交订单");
        // A successful submit finishes the confirm screen and opens the order detail.
        waitFor(screen::isFinishing);
        ActivityController<OrderDetailActivity> detail = open(confirm, OrderDetailActivity.class);
        // Going back down the stack finishes the store list and then the plan screen, so no
        // booking screen is left open.
        back(confirm, stores);
        back(stores, plan);
        assertTrue(plan.get().isFinishing());

        OrderBean order = newestOrder();
        // The server keeps the time that was shown, the chosen store, and the contact name as the
        // user's nick.
        assertEquals(time, order.getTime());
        assertEquals("江北汽车服务中心", order.getStore().getName());
        assertEquals("李先生", order.getUser().getNick());
        waitFor(() -> texts(detail.get()).containsAll(asList("待付款", "李先生", time, "1、更换机油", "实付", "¥463")));
        // The plan's price less the coupon is what is paid, and the bar beside 支付 shows both.
        assertTrue(String.join("|", texts(detail.get())).contains("套餐价格|¥493|优惠|-¥30|实付|¥463"));
        // The detail shows 493 as the original price and 463 as the discounted one, which is 493
        // less the 30 coupon.
        assertTrue(texts(detail.get()).containsAll(asList("原价：¥493", "折后价：¥463")));
    }

    @Test
    public void bookingFromTheStoreWithPickUpClosesTheBookingScreens() {
        login();
        // The booking starts from the first store's detail page, so the plan screen opens from the
        // store and not from home.
        ActivityController<StoreDetailActivity> store = StoreDetailJobTest.detailOfTheFirstStore(main());
        tap(store.get(), "立即预约");
        ActivityController<PlanActivity> plan = open(store, PlanActivity.class);
        PlanJobTest.request(plan, "36000");
        // The store stocks the plan's oil: straight on to the confirmation.
        tap(plan.get(), "选择门店");
        ActivityController<OrderConfirmActivity> confirm = open(plan, OrderConfirmActivity.class);
        OrderConfirmActivity screen = confirm.get();
        ((EditText) screen.findViewById(R.id.contact_name)).setText("李先生");
        // A plain reservation time chosen before pick-up is turned on is not what the order gets.
        screen.findViewById(R.id.reservation_layout).performClick();
        // The date screen is not built: its result is handed back straight away under the extra
        // key "string".
        Intent date = shadowOf(screen).getNextStartedActivityForResult().intent;
        shadowOf(screen).receiveResult(date, Activity.RESULT_OK, new Intent().putExtra("string", "2030-01-02 10:00"));
        // Turning pick-up on after the time was set must discard that time, as the toast below
        // shows.
        screen.findViewById(R.id.toggle_btn).performClick();
        tap(screen, "提交订单");
        assertEquals("请选择上门取车预约时间", toast());

        screen.findViewById(R.id.reservation_layout).performClick();
        ActivityController<SetPickUpActivity> pickUp = open(confirm, SetPickUpActivity.class);
        // Confirming pick-up with no slot chosen is refused first.
        tap(pickUp.get(), "确定");
        assertEquals("请选择取车时段", toast());
        pickUp.get().findViewById(R.id.pick_up_date_tv).performClick();
        // The pick-up date row opens the same date and slot flow as a plain reservation.
        chooseDate(pickUp);
        String time = ((TextView) pickUp.get().findViewById(R.id.pick_up_date_tv)).getText().toString();
        tap(pickUp.get(), "确定");
        // With a slot but no place, the next check asks for the pick-up place.
        assertEquals("请输入取车地点", toast());
        // The map row opens the map picker; the point it returns becomes the pick-up place.
        pickUp.get().findViewById(R.id.map_layout).performClick();
        ActivityController<MapActivity> map = open(pickUp, MapActivity.class);
        map.get().getLocation().setAddress("演达大道 1 号"); // the map stand-in looks up no address
        map.get().findViewById(R.id.ok_tv).performClick();
        // Tapping OK finishes the map screen, and going back hands its location to the pick-up
        // screen.
        waitFor(map.get()::isFinishing);
        back(map, pickUp);
        assertEquals("演达大道 1 号", ((EditText) pickUp.get().findViewById(R.id.pick_up_address_tv)).getText().toString());
        tap(pickUp.get(), "确定");
        back(pickUp, confirm);
        // The pick-up slot becomes the confirm screen's shown time.
        assertEquals(time, ((TextView) screen.findViewById(R.id.date_tv)).getText().toString());

        tap(screen, "提交订单");
        waitFor(screen::isFinishing);
        open(confirm, OrderDetailActivity.class);
        back(confirm, plan);
        // Going back finishes the store page too, so the whole booking chain closes.
        back(plan, store);
        assertTrue(store.get().isFinishing());

        OrderBean order = newestOrder();
        assertEquals(time, order.getTime());
        // The stored order carries the pick-up service the server answered with, along with the
        // place and latitude from the map screen.
        assertEquals("pk1", order.getPickUpCarService().getId());
        assertEquals("演达大道 1 号", order.getPickUpCarService().getLoc().getAddress());
        // The latitude is compared with a tolerance of 1e-9.
        assertEquals(23.1146987271, order.getPickUpCarService().getLoc().getLat(), 1e-9);
    }

    @Test
    public void storeChoiceNeedsAPlan() {
        // The store list is started with an empty intent, so it has no plan.
        ActivityController<SelectStoreActivity> stores = start(SelectStoreActivity.class, new Intent());
        tap(stores.get(), "评价最高");
        // With a store chosen but no plan, going on must give the plan toast and leave the screen
        // open.
        tap(stores.get(), "下一步");
        assertEquals("请先选择方案", toast());
        assertFalse(stores.get().isFinishing());
    }
}
