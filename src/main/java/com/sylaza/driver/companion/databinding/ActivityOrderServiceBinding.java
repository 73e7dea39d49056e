/*
 * Holds the views of the repair booking layout and writes one CarBean into three of them. The
 * static inflate and bind factories build the binding from an inflated root. The constructor takes
 * ten views out of the slot array that mapBindings fills, then calls invalidateAll. setCar and
 * invalidateAll each set bits in mDirtyFlags under the binding's lock and ask for a rebind.
 * executeBindings later takes and clears those bits and copies the car's logo, name and sell name
 * into the image and text views, while the other views are left to callers through the public
 * fields.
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
import com.sylaza.driver.companion.bean.CarBean;
import com.sylaza.driver.companion.bean.OrderBeanKt;

/**
 * Binds the chosen CarBean to the repair booking form: the car's logo (through the imageUrl
 * adapter), name and sell name. The form's inputs are exposed for the caller to read.
 */
public class ActivityOrderServiceBinding extends android.databinding.ViewDataBinding  {

    /**
     * No layouts are included into this one, so mapBindings gets no include table.
     */
    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Views reached only by id take slots 4 to 9. Slots 0 to 3 hold the bound views.
        sViewsWithIds.put(R.id.distance_num_et, 4);
        sViewsWithIds.put(R.id.frame_code_et, 5);
        sViewsWithIds.put(R.id.order_service_desc_et, 6);
        sViewsWithIds.put(R.id.snpl_moment_add_photos, 7);
        sViewsWithIds.put(R.id.contact_helper, 8);
        sViewsWithIds.put(R.id.submit_btn, 9);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.ImageView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final android.widget.TextView mboundView3;
    // variables
    @Nullable
    private CarBean mCar;

    @NonNull
    public final com.hedan.textdrawablelibrary.TextViewDrawable contactHelper;
    @NonNull
    public final android.widget.EditText distanceNumEt;
    @NonNull
    public final android.widget.EditText frameCodeEt;
    @NonNull
    public final android.widget.EditText orderServiceDescEt;
    @NonNull
    public final com.sylaza.ninePhotoLayout.BGASortableNinePhotoLayout snplMomentAddPhotos;
    @NonNull
    public final android.widget.TextView submitBtn;
    /**
     * Starts with every bit set (-1L), so hasPendingBindings reports true from the moment the
     * object exists; invalidateAll in the constructor then narrows it to 0x2.
     */
    private long mDirtyFlags = -1L;

    public ActivityOrderServiceBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 0 is the number of observed fields; none are tracked, which is why onFieldChange
        // never asks for a rebind.
        super(bindingComponent, root, 0);
        // 10 is the slot count, 0 to 9: the root, three bound views and the six id-mapped views.
        final Object[] bindings = mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds);
        this.contactHelper = (com.hedan.textdrawablelibrary.TextViewDrawable) bindings[8];
        this.distanceNumEt = (android.widget.EditText) bindings[4];
        this.frameCodeEt = (android.widget.EditText) bindings[5];
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.ImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.orderServiceDescEt = (android.widget.EditText) bindings[6];
        this.snplMomentAddPhotos = (com.sylaza.ninePhotoLayout.BGASortableNinePhotoLayout) bindings[7];
        this.submitBtn = (android.widget.TextView) bindings[9];
        setRootTag(root);
        // Forces the first executeBindings pass to write the views before any car is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the full-rebind flag and 0x1 the car flag; executeBindings tests 0x3.
                mDirtyFlags = 0x2L;
        }
        // Only schedules executeBindings; the views change on the next binding pass, not inside
        // this call.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only BR.car is accepted; any other id returns false so the caller knows this layout
        // lacks that variable, and a value that is not a CarBean fails in the cast.
        if (BR.car == variableId) {
            setCar((CarBean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setCar(@Nullable CarBean car) {
        // mCar is written outside the lock and only the flag update is guarded; executeBindings
        // reads mCar after taking the flags.
        this.mCar = car;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.car);
        super.requestRebind();
    }
    @Nullable
    public CarBean getCar() {
        return mCar;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and clearing the flags in one locked step means a setCar arriving during this
            // pass sets 0x1 again and gets its own rebind.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String carLogo = null;
        java.lang.String carName = null;
        java.lang.String carSellName = null;
        CarBean car = mCar;

        // Either bit triggers the reads: after setCar the flags are 0x1 and 0x1 & 0x3 is 1; after
        // invalidateAll they are 0x2 and 0x2 & 0x3 is 2; only a pass with no flags skips both
        // blocks.
        if ((dirtyFlags & 0x3L) != 0) {



                // A null car clears the texts and hands a null logo to the adapter, which shows
                // the placeholder picture.
                if (car != null) {
                    // read car.logo
                    carLogo = car.getLogo();
                    // read car.name
                    carName = car.getName();
                    // read car.sellName
                    carSellName = car.getSellName();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {

            // Passes the logo string to the imageUrl adapter for the ImageView in slot 1.
            OrderBeanKt.setImageUrl(this.mboundView1, carLogo);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, carName);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, carSellName);
        }
    }

    @NonNull
    public static ActivityOrderServiceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityOrderServiceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ActivityOrderServiceBinding>inflate(inflater, R.layout.activity_order_service, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityOrderServiceBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityOrderServiceBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflated with no parent and unattached; bind then checks the root's tag before building
        // the binding.
        return bind(inflater.inflate(R.layout.activity_order_service, null, false), bindingComponent);
    }
    @NonNull
    public static ActivityOrderServiceBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityOrderServiceBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only the root of activity_order_service carries this tag, so any other view, including
        // one with a null tag, throws here.
        if (!"layout/activity_order_service_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityOrderServiceBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): car
        flag 1 (0x2L): null
    flag mapping end*/
}
