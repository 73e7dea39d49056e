/*
 * Books a repair through its chain of screens. The home repair button leads to a scene list, then
 * to the request form with mileage, description and a picked photo. A store is chosen, then a
 * booking time and contact on the confirm screen, and the new order's detail shows everything.
 * Leaving that detail opens the order list under the repair scene. The second test walks both
 * forms' refusals in the order their checks run. It ends with a server refusal and a logged-out
 * submit that leads to the login screen.
 */
package com.sylaza.driver.companion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.sylaza.driver.companion.ui.activity.order.OrderDetailActivity;
import com.sylaza.driver.companion.ui.activity.order.OrderServiceActivity;
import com.sylaza.driver.companion.ui.activity.order.OrderServiceConfirmActivity;
import com.sylaza.driver.companion.ui.activity.set.BaseTabActivity;
import com.sylaza.driver.companion.ui.activity.user.MainActivity;
import com.sylaza.driver.companion.ui.activity.user.LoginActivity;
import com.sylaza.driver.companion.utils.DefaultCar;
import com.sylaza.driver.companion.utils.LoginUtil;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Booking a repair: home "维修" → scenes → request form → store → confirm → the new order. */
public class RepairBookingTest extends OrdersTestBase {

    /**
     * The home button needs the default car, so the form is opened only after DefaultCar holds a
     * car bean.
     */
    private static OrderServiceActivity openForm() {
        login();
        MainActivity main = AppStartTest.startMain();
        waitFor(() -> new DefaultCar().getInstance().getCarBean() != null);
        click(main, R.id.big_btn_2);
        Activity scenes = next(main);
        firstRow(scenes).performClick();
        return next(scenes);
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    @Test
    public void aRepairIsBookedAtAChosenStoreAndOpensAsTheNewOrder() {
        OrderServiceActivity form = openForm();
        assertTrue(texts(form).toString(), texts(form).contains("预约详情"));
        type(form, R.id.distance_num_et, "36000");
        type(form, R.id.order_service_desc_et, "刹车时有异响");
        ViewGroup photos = (ViewGroup) form.findViewById(R.id.snpl_moment_add_photos);
        // The photo grid's last child is the add tile; tapping it starts the image picker for a
        // result.
        photos.getChildAt(photos.getChildCount() - 1).performClick();
        Intent picker = started(form);
        ImageItem photo = new ImageItem();
        // One picked item is enough; the order detail later shows exactly one fault picture.
        photo.path = "/sdcard/DCIM/brake.jpg";
        ArrayList<ImageItem> picked = new ArrayList<>();
        picked.add(photo);
        shadowOf(form).receiveResult(picker, ImagePicker.RESULT_CODE_ITEMS, new Intent().putExtra(ImagePicker.EXTRA_RESULT_ITEMS, picked));
        click(form, R.id.submit_btn);

        Activity stores = next(form);
        View store = firstRow(stores);
        ((ViewGroup) store.findViewById(R.id.select_radio_parent)).getChildAt(0).performClick();
        String storeName = ((TextView) store.findViewById(R.id.store_name)).getText().toString();
        click(stores, R.id.start_select_store);

        OrderServiceConfirmActivity confirm = next(stores);
        assertTrue(texts(confirm).contains(storeName));
        click(confirm, R.id.reservation_layout);
        // The reservation layout starts a time picker for a result; replying RESULT_OK with the
        // extra "string" sets the booking time shown later on the order.
        shadowOf(confirm).receiveResult(started(confirm), Activity.RESULT_OK, new Intent().putExtra("string", "2030-01-02 10:00"));
        type(confirm, R.id.contact_name, "李师傅");
        click(confirm, R.id.submit_btn);

        // The controller is kept so the detail screen can later be paused, stopped and destroyed.
        ActivityController<OrderDetailActivity> detailShown =
                Robolectric.buildActivity(OrderDetailActivity.class, started(confirm)).setup();
        OrderDetailActivity detail = detailShown.get();
        waitFor(() -> texts(detail).contains("刹车时有异响"));
        assertTrue(texts(detail).toString(), texts(detail).containsAll(Arrays.asList("待维修", "李师傅", "2030-01-02 10:00")));
        // A visible QR code and a single fault picture are expected, and submitting must have
        // finished the confirm screen.
        assertTrue(detail.findViewById(R.id.qr_code_image).isShown());
        assertEquals(1, ((ViewGroup) detail.findViewById(R.id.fault_auto_fit)).getChildCount());
        assertTrue(confirm.isFinishing());

        // Leaving the new order opens my orders, where it is listed under its scene.
        detailShown.pause().stop().destroy();
        Intent list = started(RuntimeEnvironment.getApplication());
        Activity orders = Robolectric.buildActivity(BaseTabActivity.class, list).setup().get();
        waitFor(() -> texts(orders).contains("故障维修"));
    }

    @Test
    public void theFormsRefuseMissingInput() {
        // The kilometre count is checked before the description.
        OrderServiceActivity form = openForm();
        click(form, R.id.submit_btn);
        assertEquals("公里数不能为空", toast());
        type(form, R.id.distance_num_et, "36000");
        click(form, R.id.submit_btn);
        assertEquals("问题需求描述不能为空", toast());

        // The confirm screen is built directly, with an unknown car id and allowUserChooseStore 0,
        // so its checks can be tested without a booking.
        Intent intent = new Intent().putExtra("car_id", "no-such-car").putExtra("allowUserChooseStore", 0);
        OrderServiceConfirmActivity confirm = Robolectric.buildActivity(OrderServiceConfirmActivity.class, intent).setup().get();
        // Name and phone are cleared first; the checks then run name, phone, then booking time.
        type(confirm, R.id.contact_name, "");
        type(confirm, R.id.conntact_phone, "");
        click(confirm, R.id.submit_btn);
        assertEquals("请输入联系人", toast());
        type(confirm, R.id.contact_name, "李师傅");
        click(confirm, R.id.submit_btn);
        assertEquals("请输入联系电话", toast());
        type(confirm, R.id.conntact_phone, "13800000001");
        click(confirm, R.id.submit_btn);
        assertEquals("请选择预约时间", toast());
        ((TextView) confirm.findViewById(R.id.date_tv)).setText("2030-01-02 10:00");
        click(confirm, R.id.submit_btn);
        // The server refuses an unknown car; the loading dialog goes away with the message.
        waitFor(() -> !confirm.loadingDialogIsShowing());
        // After the server refuses, the screen stays open.
        assertFalse(confirm.isFinishing());
        // Logged out, the confirm screen sends the user to log in first.
        LoginUtil.INSTANCE.loginOut(confirm);
        click(confirm, R.id.submit_btn);
        assertEquals(LoginActivity.class.getName(), started(confirm).getComponent().getClassName());
    }
}
