/*
 * Binds a CouponBean variable to the coupon detail layout through a dirty-flag scheme. The setters
 * and invalidateAll set bits in mDirtyFlags under the object's lock and then request a rebind.
 * executeBindings later takes and clears those bits in one locked step, reads each coupon field
 * once, formats the fee and validity strings, and pushes the results into seven views. The static
 * inflate and bind entry points all end in the constructor. It pulls views out of mapBindings by
 * slot index, clears the tag of each bound view, tags the root and queues the first full bind.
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
import com.sylaza.driver.companion.bean.CouponBean;

/**
 * Binds one CouponBean to the coupon detail screen: amount, name, fee line, validity, scene and
 * description texts, and the button row, shown only when the coupon's scene has a service.
 */
public class ActivityCouponDetailBinding extends android.databinding.ViewDataBinding  {

    /**
     * The layout has no included layouts, so mapBindings receives null for them.
     */
    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // The button has an id but no expression; slots 0 to 7 hold the bound views.
        sViewsWithIds.put(R.id.ok_tv, 8);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final android.widget.TextView mboundView3;
    @NonNull
    private final android.widget.TextView mboundView4;
    @NonNull
    private final android.widget.TextView mboundView5;
    @NonNull
    private final android.widget.TextView mboundView6;
    @NonNull
    private final android.widget.LinearLayout mboundView7;
    // variables
    @Nullable
    private CouponBean mCoupon;

    /**
     * Public so the screen can reach the button; no binding expression writes to it.
     */
    @NonNull
    public final android.widget.TextView okTv;
    /**
     * Starts with every bit set, so hasPendingBindings already reports true before the
     * constructor's invalidateAll runs.
     */
    private long mDirtyFlags = -1L;

    public ActivityCouponDetailBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Nine slots: 0 to 7 hold the bound views and 8 holds ok_tv from sViewsWithIds. Each cast
        // below assumes the view in that slot has the matching type.
        final Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (android.widget.TextView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (android.widget.LinearLayout) bindings[7];
        this.mboundView7.setTag(null);
        this.okTv = (android.widget.TextView) bindings[8];
        // Stores this binding on the root view before invalidateAll queues the first full bind.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the full-rebind flag and 0x1 the coupon flag; executeBindings tests 0x3.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including the -1 start value.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only BR.coupon is accepted. Any other id returns false so callers can tell the variable
        // was not set here, and a non-CouponBean value fails the cast.
        if (BR.coupon == variableId) {
            setCoupon((CouponBean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setCoupon(@Nullable CouponBean coupon) {
        // Setting bit 0x1 makes the next executeBindings pass its 0x3 test. Setting the same
        // coupon again still rewrites every view.
        this.mCoupon = coupon;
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
        // No observable fields are registered, so a change inside the coupon never triggers a
        // rebind. Only setCoupon or invalidateAll do.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are read and cleared together under the lock. A setter that runs during
            // this bind therefore sets bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String couponAmountString = null;
        java.lang.String couponName = null;
        int couponFee = 0;
        java.lang.String couponStart = null;
        java.lang.String couponEnd = null;
        java.lang.String couponSceneInfo = null;
        java.lang.String couponDesc = null;
        boolean couponShowBtn = false;
        java.lang.String mboundView3AndroidStringCouponFeeInfoCouponFee = null;
        java.lang.String mboundView4AndroidStringCouponStartEndCouponStartCouponEnd = null;
        int couponShowBtnViewVISIBLEViewGONE = 0;
        CouponBean coupon = mCoupon;

        // The coupon bit and the full-rebind bit lead to the same work: every value is recomputed
        // from the current coupon.
        if ((dirtyFlags & 0x3L) != 0) {



                // A null coupon leaves the texts null, the fee 0 and the button row GONE.
                if (coupon != null) {
                    // read coupon.amountString
                    couponAmountString = coupon.getAmountString();
                    // read coupon.name
                    couponName = coupon.getName();
                    // read coupon.fee
                    couponFee = coupon.getFee();
                    // read coupon.start
                    couponStart = coupon.getStart();
                    // read coupon.end
                    couponEnd = coupon.getEnd();
                    // read coupon.sceneInfo
                    couponSceneInfo = coupon.getSceneInfo();
                    // read coupon.desc
                    couponDesc = coupon.getDesc();
                    // read coupon.showBtn
                    couponShowBtn = coupon.getShowBtn();
                }
                if((dirtyFlags & 0x3L) != 0) {
                    if(couponShowBtn) {
                            dirtyFlags |= 0x8L;
                    }
                    else {
                            dirtyFlags |= 0x4L;
                    }
                }


                // read R.string.coupon_fee_info
                mboundView3AndroidStringCouponFeeInfoCouponFee = mboundView3.getResources().getString(R.string.coupon_fee_info, couponFee);
                // read R.string.coupon_start_end
                mboundView4AndroidStringCouponStartEndCouponStartCouponEnd = mboundView4.getResources().getString(R.string.coupon_start_end, couponStart, couponEnd);
                // read coupon.showBtn ? View.VISIBLE : View.GONE
                couponShowBtnViewVISIBLEViewGONE = ((couponShowBtn) ? (View.VISIBLE) : (View.GONE));
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {

            // Example: a coupon with fee 5 and showBtn true puts the coupon_fee_info text
            // formatted with 5 into mboundView3 and shows the button row. With a null coupon the
            // fee text is still formatted, with 0.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, couponAmountString);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, couponName);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, mboundView3AndroidStringCouponFeeInfoCouponFee);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, mboundView4AndroidStringCouponStartEndCouponStartCouponEnd);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView5, couponSceneInfo);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView6, couponDesc);
            // GONE rather than INVISIBLE, so a hidden button row takes no space in the layout.
            this.mboundView7.setVisibility(couponShowBtnViewVISIBLEViewGONE);
        }
    }

    @NonNull
    public static ActivityCouponDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Passes DataBindingUtil's default component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityCouponDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil looks this layout id up through DataBinderMapper, which calls bind
        // below.
        return DataBindingUtil.<ActivityCouponDetailBinding>inflate(inflater, R.layout.activity_coupon_detail, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityCouponDetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityCouponDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflated without a parent, so the layout params on the XML root are not applied.
        return bind(inflater.inflate(R.layout.activity_coupon_detail, null, false), bindingComponent);
    }
    @NonNull
    public static ActivityCouponDetailBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityCouponDetailBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Refuses a view inflated from any other layout. Calling equals on the literal also
        // handles a null tag without a NullPointerException.
        if (!"layout/activity_coupon_detail_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityCouponDetailBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): coupon
        flag 1 (0x2L): null
        flag 2 (0x4L): coupon.showBtn ? View.VISIBLE : View.GONE
        flag 3 (0x8L): coupon.showBtn ? View.VISIBLE : View.GONE
    flag mapping end*/
}
