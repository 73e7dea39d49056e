/*
 * Binds one repair item to a result list entry: a description, a day/hour row, fault-image and
 * result-image areas shown or hidden by item flags, a product total formatted as an amount, a
 * result description and a selected or unselected icon. setRepairItem stores the item, sets dirty
 * bit 0x1 and requests a rebind. executeBindings snapshots and clears the bits, reads eight item
 * properties and makes ten view updates together. Some views share one condition, so
 * showFaultImage and showRepairResultImgs each switch two views at once. Three container views are
 * only exposed as fields and are never written here.
 */
package com.sylaza.driver.companion.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sylaza.driver.companion.BR;
import com.sylaza.driver.companion.R;
import com.sylaza.driver.companion.bean.RepairItem;

public class ItemRepairResultBinding extends android.databinding.ViewDataBinding  {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Views with no binding expression take slots 11 to 13, after the eleven bound views at 0
        // to 10, so mapBindings is asked for 14 slots.
        sViewsWithIds.put(R.id.repair_result_left_layout, 11);
        sViewsWithIds.put(R.id.repair_products, 12);
        sViewsWithIds.put(R.id.repair_result_layout, 13);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;
    @NonNull
    private final android.widget.LinearLayout mboundView2;
    @NonNull
    private final android.widget.TextView mboundView3;
    @NonNull
    private final android.widget.TextView mboundView4;
    @NonNull
    private final android.widget.TextView mboundView6;
    @NonNull
    private final android.widget.TextView mboundView7;
    @NonNull
    private final android.widget.TextView mboundView8;
    // variables
    @Nullable
    private RepairItem mRepairItem;

    /**
     * Each binding pass sets the visibility of autoFit and repairResultAutoFit and the drawable of
     * repairResultsSelectItem. Other code changing those properties is overwritten by the next
     * pass.
     */
    @NonNull
    public final com.sylaza.adapter.AutoFitViewGroup autoFit;
    /**
     * repairProducts, repairResultLayout and repairResultLeftLayout have no expressions, and this
     * class never writes them.
     */
    @NonNull
    public final android.widget.LinearLayout repairProducts;
    @NonNull
    public final com.sylaza.adapter.AutoFitViewGroup repairResultAutoFit;
    @NonNull
    public final android.widget.LinearLayout repairResultLayout;
    @NonNull
    public final android.widget.LinearLayout repairResultLeftLayout;
    @NonNull
    public final android.widget.ImageView repairResultsSelectItem;
    /**
     * Pending changes: 0x1 item, 0x2 full refresh. It starts at all ones and is guarded by this
     * object's lock.
     */
    private long mDirtyFlags = -1L;

