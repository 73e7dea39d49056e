/*
 * Binds the order-service confirmation screen's views to a repair item and a store. The
 * constructor resolves the layout's views into fields and marks everything dirty. Each setter
 * stores its value, sets that value's dirty bit and asks for a rebind. executeBindings later reads
 * both values and pushes text and visibility onto four views. Only the bits set since the last
 * pass decide which views are rewritten, so setting the store leaves the repair item views as they
 * are, and the reverse.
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
import com.sylaza.driver.companion.bean.StoreBean;

public class ActivityOrderServiceConfirmBinding extends android.databinding.ViewDataBinding  {

    /**
     * No included sub-layouts are bound, so mapBindings gets null here.
     */
    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Maps the ids of views that carry no binding expression to their slots in the bindings
        // array. Slots 0 to 4 belong to the views with expressions, so these run from 5 to 12,
        // which is why the constructor asks mapBindings for 13 slots.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.contact_name, 5);
        sViewsWithIds.put(R.id.conntact_phone, 6);
        sViewsWithIds.put(R.id.reservation_layout, 7);
        sViewsWithIds.put(R.id.time_tv, 8);
        sViewsWithIds.put(R.id.date_tv, 9);
        sViewsWithIds.put(R.id.fault_auto_fit, 10);
        sViewsWithIds.put(R.id.contact_helper, 11);
        sViewsWithIds.put(R.id.submit_btn, 12);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.LinearLayout mboundView1;
    @NonNull
    private final android.widget.LinearLayout mboundView4;
    // variables
    @Nullable
    private RepairItem mRepairItem;
    @Nullable
    private StoreBean mStore;

    @NonNull
    public final android.widget.EditText conntactPhone;
    @NonNull
    public final com.hedan.textdrawablelibrary.TextViewDrawable contactHelper;
    @NonNull
    public final android.widget.EditText contactName;
    @NonNull
    public final android.widget.TextView dateTv;
    @NonNull
    public final com.sylaza.adapter.AutoFitViewGroup faultAutoFit;
    @NonNull
    public final android.widget.TextView orderServiceDescEt;
    @NonNull
    public final android.widget.LinearLayout reservationLayout;
    @NonNull
    public final android.widget.TextView storeName;
    @NonNull
    public final android.widget.TextView submitBtn;
    @NonNull
    public final android.widget.TextView timeTv;
    /**
     * Bit set of pending changes as in the mapping at the end: 0x1 repair item, 0x2 store, 0x4
     * full refresh. It starts at all ones so the binding counts as pending until the constructor's
     * invalidateAll narrows it to 0x4. Every read and write goes through this object's lock.
     */
    private long mDirtyFlags = -1L;

    public ActivityOrderServiceConfirmBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Fills a 13-slot array with the layout's views. The casts below must match the view types
        // in the layout, or construction fails with ClassCastException.
        final Object[] bindings = mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds);
        this.conntactPhone = (android.widget.EditText) bindings[6];
        this.contactHelper = (com.hedan.textdrawablelibrary.TextViewDrawable) bindings[11];
        this.contactName = (android.widget.EditText) bindings[5];
        this.dateTv = (android.widget.TextView) bindings[9];
        this.faultAutoFit = (com.sylaza.adapter.AutoFitViewGroup) bindings[10];
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the tag this view was located by, now that the field holds it.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView4 = (android.widget.LinearLayout) bindings[4];
        this.mboundView4.setTag(null);
        this.orderServiceDescEt = (android.widget.TextView) bindings[3];
        this.orderServiceDescEt.setTag(null);
        this.reservationLayout = (android.widget.LinearLayout) bindings[7];
        this.storeName = (android.widget.TextView) bindings[2];
        this.storeName.setTag(null);
        this.submitBtn = (android.widget.TextView) bindings[12];
        this.timeTv = (android.widget.TextView) bindings[8];
        // Ties the root view to this binding. invalidateAll then requests the first full pass, so
        // the views start out showing the null variables.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 lies in both masks executeBindings tests (0x5 and 0x6), so one full pass
                // rewrites the repair item views and the store views alike. Bits already pending
                // are replaced here, not kept.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means work is pending, including the 0x4 left by the constructor until
            // the first pass runs.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // A value of the wrong type throws ClassCastException. Unknown ids return false.
        if (BR.repairItem == variableId) {
            setRepairItem((RepairItem) variable);
        }
        else if (BR.store == variableId) {
            setStore((StoreBean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setRepairItem(@Nullable RepairItem repairItem) {
        // The field is written before the lock is taken. The dirty bit set next makes sure a later
        // pass reads the new item even if a pass is under way now.
        this.mRepairItem = repairItem;
        synchronized(this) {
            // Or-ing keeps any store or full-refresh bit already pending.
            mDirtyFlags |= 0x1L;
        }
        // Listeners registered for repairItem are told first. The views change only when
        // executeBindings runs, not within this call.
        notifyPropertyChanged(BR.repairItem);
        super.requestRebind();
    }
    @Nullable
    public RepairItem getRepairItem() {
        return mRepairItem;
    }
    public void setStore(@Nullable StoreBean store) {
        this.mStore = store;
        synchronized(this) {
            // 0x2 alone falls inside the 0x6 mask but not 0x5, so a pass caused only by this
            // setter rewrites the store row and name and leaves the description views untouched.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.store);
        super.requestRebind();
    }
    @Nullable
    public StoreBean getStore() {
        return mStore;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshots and clears the pending bits under the lock. A setter called while this
            // pass runs sets its bit again and so gets a later pass of its own.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String repairItemDesc = null;
        com.sylaza.driver.companion.bean.RepairItem repairItem = mRepairItem;
        java.lang.String storeName = null;
        boolean repairItemShowFaultImage = false;
        boolean storeNotNull = false;
        int repairItemShowFaultImageViewGoneViewVISIBLE = 0;
        int storeIsNullViewGoneViewVISIBLE = 0;
        com.sylaza.driver.companion.bean.StoreBean store = mStore;

        // Runs for a repair item change (0x1) or a full refresh (0x4). With a null item the
        // description stays null and the flag false, so mboundView4 is hidden.
        if ((dirtyFlags & 0x5L) != 0) {



                if (repairItem != null) {
                    // read repairItem.desc
                    repairItemDesc = repairItem.getDesc();
                    // read repairItem.showFaultImage
                    repairItemShowFaultImage = repairItem.getShowFaultImage();
                }
                if((dirtyFlags & 0x5L) != 0) {
                    if(repairItemShowFaultImage) {
                            // Records in the local copy which side of the showFaultImage condition
                            // was taken, matching flags 5 and 6 of the mapping; the field
                            // mDirtyFlags is not touched.
                            dirtyFlags |= 0x40L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                    }
                }
            // read repairItem.showFaultImage ? View.VISIBLE : View.GONE
            repairItemShowFaultImageViewGoneViewVISIBLE = ((repairItemShowFaultImage) ? (View.VISIBLE) : (View.GONE));
        }
        // Runs for a store change (0x2) or a full refresh (0x4). For example, a non-null store
        // makes mboundView1 VISIBLE and shows its name, while null gives GONE and null text.
        if ((dirtyFlags & 0x6L) != 0) {



                // read store != null
                storeNotNull = (store) != (null);
                if (store != null) {
                    // read store.name
                    storeName = store.getName();
                }

                if((dirtyFlags & 0x6L) != 0) {
                    if(storeNotNull) {
                            dirtyFlags |= 0x10L;
                    }
                    else {
                            dirtyFlags |= 0x8L;
                    }
                }
            // read store != null ? View.VISIBLE : View.GONE
            storeIsNullViewGoneViewVISIBLE = ((storeNotNull) ? (View.VISIBLE) : (View.GONE));
        }
        // The local storeName string shadows the storeName view field, hence this.storeName for
        // the view.
        if ((dirtyFlags & 0x6L) != 0) {

            this.mboundView1.setVisibility(storeIsNullViewGoneViewVISIBLE);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.storeName, storeName);
        }
        if ((dirtyFlags & 0x5L) != 0) {

            // mboundView4's visibility follows showFaultImage, while the description goes into
            // orderServiceDescEt, the view behind that public field.
            this.mboundView4.setVisibility(repairItemShowFaultImageViewGoneViewVISIBLE);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.orderServiceDescEt, repairItemDesc);
        }
    }

    @NonNull
    public static ActivityOrderServiceConfirmBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityOrderServiceConfirmBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout under root, attaching it if attachToRoot is true,
        // and returns the binding for it.
        return DataBindingUtil.<ActivityOrderServiceConfirmBinding>inflate(inflater, R.layout.activity_order_service_confirm, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityOrderServiceConfirmBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityOrderServiceConfirmBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and unattached, then binds the new root through bind and its tag
        // check.
        return bind(inflater.inflate(R.layout.activity_order_service_confirm, null, false), bindingComponent);
    }
    @NonNull
    public static ActivityOrderServiceConfirmBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityOrderServiceConfirmBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Accepts only a root whose tag names this layout. Any other view, including one with a
        // null tag, throws here instead of mapping the wrong views.
        if (!"layout/activity_order_service_confirm_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityOrderServiceConfirmBinding(bindingComponent, view);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed (the 0 passed to the superclass), so changes made inside the item
        // or store objects do not reach the views. The setters must be called again.
        return false;
    }
    /* flag mapping
        flag 0 (0x1L): repairItem
        flag 1 (0x2L): store
        flag 2 (0x4L): null
        flag 3 (0x8L): store != null ? View.VISIBLE : View.GONE
        flag 4 (0x10L): store != null ? View.VISIBLE : View.GONE
        flag 5 (0x20L): repairItem.showFaultImage ? View.VISIBLE : View.GONE
        flag 6 (0x40L): repairItem.showFaultImage ? View.VISIBLE : View.GONE
    flag mapping end*/
}
