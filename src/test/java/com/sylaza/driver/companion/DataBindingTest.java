/*
 * Checks the generated data binding classes without opening any app screen: each layout is
 * inflated with the LayoutInflater of a bare Activity built by Robolectric. One test binds a first
 * CouponBean and then a second to the same coupon row, so the row's texts must follow the latest
 * bean. The other walks a table of layout ids and checks that DataBindingUtil gives each the
 * expected binding class, both when inflating and through setContentView.
 */
package com.sylaza.driver.companion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;

import com.sylaza.driver.companion.bean.CouponBean;
import com.sylaza.driver.companion.databinding.ActivityCouponDetailBinding;
import com.sylaza.driver.companion.databinding.ActivityOrderDetailBinding;
import com.sylaza.driver.companion.databinding.ActivityOrderServiceBinding;
import com.sylaza.driver.companion.databinding.ActivityOrderServiceConfirmBinding;
import com.sylaza.driver.companion.databinding.ItemRepairProduceBinding;
import com.sylaza.driver.companion.databinding.ItemRepairResultBinding;
import com.sylaza.driver.companion.databinding.VhCouponListBinding;
import com.sylaza.driver.companion.databinding.VhOrderListBinding;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The bound layouts: DataBindingUtil gives each its binding class, and a bound row follows its bean. */
public class DataBindingTest extends AppTestBase {

    /**
     * Only name and amount are set; every other field keeps the bean's default.
     */
    private static CouponBean coupon(String name, double amount) {
        CouponBean coupon = new CouponBean();
        coupon.setName(name);
        coupon.setAmount(amount);
        return coupon;
    }

    @Test
    public void aCouponRowShowsItsBeanAndThenTheNextOne() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // With a null parent and no attaching, the root stands alone, so texts() reads only this
        // row.
        VhCouponListBinding row = DataBindingUtil.inflate(LayoutInflater.from(activity), R.layout.vh_coupon_list, null, false);
        row.setCoupon(coupon("保养抵用券", 50));
        // executePendingBindings applies the new bean at once; without it the change waits for the
        // next frame and the texts could still be old.
        row.executePendingBindings();
        assertTrue(texts(row.getRoot()).containsAll(java.util.Arrays.asList("保养抵用券", "50")));

        // An amount of 12.5 checks that the fraction survives, while 50 above must show as "50"
        // and not "50.0".
        row.setCoupon(coupon("洗车券", 12.5));
        row.executePendingBindings();
        // The row's texts are the failure message, so a failed check shows what the row held.
        assertTrue(texts(row.getRoot()).toString(), texts(row.getRoot()).containsAll(java.util.Arrays.asList("洗车券", "12.5")));
    }

    @Test
    public void eachBoundLayoutGetsItsBindingClass() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Each entry is a layout id and its expected binding class; the cast below relies on the
        // id coming first.
        Object[][] layouts = {
                {R.layout.activity_coupon_detail, ActivityCouponDetailBinding.class},
                {R.layout.activity_order_detail, ActivityOrderDetailBinding.class},
                {R.layout.activity_order_service, ActivityOrderServiceBinding.class},
                {R.layout.activity_order_service_confirm, ActivityOrderServiceConfirmBinding.class},
                {R.layout.item_repair_produce, ItemRepairProduceBinding.class},
                {R.layout.item_repair_result, ItemRepairResultBinding.class},
                {R.layout.vh_coupon_list, VhCouponListBinding.class},
                {R.layout.vh_order_list, VhOrderListBinding.class},
        };
        for (Object[] layout : layouts) {
            ViewDataBinding binding = DataBindingUtil.inflate(LayoutInflater.from(activity), (int) layout[0], null, false);
            assertEquals(layout[1], binding.getClass());
            // getBinding on the root must return the very binding inflate gave back.
            assertEquals(binding, DataBindingUtil.getBinding(binding.getRoot()));
        }
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        // Covers the setContentView path, which binds the layout as an activity's content instead
        // of a loose view.
        ViewDataBinding shown = DataBindingUtil.setContentView(screen, R.layout.activity_order_service_confirm);
        assertEquals(ActivityOrderServiceConfirmBinding.class, shown.getClass());
    }
}