    public ItemRepairResultBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds);
        this.autoFit = (com.sylaza.adapter.AutoFitViewGroup) bindings[5];
        // Clears the tag each bound view was located by once its field holds it.
        this.autoFit.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.LinearLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView6 = (android.widget.TextView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (android.widget.TextView) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (android.widget.TextView) bindings[8];
        this.mboundView8.setTag(null);
        this.repairProducts = (android.widget.LinearLayout) bindings[12];
        this.repairResultAutoFit = (com.sylaza.adapter.AutoFitViewGroup) bindings[9];
        this.repairResultAutoFit.setTag(null);
        this.repairResultLayout = (android.widget.LinearLayout) bindings[13];
        this.repairResultLeftLayout = (android.widget.LinearLayout) bindings[11];
        this.repairResultsSelectItem = (android.widget.ImageView) bindings[10];
        this.repairResultsSelectItem.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 lies in the 0x3 mask, so a full refresh updates every bound view, just as a
                // new item does.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending work, including the 0x2 left by the constructor until
            // the first pass.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Other ids return false; a wrong type throws ClassCastException.
        if (BR.RepairItem == variableId) {
            // The id matched is BR.RepairItem with a capital R; the lower-case id used by other
            // bindings in this package is not accepted here.
            setRepairItem((RepairItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setRepairItem(@Nullable RepairItem repairItem) {
        // Stored before the lock. The dirty bit set afterwards makes sure a later pass shows this
        // item.
        this.mRepairItem = repairItem;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Listeners are notified under the same capitalised id that setVariable matches.
        notifyPropertyChanged(BR.RepairItem);
        super.requestRebind();
    }
    @Nullable
    public RepairItem getRepairItem() {
        return mRepairItem;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        int autoFitVISIBLEAutoFitGONE = 0;
        boolean repairItemShowFaultImage = false;
        int repairItemSelectedIconSelectedIconSelect = 0;
        double repairItemProductTotal = 0;
        java.lang.String repairItemRepairResultDesc = null;
        int repairResultAutoFitVISIBLERepairResultAutoFitGONE = 0;
        java.lang.String repairItemDayHourStr = null;
        java.lang.String repairItemDesc = null;
        boolean repairItemShowRepairResultImgs = false;
        boolean repairItemShowDayHour = false;
        com.sylaza.driver.companion.bean.RepairItem repairItem = mRepairItem;
        int repairItemShowDayHourViewVISIBLEViewGONE = 0;
        boolean repairItemSelected = false;
        java.lang.String mboundView6AmountRepairItemProductTotal = null;

        synchronized(this) {
            // Snapshot and clear under the lock, so a setter running during this pass leaves its
            // bit pending for another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Runs for an item change (0x1) or a full refresh (0x2). Properties are read only from a
        // non-null item; otherwise the four flags stay false and productTotal stays 0.0. The
        // amount string is formatted from mboundView6's resources with productTotal boxed as a
        // Double.
        if ((dirtyFlags & 0x3L) != 0) {



                if (repairItem != null) {
                    // read repairItem.showFaultImage
                    repairItemShowFaultImage = repairItem.getShowFaultImage();
                    // read repairItem.dayHourStr
                    repairItemDayHourStr = repairItem.getDayHourStr();
                    // read repairItem.showRepairResultImgs
                    repairItemShowRepairResultImgs = repairItem.getShowRepairResultImgs();
                    // read repairItem.desc
                    repairItemDesc = repairItem.getDesc();
                    // read repairItem.showDayHour
                    repairItemShowDayHour = repairItem.getShowDayHour();
                    // read repairItem.selected
                    repairItemSelected = repairItem.isSelected();
                    // read repairItem.productTotal
                    repairItemProductTotal = repairItem.getProductTotal();
                    // read repairItem.repairResultDesc
                    repairItemRepairResultDesc = repairItem.getRepairResultDesc();
                }
                if((dirtyFlags & 0x3L) != 0) {
                    // This and the next three blocks record in the local copy which side of each
                    // condition was taken, flags 2 to 9 of the mapping; mDirtyFlags itself is not
                    // touched.
                    if(repairItemShowFaultImage) {
                            dirtyFlags |= 0x8L;
                    }
                    else {
                            dirtyFlags |= 0x4L;
                    }
                }
                if((dirtyFlags & 0x3L) != 0) {
                    if(repairItemShowRepairResultImgs) {
                            dirtyFlags |= 0x200L;
                    }
                    else {
                            dirtyFlags |= 0x100L;
                    }
                }
                if((dirtyFlags & 0x3L) != 0) {
                    if(repairItemShowDayHour) {
                            dirtyFlags |= 0x80L;
                    }
                    else {
                            dirtyFlags |= 0x40L;
                    }
                }
                if((dirtyFlags & 0x3L) != 0) {
                    if(repairItemSelected) {
                            dirtyFlags |= 0x20L;
                    }
                    else {
                            dirtyFlags |= 0x10L;
                    }
                }
            // read repairItem.showFaultImage ? View.VISIBLE : View.GONE
            autoFitVISIBLEAutoFitGONE = ((repairItemShowFaultImage) ? (View.VISIBLE) : (View.GONE));
            // read repairItem.showRepairResultImgs ? View.VISIBLE : View.GONE
            repairResultAutoFitVISIBLERepairResultAutoFitGONE = ((repairItemShowRepairResultImgs) ? (View.VISIBLE) : (View.GONE));
            // read repairItem.showDayHour ? View.VISIBLE : View.GONE
            repairItemShowDayHourViewVISIBLEViewGONE = ((repairItemShowDayHour) ? (View.VISIBLE) : (View.GONE));
            // read repairItem.selected ? @drawable/icon_selected : @drawable/icon_select
            repairItemSelectedIconSelectedIconSelect = ((repairItemSelected) ? (R.drawable.icon_selected) : (R.drawable.icon_select));


            // read @string/amount
            mboundView6AmountRepairItemProductTotal = mboundView6.getResources().getString(R.string.amount, Double.valueOf(repairItemProductTotal));
        }
        // Example: showFaultImage true, showDayHour false, showRepairResultImgs true and selected
        // false show autoFit and mboundView4, hide mboundView2, show mboundView8 and
        // repairResultAutoFit, and set the icon_select drawable.
        if ((dirtyFlags & 0x3L) != 0) {

            // autoFit and mboundView4 take the same showFaultImage visibility, and mboundView8 and
            // repairResultAutoFit share the showRepairResultImgs one, so each pair always appears
            // and disappears together.
            this.autoFit.setVisibility(autoFitVISIBLEAutoFitGONE);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, repairItemDesc);
            this.mboundView2.setVisibility(repairItemShowDayHourViewVISIBLEViewGONE);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, repairItemDayHourStr);
            this.mboundView4.setVisibility(autoFitVISIBLEAutoFitGONE);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView6, mboundView6AmountRepairItemProductTotal);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView7, repairItemRepairResultDesc);
            this.mboundView8.setVisibility(repairResultAutoFitVISIBLERepairResultAutoFitGONE);
            this.repairResultAutoFit.setVisibility(repairResultAutoFitVISIBLERepairResultAutoFitGONE);
            // The chosen id, always icon_selected or icon_select, is resolved to a drawable
            // through the image view's own resources before it is set.
            android.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.repairResultsSelectItem, getDrawableFromResource(this.repairResultsSelectItem, repairItemSelectedIconSelectedIconSelect));
        }
    }

    @NonNull
    public static ItemRepairResultBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemRepairResultBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates item_repair_result under root, attaching it only if
        // attachToRoot is true.
        return DataBindingUtil.<ItemRepairResultBinding>inflate(inflater, R.layout.item_repair_result, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ItemRepairResultBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemRepairResultBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates unattached with no parent, then binds through the tag check in bind.
        return bind(inflater.inflate(R.layout.item_repair_result, null, false), bindingComponent);
    }
    @NonNull
    public static ItemRepairResultBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemRepairResultBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Rejects any view whose tag does not name this layout, null included, with a
        // RuntimeException that reports the tag found.
        if (!"layout/item_repair_result_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemRepairResultBinding(bindingComponent, view);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed, so changes inside the RepairItem object show only after
        // setRepairItem is called again.
        return false;
    }
    /* flag mapping
        flag 0 (0x1L): repairItem
        flag 1 (0x2L): null
        flag 2 (0x4L): repairItem.showFaultImage ? View.VISIBLE : View.GONE
        flag 3 (0x8L): repairItem.showFaultImage ? View.VISIBLE : View.GONE
        flag 4 (0x10L): repairItem.selected ? @drawable/icon_selected : @drawable/icon_select
        flag 5 (0x20L): repairItem.selected ? @drawable/icon_selected : @drawable/icon_select
        flag 6 (0x40L): repairItem.showDayHour ? View.VISIBLE : View.GONE
        flag 7 (0x80L): repairItem.showDayHour ? View.VISIBLE : View.GONE
        flag 8 (0x100L): repairItem.showRepairResultImgs ? View.VISIBLE : View.GONE
        flag 9 (0x200L): repairItem.showRepairResultImgs ? View.VISIBLE : View.GONE
    flag mapping end*/
}
