/*
 * Follows two ways into BaoYangActivity using the OrdersTestBase helpers. The first fills the plan
 * form (mileage, purchase date and the city option), submits it and taps the guarantee link. The
 * second opens the order whose list row shows "¥493" and checks that its guarantee link starts
 * BaoYangActivity.
 */
package com.sylaza.driver.companion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.sylaza.driver.companion.ui.activity.order.BaoYangActivity;
import com.sylaza.driver.companion.ui.activity.order.OrderDetailActivity;
import com.sylaza.driver.companion.ui.activity.user.MainActivity;
import com.sylaza.driver.companion.utils.DefaultCar;

import org.junit.Test;

/** The maintenance guarantee page opens from a plan and from a maintenance order's detail. */
public class GuaranteePageTest extends OrdersTestBase {

    @Test
    public void theGuaranteePageOpensFromAPlanAndFromAnOrder() {
        login();
        MainActivity main = AppStartTest.startMain();
        // Without a car, big_btn_1 leads to the brand list instead of the plan, so the car bean
        // must be loaded first.
        waitFor(() -> new DefaultCar().getInstance().getCarBean() != null);
        click(main, R.id.big_btn_1);
        Activity plan = next(main);
        ((EditText) plan.findViewById(R.id.car_travel)).setText("36000");
        ((TextView) plan.findViewById(R.id.car_buy_time)).setText("2018-03-01");
        ((RadioButton) plan.findViewById(R.id.radio_city)).setChecked(true);
        click(plan, R.id.btn_ok);
        // baoyang_tv is looked up until it exists, since it only appears once the submitted plan
        // has been answered.
        waitFor(() -> plan.findViewById(R.id.baoyang_tv) != null);
        click(plan, R.id.baoyang_tv);
        BaoYangActivity page = next(plan);
        assertNotNull(page.findViewById(R.id.image_view));

        OrderDetailActivity detail = openOrder(R.id.order_list, "¥493");
        click(detail, R.id.baoyang_tv);
        // Only the started intent is checked; the page is not built from this path.
        assertEquals(BaoYangActivity.class.getName(), started(detail).getComponent().getClassName());
    }
}
