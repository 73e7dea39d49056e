/*
 * Binds one coupon to the text views of a coupon list row, and exposes three extra views by id for
 * the caller to use directly. A coupon goes in through setCoupon or setVariable, which sets a
 * dirty bit and asks for a rebind. Later, executeBindings takes and clears the dirty bits under
 * the object's lock, reads the coupon's getters, formats the fee and start/end strings from
 * resources, and writes five texts. The static inflate and bind methods all end in the
 * constructor, which first checks the root view's tag when going through bind.
 */
package com.sylaza.driver.companion.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sylaza.driver.companion.BR;
import com.sylaza.driver.companion.R;
import com.sylaza.driver.companion.bean.CouponBean;

public class VhCouponListBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Maps the ids of the three views that are reachable only by id to slots 6, 7 and 8 of the
     * array that mapBindings fills; slots 0 to 5 come from the layout's own binding tags.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.coupon_left_layout, 6);
        sViewsWithIds.put(R.id.select_radio_parent, 7);
        sViewsWithIds.put(R.id.take_coupon, 8);
    }

    /**
     * Bit 0x1 marks a new coupon and 0x2 a full invalidation. The start value of -1 sets every
     * bit, so the row counts as pending until the first executeBindings.
     */
    private long mDirtyFlags = -1L;

    @NonNull
    public final LinearLayout couponLeftLayout;

    @NonNull
    private final LinearLayout rootLayout;

    @NonNull
    private final TextView amountText;

    @NonNull
    private final TextView feeInfoText;

    @NonNull
    private final TextView nameText;

    @NonNull
    private final TextView sceneInfoText;

    @NonNull
    private final TextView startEndText;

    @Nullable
    private CouponBean mCoupon;

    @NonNull
    public final LinearLayout selectRadioParent;

    @NonNull
    public final TextView takeCoupon;

    public VhCouponListBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // mapBindings walks the view tree under root and fills 9 slots, which the casts below read
        // by index.
        final Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.couponLeftLayout = (LinearLayout) bindings[6];
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the binding tag that mapBindings used to find each view.
        this.rootLayout.setTag(null);
        this.amountText = (TextView) bindings[1];
        this.amountText.setTag(null);
        this.feeInfoText = (TextView) bindings[2];
        this.feeInfoText.setTag(null);
        this.nameText = (TextView) bindings[3];
        this.nameText.setTag(null);
        this.sceneInfoText = (TextView) bindings[4];
        this.sceneInfoText.setTag(null);
        this.startEndText = (TextView) bindings[5];
        this.startEndText.setTag(null);
        this.selectRadioParent = (LinearLayout) bindings[7];
        this.takeCoupon = (TextView) bindings[8];
        setRootTag(root);
        // Schedules the first bind, so the texts are filled even if no coupon is ever set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                // Replaces the flags rather than adding to them; 0x2 still falls inside the 0x3
                // mask that executeBindings tests, so every text is rewritten.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit counts, including the all-ones start value.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the coupon variable is accepted; any other id returns false and leaves the state as
        // it was.
        if (BR.coupon == variableId) {
            setCoupon((CouponBean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setCoupon(@Nullable CouponBean Coupon) {
        // Stores the coupon before the dirty bit is set. The views change only when the scheduled
        // rebind runs executeBindings, not during this call.
        this.mCoupon = Coupon;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.coupon);
        super.requestRebind();
    }

    @Nullable
    public CouponBean getCoupon() {
        return mCoupon;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable field is registered with this binding, so no field change ever asks for a
        // rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing under the lock means a setCoupon that arrives during this pass
            // sets a new bit and asks for another rebind, so the change is not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String couponStart = null;
        String CouponAmountString = null;
        String couponName = null;
        String stringRStringCouponFeeInfoFeeInt = null;
        int couponFee = 0;
        String couponSceneInfo = null;
        CouponBean coupon = mCoupon;
        String couponEnd = null;
        String stringRStringCouponStartEndCouponStartCouponEnd = null;

        if ((dirtyFlags & 0x3L) != 0) {



                // With a null coupon every string stays null and the fee stays 0. The two resource
                // strings are still formatted, with 0 and with null start and end. For a coupon
                // whose fee is 5, the fee text is R.string.coupon_fee_info formatted with 5.
                if (coupon != null) {
                    // read Coupon.fee
                    couponFee = coupon.getFee();
                    // read Coupon.start
                    couponStart = coupon.getStart();
                    // read Coupon.sceneInfo
                    couponSceneInfo = coupon.getSceneInfo();
                    // read Coupon.end
                    couponEnd = coupon.getEnd();
                    // read Coupon.amountString
                    CouponAmountString = coupon.getAmountString();
                    // read Coupon.name
                    couponName = coupon.getName();
                }


                // read R.string.coupon_fee_info
                stringRStringCouponFeeInfoFeeInt = feeInfoText.getResources().getString(R.string.coupon_fee_info, couponFee);
                // read R.string.coupon_start_end
                stringRStringCouponStartEndCouponStartCouponEnd = startEndText.getResources().getString(R.string.coupon_start_end, couponStart, couponEnd);
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {

            // Null strings from a null coupon are passed straight to the adapter, with no fallback
            // text.
            TextViewBindingAdapter.setText(this.amountText, CouponAmountString);
            TextViewBindingAdapter.setText(this.feeInfoText, stringRStringCouponFeeInfoFeeInt);
            TextViewBindingAdapter.setText(this.nameText, couponName);
            TextViewBindingAdapter.setText(this.sceneInfoText, couponSceneInfo);
            TextViewBindingAdapter.setText(this.startEndText, stringRStringCouponStartEndCouponStartCouponEnd);
        }
    }

    @NonNull
    public static VhCouponListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default DataBindingComponent.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static VhCouponListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout and attaches it to root only when attachToRoot is
        // true.
        return DataBindingUtil.<VhCouponListBinding>inflate(inflater, R.layout.vh_coupon_list, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static VhCouponListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static VhCouponListBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent, so the layout params of the root are not resolved against a
        // container before bind checks the tag.
        return bind(inflater.inflate(R.layout.vh_coupon_list, null, false), bindingComponent);
    }
    @NonNull
    public static VhCouponListBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static VhCouponListBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A view whose tag does not equal this layout's expected tag, including a null tag, throws
        // a RuntimeException that shows the tag it found.
        if (!"layout/vh_coupon_list_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new VhCouponListBinding(bindingComponent, view);
    }
}
