package com.sylaza.driver.companion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TabHost;
import android.widget.TextView;

import com.sylaza.driver.companion.bean.OrderConfirmBean;
import com.sylaza.driver.companion.bean.PlanBean;
import com.sylaza.driver.companion.bean.StoreBean;
import com.sylaza.driver.companion.net.RequestApiInfo;
import com.sylaza.driver.companion.net.VolleyImpl;
import com.sylaza.driver.companion.net.interfaces.IReqHandler;
import com.sylaza.driver.companion.net.resp.UserInfoResponse;
import com.sylaza.driver.companion.ui.activity.base.CommonListActivity;
import com.sylaza.driver.companion.ui.activity.business.OrderConfirmActivity;
import com.sylaza.driver.companion.ui.activity.order.PlanActivity;
import com.sylaza.driver.companion.ui.activity.pay.CouponDetailActivity;
import com.sylaza.driver.companion.ui.activity.user.MainActivity;
import com.sylaza.driver.companion.utils.DefaultCar;
import com.sylaza.driver.companion.utils.LoginUtil;
import com.sylaza.server.ReplacementServer;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Mine tab → 优惠券, the coupon detail, and choosing a coupon in an order. */
public class CouponsJobTest extends AppTestBase {

    /** Logs in over SMS with the app's own requests and LoginUtil, as the login screen does. */
    static void login(String phone) {
        call(RequestApiInfo.SMS_SEND, "phone", phone);
        UserInfoResponse user = (UserInfoResponse) call(RequestApiInfo.SMS_LOGIN, "phone", phone, "code", ReplacementServer.smsCode(phone));
        LoginUtil.INSTANCE.LoginComplete(user.getUser());
    }

    /** One request through VolleyImpl; its reply's data, or AssertionError with the server's message. */
    static Object call(RequestApiInfo api, String... params) {
        Map<String, String> map = new HashMap<>();
        for (int i = 0; i < params.length; i += 2) map.put(params[i], params[i + 1]);
        Object[] reply = new Object[1];
        VolleyImpl.startVolley(api, map, new IReqHandler<Object>() {
            public void onRequestSuccess(Object result) { reply[0] = result; }
            public void onRequestError(int code, String message) { reply[0] = new AssertionError(message); }
        });
        waitFor(() -> reply[0] != null);
        if (reply[0] instanceof AssertionError) throw (AssertionError) reply[0];
        return reply[0];
    }

    /** Logs in, starts the app and taps the 我的 tab. */
    static MainActivity mineTab(String phone) {
        login(phone);
        MainActivity main = AppStartTest.startMain();
        ((TabHost) main.findViewById(R.id.tab_host)).setCurrentTab(3);
        settle();
        return main;
    }

    /** Runs the main looper with the clock moving, so replies arrive and frames are laid out. */
    static void settle() {
        for (int i = 0; i < 5; i++) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
    }

    static <T extends Activity> T open(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        settle();
        return activity;
    }

    static void waitForText(Activity activity, String text) {
        waitFor(() -> {
            settle();
            return texts(activity).contains(text);
        });
    }

    /** Taps the list row that shows the text. */
    static void tapRow(Activity activity, String text) {
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(text)) {
                list.getChildAt(i).performClick();
                settle();
                return;
            }
        }
        throw new AssertionError("no row " + text + " in " + texts(list));
    }

    @Test
    public void myCouponsHideUsedAndExpiredOnesAndTheDetailOpensThePlan() {
        MainActivity main = mineTab("13800000001");
        waitFor(() -> {
            settle();
            return new DefaultCar().getInstance().getUpkeepContents() != null;
        });
        main.findViewById(R.id.car_info_layout_11).performClick();
        CommonListActivity list = open(main, CommonListActivity.class);
        waitForText(list, "保养满300减30");
        assertFalse(texts(list).contains("洗车券"));
        assertFalse(texts(list).contains("春节保养券"));

        tapRow(list, "保养满300减30");
        CouponDetailActivity detail = open(list, CouponDetailActivity.class);
        assertTrue(texts(detail).contains("保养可用"));
        detail.findViewById(R.id.ok_tv).performClick();
        assertEquals(PlanActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void choosingACouponInAnOrderTakesItOffTheTotal() {
        login("13800000001");
        PlanBean plan = new PlanBean();
        plan.setId("p1");
        plan.setAmount(400.0);
        OrderConfirmBean order = new OrderConfirmBean(plan, new StoreBean());
        Intent intent = new Intent().putExtra("bean", order);
        OrderConfirmActivity confirm = Robolectric.buildActivity(OrderConfirmActivity.class, intent).setup().get();
        assertEquals("¥ 400", ((TextView) confirm.findViewById(R.id.total_price_small)).getText().toString());

        confirm.findViewById(R.id.coupon_tips).performClick();
        Intent listIntent = shadowOf(confirm).peekNextStartedActivityForResult().intent;
        CommonListActivity list = open(confirm, CommonListActivity.class);
        waitForText(list, "保养满300减30");
        tapRow(list, "保养满300减30");
        assertTrue(list.isFinishing());
        shadowOf(confirm).receiveResult(listIntent, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
        assertEquals("-¥30", ((TextView) confirm.findViewById(R.id.coupon_tips)).getText().toString());
        assertEquals("¥ 370", ((TextView) confirm.findViewById(R.id.total_price_small)).getText().toString());
    }
}
