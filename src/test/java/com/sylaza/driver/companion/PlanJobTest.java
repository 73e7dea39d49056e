/*
 * Opens the maintenance plan screen from the home button and drives its form, its plan list and
 * its pick lists. planFromHome waits for the default car, request submits a mileage with the city
 * road type, and pickDate sets a date through the latest DatePickerDialog. pick ticks a row in a
 * CommonListActivity before the test returns with back. One test walks the form's checks in the
 * order it refuses input, one swaps parts and follows the total across a coupon threshold, and one
 * changes the mileage and opens the log and car pickers.
 */
package com.sylaza.driver.companion;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.sylaza.driver.companion.ui.activity.base.CommonListActivity;
import com.sylaza.driver.companion.ui.activity.order.PlanActivity;
import com.sylaza.driver.companion.ui.activity.user.MainActivity;
import com.sylaza.driver.companion.utils.DefaultCar;

import java.util.Calendar;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The maintenance plan screen, from the home "保养" button with the seed user's car. */
public class PlanJobTest extends ScreenTestBase {

    static ActivityController<PlanActivity> planFromHome(ActivityController<MainActivity> main) {
        // The home button needs the user's car loaded, so the car is polled first.
        waitFor(() -> new DefaultCar().getInstance().getCarBean() != null);
        tap(main.get(), "保养");
        return open(main, PlanActivity.class);
    }

    /** Fills the form's km and road type and asks for the plans. */
    static void request(ActivityController<PlanActivity> plan, String km) {
        View form = plan.get().findViewById(R.id.dialog_plan);
        ((EditText) form.findViewById(R.id.car_travel)).setText(km);
        form.findViewById(R.id.radio_city).performClick();
        form.findViewById(R.id.btn_ok).performClick();
        // "小保养" appearing marks the plans as loaded.
        waitFor(() -> texts(plan.get()).contains("小保养"));
    }

    static void pickDate(View field, int year, int month, int day) {
        field.performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Months are zero-based here, as in Calendar, so callers pass Calendar.MONTH unchanged.
        picker.updateDate(year, month, day);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Waits for the dialog to close so the field holds its new date before the form is
        // submitted.
        waitFor(() -> !picker.isShowing());
    }

    /** Ticks the row of a pick list that shows the text. */
    static void pick(ActivityController<?> list, String text) {
        View root = list.get().getWindow().getDecorView();
        waitFor(() -> find(root, text) != null);
        View row = find(root, text);
        while (row.getId() != R.id.select_radio_parent) row = (View) row.getParent();
        ((ViewGroup) row).getChildAt(0).performClick();
        waitFor(() -> true);
    }

    @Test
    public void planFormRefusesWhatItChecks() {
        login();
        ActivityController<PlanActivity> plan = planFromHome(main());
        View form = plan.get().findViewById(R.id.dialog_plan);
        // Tomorrow serves as a date past now for both date checks.
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);
        form.findViewById(R.id.btn_ok).performClick();
        // An empty mileage is the first thing refused.
        assertEquals("请填写当前公里数", toast());
        // a distance past the Int range is refused, not a crash
        ((EditText) form.findViewById(R.id.car_travel)).setText("99999999999");
        form.findViewById(R.id.btn_ok).performClick();
        assertEquals("请填写当前公里数", toast());

        ((EditText) form.findViewById(R.id.car_travel)).setText("20000");
        pickDate(form.findViewById(R.id.car_buy_time), tomorrow.get(Calendar.YEAR), tomorrow.get(Calendar.MONTH), tomorrow.get(Calendar.DAY_OF_MONTH));
        form.findViewById(R.id.btn_ok).performClick();
        assertEquals("上路时间不能大于当前时间", toast());

        pickDate(form.findViewById(R.id.car_buy_time), 2018, 2, 1);
        ((EditText) form.findViewById(R.id.car_last_upkeep_distance)).setText("30000");
        form.findViewById(R.id.btn_ok).performClick();
        // The last-service mileage is checked against the current 20000: 30000 and an overflowing
        // value get the same refusal.
        assertEquals("上次保养公里数不能大于当前公里数", toast());
        ((EditText) form.findViewById(R.id.car_last_upkeep_distance)).setText("99999999999");
        form.findViewById(R.id.btn_ok).performClick();
        assertEquals("上次保养公里数不能大于当前公里数", toast());

