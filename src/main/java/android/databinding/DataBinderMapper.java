/*
 * Resolves the eight binding layouts to their binding classes in both directions. getDataBinder
 * switches on a layout id and hands the view to that class's static bind, which checks the root
 * tag itself. getLayoutId maps a root tag back to its layout id. convertBrIdToString turns a BR
 * variable id into its name through the InnerBrLookup table. The multi-view getDataBinder has no
 * cases, so it always returns null.
 */
package android.databinding;

import com.sylaza.driver.companion.R;

/**
 * Maps the app's binding layouts to their binding classes for DataBindingUtil. Layouts are found
 * by id when inflating and by the root's "layout/<name>_0" tag when binding an existing view.
 */
class DataBinderMapper  {
    // The app's minSdkVersion. ViewDataBinding reads it to keep its own tag under an id (14+).
    final static int TARGET_MIN_SDK = 16;
    public DataBinderMapper() {
    }
    /**
     * Any layout id outside the eight cases falls through to null. Every case passes the component
     * on unchanged.
     */
    public android.databinding.ViewDataBinding getDataBinder(android.databinding.DataBindingComponent bindingComponent, android.view.View view, int layoutId) {
        switch(layoutId) {
                case R.layout.activity_coupon_detail:
                    return com.sylaza.driver.companion.databinding.ActivityCouponDetailBinding.bind(view, bindingComponent);
                case R.layout.activity_order_detail:
                    return com.sylaza.driver.companion.databinding.ActivityOrderDetailBinding.bind(view, bindingComponent);
                case R.layout.activity_order_service:
                    return com.sylaza.driver.companion.databinding.ActivityOrderServiceBinding.bind(view, bindingComponent);
                case R.layout.activity_order_service_confirm:
                    return com.sylaza.driver.companion.databinding.ActivityOrderServiceConfirmBinding.bind(view, bindingComponent);
                case R.layout.item_repair_produce:
                    return com.sylaza.driver.companion.databinding.ItemRepairProduceBinding.bind(view, bindingComponent);
                case R.layout.item_repair_result:
                    return com.sylaza.driver.companion.databinding.ItemRepairResultBinding.bind(view, bindingComponent);
                case R.layout.vh_coupon_list:
                    return com.sylaza.driver.companion.databinding.VhCouponListBinding.bind(view, bindingComponent);
                case R.layout.vh_order_list:
                    return com.sylaza.driver.companion.databinding.VhOrderListBinding.bind(view, bindingComponent);
        }
        return null;
    }
    android.databinding.ViewDataBinding getDataBinder(android.databinding.DataBindingComponent bindingComponent, android.view.View[] views, int layoutId) {
        // Only merge-rooted layouts bind several root views; none of the app's layouts is one.
        switch(layoutId) {
        }
        return null;
    }
    int getLayoutId(String tag) {
        if (tag == null) {
            return 0;
        }
        // 0 tells DataBindingUtil that the view is not a binding layout.
        final int code = tag.hashCode();
        switch(code) {
            case 2139614672: {
                if(tag.equals("layout/activity_coupon_detail_0")) {
                    return R.layout.activity_coupon_detail;
                }
                break;
            }
            case 1509509342: {
                if(tag.equals("layout/activity_order_detail_0")) {
                    return R.layout.activity_order_detail;
                }
                break;
            }
            case 1329047434: {
                if(tag.equals("layout/activity_order_service_0")) {
                    return R.layout.activity_order_service;
                }
                break;
            }
            case -1128140853: {
                if(tag.equals("layout/activity_order_service_confirm_0")) {
                    return R.layout.activity_order_service_confirm;
                }
                break;
            }
            case -650829594: {
                if(tag.equals("layout/item_repair_produce_0")) {
                    return R.layout.item_repair_produce;
                }
                break;
            }
            case -877043303: {
                if(tag.equals("layout/item_repair_result_0")) {
                    return R.layout.item_repair_result;
                }
                break;
            }
            case -1603904384: {
                if(tag.equals("layout/vh_coupon_list_0")) {
                    return R.layout.vh_coupon_list;
                }
                break;
            }
            case -577454488: {
                if(tag.equals("layout/vh_order_list_0")) {
                    return R.layout.vh_order_list;
                }
                break;
            }
        }
        return 0;
    }
    String convertBrIdToString(int id) {
        // sKeys is indexed directly by the BR id, so index 4 gives "coupon". A negative or
        // too-large id returns null instead of throwing ArrayIndexOutOfBoundsException.
        if (id < 0 || id >= InnerBrLookup.sKeys.length) {
            return null;
        }
        return InnerBrLookup.sKeys[id];
    }
    /**
     * Keeping the table in a nested class means the array is built only when convertBrIdToString
     * first touches InnerBrLookup.
     */
    private static class InnerBrLookup {
        // Indexed by the ids in com.sylaza.driver.companion.BR.
        static String[] sKeys = new String[]{
            "_all"
            ,"RepairItem"
            ,"RepairProduct"
            ,"car"
            ,"coupon"
            ,"order"
            ,"repairItem"
            ,"store"};
    }
}
