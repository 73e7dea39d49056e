/*
 * Binds one repair product to a five-view item layout: a name, a formatted amount line, and a
 * guarantee row whose visibility and text come from the product. setRepairProduct stores the
 * product, sets dirty bit 0x1 and requests a rebind. executeBindings then snapshots the bits,
 * reads the product and writes all four bound values at once. The one variable bit and the
 * full-refresh bit share a single mask, so a pass never updates only part of the item.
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
import com.sylaza.driver.companion.bean.RepairProduct;

public class ItemRepairProduceBinding extends android.databinding.ViewDataBinding  {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Every view here carries a binding expression and is reached by its tag, so no id table
        // is needed and mapBindings gets 5 slots, indexes 0 to 4.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final android.widget.LinearLayout mboundView3;
    @NonNull
    private final android.widget.TextView mboundView4;
    // variables
    @Nullable
    private RepairProduct mRepairProduct;

    /**
     * Pending changes: 0x1 product, 0x2 full refresh. It starts at all ones until the
     * constructor's invalidateAll and is guarded by this object's lock.
     */
    private long mDirtyFlags = -1L;

    public ItemRepairProduceBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the tag each view was located by once the field holds it.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.LinearLayout) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 lies inside the 0x3 mask, so a full refresh rewrites all four bound values
                // just as a product change does.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Reports pending work whenever any bit is set, for example the 0x2 left by the
            // constructor before the first pass.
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
        if (BR.RepairProduct == variableId) {
            setRepairProduct((RepairProduct) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setRepairProduct(@Nullable RepairProduct repairProduct) {
        // Assigned before the lock. The dirty bit set next makes sure a later pass reads this
        // product.
        this.mRepairProduct = repairProduct;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies under BR.RepairProduct, the same capitalised id that setVariable matches, so
        // callers must use that id.
        notifyPropertyChanged(BR.RepairProduct);
        super.requestRebind();
    }
    @Nullable
    public RepairProduct getRepairProduct() {
        return mRepairProduct;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        java.lang.String mboundView2JavaLangObjectNullStringAndRepairProductPrimitiveCountAndroidStringAmountCount = null;
        java.lang.String repairProductName = null;
        com.sylaza.driver.companion.bean.RepairProduct repairProduct = mRepairProduct;
        int repairProductShowGuaranteeViewGoneViewVISIBLE = 0;
        java.lang.String repairProductPrice = null;
        java.lang.String repairProductCount = null;
        java.lang.String repairProductGuarantee = null;
        boolean repairProductShowGuarantee = false;

        synchronized(this) {
            // Snapshot and clear under the lock, so bits set while this pass runs stay pending for
            // another one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Runs for a product change (0x1) or a full refresh (0x2). The five properties are read
        // only from a non-null product. The amount_count string is then formatted from
        // mboundView2's resources with price and count as its two arguments. With a null product
        // both arguments are null, and what shows depends on the format string's specifiers.
        if ((dirtyFlags & 0x3L) != 0) {



                if (repairProduct != null) {
                    // read repairProduct.name
                    repairProductName = repairProduct.getName();
                    // read repairProduct.price
                    repairProductPrice = repairProduct.getPrice();
                    // read repairProduct.showGuarantee
                    repairProductShowGuarantee = repairProduct.getShowGuarantee();
                    // read repairProduct.guarantee
                    repairProductGuarantee = repairProduct.getGuarantee();
                    // read repairProduct.count
                    repairProductCount = repairProduct.getCount();
                }
                if((dirtyFlags & 0x3L) != 0) {
                    if(repairProductShowGuarantee) {
                            // Records in the local copy which branch of showGuarantee was taken,
                            // as flags 2 and 3 of the mapping; the field mDirtyFlags is not
                            // touched.
                            dirtyFlags |= 0x8L;
                    }
                    else {
                            dirtyFlags |= 0x4L;
                    }
                }


                // read @string/amount_count
                mboundView2JavaLangObjectNullStringAndRepairProductPrimitiveCountAndroidStringAmountCount = mboundView2.getResources().getString(R.string.amount_count, repairProductPrice, repairProductCount);
            // read repairProduct.showGuarantee ? View.VISIBLE : View.GONE
            repairProductShowGuaranteeViewGoneViewVISIBLE = ((repairProductShowGuarantee) ? (View.VISIBLE) : (View.GONE));
        }
        // Writes the name, the amount line, the guarantee row's visibility (VISIBLE when
        // showGuarantee is true, else GONE) and the guarantee text, all under one mask.
        if ((dirtyFlags & 0x3L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, repairProductName);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, mboundView2JavaLangObjectNullStringAndRepairProductPrimitiveCountAndroidStringAmountCount);
            this.mboundView3.setVisibility(repairProductShowGuaranteeViewGoneViewVISIBLE);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, repairProductGuarantee);
        }
    }

    @NonNull
    public static ItemRepairProduceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemRepairProduceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates item_repair_produce under root, attaching it only if
        // attachToRoot is true.
        return DataBindingUtil.<ItemRepairProduceBinding>inflate(inflater, R.layout.item_repair_produce, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ItemRepairProduceBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemRepairProduceBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Without a parent the layout is inflated unattached and passed through bind's tag check.
        return bind(inflater.inflate(R.layout.item_repair_produce, null, false), bindingComponent);
    }
    @NonNull
    public static ItemRepairProduceBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemRepairProduceBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a root carrying this layout's tag is accepted. Otherwise a RuntimeException reports
        // the tag it found, which may be null.
        if (!"layout/item_repair_produce_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemRepairProduceBinding(bindingComponent, view);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observed fields, edits inside the RepairProduct object reach the views only when
        // setRepairProduct is called again.
        return false;
    }
    /* flag mapping
        flag 0 (0x1L): repairProduct
        flag 1 (0x2L): null
        flag 2 (0x4L): repairProduct.showGuarantee ? View.VISIBLE : View.GONE
        flag 3 (0x8L): repairProduct.showGuarantee ? View.VISIBLE : View.GONE
    flag mapping end*/
}