        ((EditText) form.findViewById(R.id.car_last_upkeep_distance)).setText("10000");
        // A last-service date earlier than the chosen road date is refused.
        pickDate(form.findViewById(R.id.car_last_upkeep_time), 2017, 5, 1);
        form.findViewById(R.id.btn_ok).performClick();
        assertEquals("上次保养时间不能小于上路时间", toast());

        pickDate(form.findViewById(R.id.car_last_upkeep_time), tomorrow.get(Calendar.YEAR), tomorrow.get(Calendar.MONTH), tomorrow.get(Calendar.DAY_OF_MONTH));
        form.findViewById(R.id.btn_ok).performClick();
        assertEquals("上次保养时间不能大于当前时间", toast());

        pickDate(form.findViewById(R.id.car_last_upkeep_time), 2019, 5, 1);
        form.findViewById(R.id.btn_ok).performClick();
        // With every field valid but no road type chosen, submitting is refused and no plan is
        // shown.
        assertEquals("请选择使用场合", toast());
        assertEquals(View.GONE, plan.get().findViewById(R.id.plan_root).getVisibility());
    }

    @Test
    public void homeButtonGivesPlansAndASwapChangesTheTotal() {
        login();
        ActivityController<PlanActivity> plan = planFromHome(main());
        request(plan, "36000");
        // 小保养: oil 398 + filter 45, less the 30 coupon for orders from 300.
        assertTrue(texts(plan.get()).containsAll(asList("大保养", "推荐", "原价：¥443", "折后价：¥413")));

        // The details must be expanded before the oil item can be tapped.
        tap(plan.get(), "展开详情");
        tap(plan.get(), "嘉实多极护 5W-40 全合成机油");
        ActivityController<CommonListActivity> oils = open(plan, CommonListActivity.class);
        pick(oils, "壳牌喜力 5W-30 半合成机油");
        back(oils, plan);
        // The cheaper oil (238) takes the amount under the coupon's threshold.
        waitFor(() -> texts(plan.get()).containsAll(asList("价格：¥283", "原价：¥283", "折后价：¥283")));

        tap(plan.get(), "机油滤清器");
        ActivityController<CommonListActivity> filters = open(plan, CommonListActivity.class);
        pick(filters, "长效机油滤清器");
        back(filters, plan);
        // The long-life filter costs 65: 238 + 65 = 303, back over 300, so the 30 coupon gives
        // 273.
        waitFor(() -> texts(plan.get()).containsAll(asList("价格：¥303", "原价：¥303", "折后价：¥273")));
    }

    @Test
    public void editedKmGivesNewPlansAndTheLogAndCarPickerOpen() {
        login();
        ActivityController<PlanActivity> plan = planFromHome(main());
        request(plan, "36000");

        tap(plan.get(), "修改里程");
        ((EditText) find(plan.get().getWindow().getDecorView(), "修改行驶里程").getRootView().findViewById(R.id.edit_text)).setText("50000");
        tap(plan.get(), "确定");
        waitFor(() -> texts(plan.get()).contains("刹车系统保养"));
        // At 50000 km three plans show, including brake system service.
        assertEquals(3, ((LinearLayout) plan.get().findViewById(R.id.plans_layout)).getChildCount());
        assertTrue(texts(plan.get()).contains("建议大保养"));

        tap(plan.get(), "保养记录");
        ActivityController<CommonListActivity> log = open(plan, CommonListActivity.class);
        waitFor(() -> texts(log.get()).contains("更换机油 更换机油滤清器"));
        log.get().finish();
        back(log, plan);

        tap(plan.get(), "更换车辆");
        ActivityController<CommonListActivity> cars = open(plan, CommonListActivity.class);
        waitFor(() -> texts(cars.get()).contains("朗逸 1.5L"));
        tap(cars.get(), "朗逸 1.5L");
        back(cars, plan);
        // After another car is chosen, the plan form is visible again.
        assertEquals(View.VISIBLE, plan.get().findViewById(R.id.dialog_plan).getVisibility());
    }
}
