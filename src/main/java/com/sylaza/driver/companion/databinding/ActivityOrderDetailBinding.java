/*
 * Connects the order detail screen's views to one OrderBean. The constructor walks the inflated
 * hierarchy once and fills a 67-slot array. It keeps typed references to the views from that array
 * and clears their binding tags. setOrder stores the bean, raises a dirty bit and asks for a
 * rebind. The later executeBindings pass takes and clears the dirty bits under the object's lock
 * and reads every needed getter once. It turns booleans into VISIBLE or GONE and money values into
 * formatted resource strings, then pushes the results to the views. invalidateAll forces the same
 * full pass. The dirty bits in mDirtyFlags are the only state shared between the setters and the
 * binding pass.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sylaza.R;
import com.sylaza.adapter.AutoFitViewGroup;
import com.sylaza.driver.companion.BR;
import com.sylaza.driver.companion.bean.OrderBean;
import com.sylaza.driver.companion.bean.PlanBean;
import com.sylaza.driver.companion.bean.User;
import com.sylaza.driver.companion.ui.views.CheckResultsView;
import com.sylaza.driver.companion.ui.views.OrderServiceInfoView;
import com.hedan.textdrawablelibrary.TextViewDrawable;

/**
 * Holds the view references and the one bound variable for the order detail layout. Callers get
 * instances from the static inflate and bind factories, and the bind path checks the root's layout
 * tag before constructing.
 */
public class ActivityOrderDetailBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // This one id comes from com.sylaza.R, while all the others come from the companion
        // module's R.
        sViewsWithIds.put(R.id.root_view, 37);
        // Slots run on without gaps from 37 to 66. The size passed to mapBindings, 67, must stay
        // one more than the highest slot used here, or the lookup would index past the array.
        sViewsWithIds.put(com.sylaza.driver.companion.R.id.state_layout, 38);
        sViewsWithIds.put(com.sylaza.driver.companion.R.id.qr_code_line, 39);
        sViewsWithIds.put(com.sylaza.driver.companion.R.id.order_reservation_layout, 40);
        sViewsWithIds.put(com.sylaza.driver.companion.R.id.reservation_info_tv, 41);
        sViewsWithIds.put(com.sylaza.driver.companion.R.id.order_reservation_time, 42);
        sViewsWithIds.put(com.sylaza.driver.companion.R.id.order_reservation_tag, 43);
        sViewsWithIds.put(com.sylaza.driver.companion.R.id.qr_code_image_layout, 44);
        sViewsWithIds.put(com.sylaza.driver.companion.R.id.qr_code_image, 45);
        sViewsWithIds.put(com.sylaza.driver.companion.R.id.baoyang_tv, 46);
        sViewsWithIds.put(com.sylaza.driver.companion.R.id.qr_code_tag, 47);
        sViewsWithIds.put(com.sylaza.driver.companion.R.id.repair_info_layout, 48);
        sViewsWithIds.put(com.sylaza.driver.companion.R.id.fault_auto_fit, 49);
        sViewsWithIds.put(com.sylaza.driver.companion.R.id.inner_services_layout, 50);
        sViewsWithIds.put(com.sylaza.driver.companion.R.id.repair_result_tag_tv, 51);
        sViewsWithIds.put(com.sylaza.driver.companion.R.id.select_all_tv, 52);
        sViewsWithIds.put(com.sylaza.driver.companion.R.id.repair_results_select_all, 53);
        sViewsWithIds.put(com.sylaza.driver.companion.R.id.check_results_view, 54);
        sViewsWithIds.put(com.sylaza.driver.companion.R.id.shrink, 55);
        sViewsWithIds.put(com.sylaza.driver.companion.R.id.shrink_iv, 56);
        sViewsWithIds.put(com.sylaza.driver.companion.R.id.inner_line, 57);
        sViewsWithIds.put(com.sylaza.driver.companion.R.id.inner_services_layout_check, 58);
        sViewsWithIds.put(com.sylaza.driver.companion.R.id.pay_root, 59);
        sViewsWithIds.put(com.sylaza.driver.companion.R.id.pay_method, 60);
        sViewsWithIds.put(com.sylaza.driver.companion.R.id.radio_weixin, 61);
        sViewsWithIds.put(com.sylaza.driver.companion.R.id.radio_zhifubao, 62);
        sViewsWithIds.put(com.sylaza.driver.companion.R.id.pay_price, 63);
        sViewsWithIds.put(com.sylaza.driver.companion.R.id.total_price, 64);
        sViewsWithIds.put(com.sylaza.driver.companion.R.id.contact_helper, 65);
        sViewsWithIds.put(com.sylaza.driver.companion.R.id.confirm_btn, 66);
    }

    /**
     * Public views that have an id in the layout, so activity code can reach them directly, for
     * example to set listeners. Each is assigned once in the constructor and never reassigned.
     */
    public final TextView baoyangTv;
    public final TextView checkFeeTv;
    public final CheckResultsView checkResultsView;
    public final TextView confirmBtn;
    public final TextViewDrawable contactHelper;
    public final LinearLayout detailLayout;
    public final AutoFitViewGroup faultAutoFit;
    public final View innerLine;
    public final LinearLayout innerServicesLayout;
    public final LinearLayout innerServicesLayoutCheck;
    /**
     * Private views that show bound values but have no id. The number in each name is the slot it
     * is read from in the constructor, so mboundView0 comes from slot 0.
     */
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final TextView mboundView10;
    @NonNull
    private final LinearLayout mboundView12;
    @NonNull
    private final LinearLayout mboundView13;
    @NonNull
    private final TextView mboundView14;
    @NonNull
    private final LinearLayout mboundView15;
    @NonNull
    private final LinearLayout mboundView17;
    @NonNull
    private final TextView mboundView18;
    @NonNull
    private final TextView mboundView19;
    @NonNull
    private final LinearLayout mboundView2;
    @NonNull
    private final TextView mboundView20;
    @NonNull
    private final LinearLayout mboundView21;
    @NonNull
    private final TextView mboundView22;
    @NonNull
    private final TextView mboundView23;
    @NonNull
    private final TextView mboundView24;
    @NonNull
    private final TextView mboundView25;
    @NonNull
    private final TextView mboundView26;
    @NonNull
    private final LinearLayout mboundView27;
    @NonNull
    private final LinearLayout mboundView28;
    @NonNull
    private final TextView mboundView29;
    @NonNull
    private final LinearLayout mboundView30;
    @NonNull
    private final TextView mboundView31;
    @NonNull
    private final TextView mboundView33;
    @NonNull
    private final TextView mboundView4;
    @NonNull
    private final TextView mboundView5;
    @NonNull
    private final LinearLayout mboundView6;
    public final LinearLayout orderDetailCheckConfirmLayout;
    public final LinearLayout orderReservationLayout;
    public final LinearLayout orderReservationTag;
    public final TextViewDrawable orderReservationTime;
    public final TextView orderServiceDescEt;
    public final OrderServiceInfoView orderServiceInfo;
    public final TextView orderServiceProductsTotal;
    public final TextView orderServiceTotal;
    public final TextView orderServiceTotalCoast;
    public final TextView orderStateTv;
    public final RadioGroup payMethod;
    public final TextView payPrice;
    public final LinearLayout payRoot;
    public final ImageView qrCodeImage;
    public final RelativeLayout qrCodeImageLayout;
    public final View qrCodeLine;
    public final TextView qrCodeTag;
    public final RadioButton radioWeixin;
    public final RadioButton radioZhifubao;
    public final LinearLayout repairInfoLayout;
    public final LinearLayout repairProductsLayout;
    public final TextView repairResultTagTv;
    public final ImageView repairResultsSelectAll;
    public final TextView reservationInfoTv;
    /**
     * Despite the name, this is the view with R.id.root_view from slot 37. It is not the
     * constructor's rootView parameter, which is the inflated layout root.
     */
    @NonNull
    public final LinearLayout rootView;
    public final TextView selectAllTv;
    public final RelativeLayout shrink;
    public final ImageView shrinkIv;
    public final LinearLayout stateLayout;
    public final LinearLayout storeCheckResult;
    public final TextView totalPrice;
    /**
     * Bit 0x1 means the order changed and bit 0x2 means everything is invalid. executeBindings
     * acts only when one of them is set. The field starts with all bits set and is read and
     * written only inside synchronized(this), apart from the local copy taken during a pass.
     */
    private long mDirtyFlags = -1L;
    @Nullable
    private OrderBean mOrder;

    /**
     * Runs mapBindings over the given root and copies each needed slot into a typed field. It then
     * tags the root with this binding and schedules the first bind. A cast throws
     * ClassCastException if the layout's view types ever stop matching these fields.
     */
    public ActivityOrderDetailBinding(@NonNull DataBindingComponent dataBindingComponent,
                                      @NonNull View rootView) {
        // The final argument is the number of observable fields this binding tracks. It is zero,
        // which matches onFieldChange never reacting.
        super(dataBindingComponent, rootView, 0);
        // Fills the array in one traversal. Tagged views go to the slot encoded in their tag, and
        // the views listed in sViewsWithIds go to their mapped slot. Slots not present in the
        // hierarchy stay null.
        Object[] bindings = mapBindings(dataBindingComponent, rootView, 67, sIncludes, sViewsWithIds);
        this.baoyangTv = (TextView) bindings[46];
        this.checkFeeTv = (TextView) bindings[8];
        // Views captured through a binding tag have that tag cleared once stored. Views captured
        // only by id, such as baoyangTv, keep whatever tag they had.
        this.checkFeeTv.setTag(null);
        this.checkResultsView = (CheckResultsView) bindings[54];
        this.confirmBtn = (TextView) bindings[66];
        this.contactHelper = (TextViewDrawable) bindings[65];
        this.detailLayout = (LinearLayout) bindings[35];
        this.detailLayout.setTag(null);
        this.faultAutoFit = (AutoFitViewGroup) bindings[49];
        this.innerLine = (View) bindings[57];
        this.innerServicesLayout = (LinearLayout) bindings[50];
        this.innerServicesLayoutCheck = (LinearLayout) bindings[58];
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView10 = (TextView) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView12 = (LinearLayout) bindings[12];
        this.mboundView12.setTag(null);
        this.mboundView13 = (LinearLayout) bindings[13];
        this.mboundView13.setTag(null);
        this.mboundView14 = (TextView) bindings[14];
        this.mboundView14.setTag(null);
        this.mboundView15 = (LinearLayout) bindings[15];
        this.mboundView15.setTag(null);
        this.mboundView17 = (LinearLayout) bindings[17];
        this.mboundView17.setTag(null);
        this.mboundView18 = (TextView) bindings[18];
        this.mboundView18.setTag(null);
        this.mboundView19 = (TextView) bindings[19];
        this.mboundView19.setTag(null);
        this.mboundView2 = (LinearLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView20 = (TextView) bindings[20];
        this.mboundView20.setTag(null);
        this.mboundView21 = (LinearLayout) bindings[21];
        this.mboundView21.setTag(null);
        this.mboundView22 = (TextView) bindings[22];
        this.mboundView22.setTag(null);
        this.mboundView23 = (TextView) bindings[23];
        this.mboundView23.setTag(null);
        this.mboundView24 = (TextView) bindings[24];
        this.mboundView24.setTag(null);
        this.mboundView25 = (TextView) bindings[25];
        this.mboundView25.setTag(null);
        this.mboundView26 = (TextView) bindings[26];
        this.mboundView26.setTag(null);
        this.mboundView27 = (LinearLayout) bindings[27];
        this.mboundView27.setTag(null);
        this.mboundView28 = (LinearLayout) bindings[28];
        this.mboundView28.setTag(null);
        this.mboundView29 = (TextView) bindings[29];
        this.mboundView29.setTag(null);
        this.mboundView30 = (LinearLayout) bindings[30];
        this.mboundView30.setTag(null);
        this.mboundView31 = (TextView) bindings[31];
        this.mboundView31.setTag(null);
        this.mboundView33 = (TextView) bindings[33];
        this.mboundView33.setTag(null);
        this.mboundView4 = (TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (LinearLayout) bindings[6];
        this.mboundView6.setTag(null);
        this.orderDetailCheckConfirmLayout = (LinearLayout) bindings[36];
        this.orderDetailCheckConfirmLayout.setTag(null);
        this.orderReservationLayout = (LinearLayout) bindings[40];
        this.orderReservationTag = (LinearLayout) bindings[43];
        this.orderReservationTime = (TextViewDrawable) bindings[42];
        this.orderServiceDescEt = (TextView) bindings[3];
        this.orderServiceDescEt.setTag(null);
        this.orderServiceInfo = (OrderServiceInfoView) bindings[16];
        this.orderServiceInfo.setTag(null);
        this.orderServiceProductsTotal = (TextView) bindings[9];
        this.orderServiceProductsTotal.setTag(null);
        this.orderServiceTotal = (TextView) bindings[7];
        this.orderServiceTotal.setTag(null);
        this.orderServiceTotalCoast = (TextView) bindings[11];
        this.orderServiceTotalCoast.setTag(null);
        this.orderStateTv = (TextView) bindings[1];
        this.orderStateTv.setTag(null);
        this.payMethod = (RadioGroup) bindings[60];
        this.payPrice = (TextView) bindings[63];
        this.payRoot = (LinearLayout) bindings[59];
        this.qrCodeImage = (ImageView) bindings[45];
        this.qrCodeImageLayout = (RelativeLayout) bindings[44];
        this.qrCodeLine = (View) bindings[39];
        this.qrCodeTag = (TextView) bindings[47];
        this.radioWeixin = (RadioButton) bindings[61];
        this.radioZhifubao = (RadioButton) bindings[62];
        this.repairInfoLayout = (LinearLayout) bindings[48];
        this.repairProductsLayout = (LinearLayout) bindings[34];
        this.repairProductsLayout.setTag(null);
        this.repairResultTagTv = (TextView) bindings[51];
        this.repairResultsSelectAll = (ImageView) bindings[53];
        this.reservationInfoTv = (TextView) bindings[41];
        // Slot 37 comes from the id lookup, so this is the inner view with that id and not the
        // root passed to the constructor.
        this.rootView = (LinearLayout) bindings[37];
        this.selectAllTv = (TextView) bindings[52];
        this.shrink = (RelativeLayout) bindings[55];
        this.shrinkIv = (ImageView) bindings[56];
        this.stateLayout = (LinearLayout) bindings[38];
        this.storeCheckResult = (LinearLayout) bindings[32];
        this.storeCheckResult.setTag(null);
        this.totalPrice = (TextView) bindings[64];
        // Stores this binding on the root view, so the binding can be looked up again from that
        // view.
        setRootTag(rootView);
        // Schedules the first binding pass right away. The views reach their null-order state even
        // if setOrder is never called.
        invalidateAll();
    }

    @NonNull
    public static ActivityOrderDetailBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // Uses the application's default DataBindingComponent, which may be null if none was set.
        return inflate(layoutInflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityOrderDetailBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable DataBindingComponent component) {
        // Inflates with no parent and no attach, so layout params that depend on a parent are not
        // applied to the root. bind then checks the root's tag and builds the binding.
        return bind(
                layoutInflater.inflate(com.sylaza.driver.companion.R.layout.activity_order_detail, null, false),
                component);
    }

    @NonNull
    public static ActivityOrderDetailBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup root,
                                                     boolean attachToRoot) {
        // Same as the four-argument form, using the default component.
        return inflate(layoutInflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityOrderDetailBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup root, boolean attachToRoot,
                                                     @Nullable DataBindingComponent component) {
        // DataBindingUtil inflates activity_order_detail into root and attaches it when
        // attachToRoot is true. It then creates the binding instance for that layout.
        return DataBindingUtil.<ActivityOrderDetailBinding>inflate(layoutInflater,
                com.sylaza.driver.companion.R.layout.activity_order_detail, root, attachToRoot, component);
    }

    @NonNull
    public static ActivityOrderDetailBinding bind(@NonNull View view) {
        // Binds an already inflated view with the default component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityOrderDetailBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
        // Only a root inflated from activity_order_detail carries this exact tag string. Any other
        // view, or a view with a null tag, throws here before any field is assigned.
        if (!"layout/activity_order_detail_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityOrderDetailBinding(component, view);
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // This overwrites the bits instead of OR-ing them, so a pending order bit is dropped.
            // Nothing is lost, because bit 0x2 alone passes the 0x3 test and makes the pass
            // refresh every view.
            mDirtyFlags = 2;
        }
        // Only schedules the pass; the views change when the pending bindings run.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True from construction until the first pass runs, and again after any setOrder or
            // invalidateAll until the next executeBindings clears the bits.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only the order variable belongs to this layout. Any other id returns false so the
        // caller can tell the variable was not accepted. A value that is not an OrderBean throws
        // ClassCastException.
        if (BR.order == variableId) {
            setOrder((OrderBean) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Replacing the order does not touch views at once. It marks them stale and schedules a pass,
     * and several calls before that pass collapse into one bind with the last bean.
     */
    public void setOrder(@Nullable OrderBean order) {
        this.mOrder = order;
        synchronized (this) {
            // OR-ing keeps an already pending invalidate-all bit, so setOrder never narrows a full
            // refresh.
            mDirtyFlags |= 0x1L;
        }
        // Tells listeners registered on this binding that the order property changed, before the
        // views themselves are refreshed.
        notifyPropertyChanged(BR.order);
        // Views update on the next scheduled pass. Callers needing the values on screen at once,
        // such as in tests, have to run the pending bindings themselves.
        super.requestRebind();
    }

    @Nullable
    public OrderBean getOrder() {
        // Returns the reference last passed to setOrder, which may be null.
        return mOrder;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies and clears the bits under the lock. A setOrder arriving during this pass sets
        // fresh bits and triggers another pass, instead of being wiped by this one.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The bean is read once into a local, so every getter below runs against the same object
        // even if setOrder replaces the field meanwhile.
        OrderBean order = mOrder;
        // These defaults of null and 0 are never applied unassigned, even though 0 equals
        // View.VISIBLE. The block that computes them and the block that applies them use the same
        // 0x3 test, so the values are always reassigned first.
        String checkFeeText = null;
        int detailLayoutVisibility = 0;
        String discountAmountText = null;
        int repairCheckResultTopVisibility = 0;
        int orderType2Visibility = 0;
        String faultDesc = null;
        int faultImgsVisibility = 0;
        int normalPayInfoVisibility = 0;
        String planPriceText = null;
        String planDiscountAmountText = null;
        int orderType1Visibility = 0;
        String planCostText = null;
        int secondOrderVisibility = 0;
        String totalPrice2Text = null;
        String discountAmount2Text = null;
        String costByUser2Text = null;
        String nick = null;
        String account = null;
        int repairCheckResultBottomVisibility = 0;
        int innerServiceVisibility = 0;
        String planName = null;
        String checkDesc = null;
        String code = null;
        String dateStr = null;
        int orderServicePayInfoVisibility = 0;
        int checkConfirmVisibility = 0;
        String productsTotalText = null;
        String totalPriceText = null;
        String costByUserText = null;
        String stateStr = null;
        int productsLayoutVisibility = 0;
        int checkResultVisibility = 0;

        // All values are derived from the order only when it changed or everything was
        // invalidated. Otherwise the method ends without touching any view.
        if ((dirtyFlags & 0x3L) != 0) {
            double showCheckFee = 0.0;
            double repairItemsTotalPrice = 0.0;
            Boolean showRepairCheckResultBottom = null;
            Boolean showRepairCheckResultTop = null;
            Boolean showCheckResult = null;
            boolean showNormalPayInfo = false;
            String costByUser2 = null;
            boolean showOrderServicePayInfo = false;
            String costByUser = null;
            boolean secondOrder = false;
            boolean showInnerService = false;
            boolean showCheckConfirm = false;
            String discountAmount2 = null;
            String discountAmount = null;
            String orderTotalPrice = null;
            boolean showProductsLayout = false;
            boolean isShowCheckResult = false;
            boolean showFaultImgs = false;
            String totalPrice2 = null;
            int orderType = 0;
            PlanBean plan = null;
            User user = null;

            // With a null order the primitives keep false, 0 and 0.0, and the Boolean wrappers
            // stay null. plan and user stay null, so orderType is 0 and every visibility below
            // works out to GONE.
            if (order != null) {
                showRepairCheckResultTop = order.getShowRepairCheckResultTop();
                showNormalPayInfo = order.getShowNormalPayInfo();
                costByUser2 = order.getCostByUser2();
                showOrderServicePayInfo = order.getShowOrderServicePayInfo();
                code = order.getCode();
                showCheckFee = order.getShowCheckFee();
                dateStr = order.getDateStr();
                plan = order.getPlan();
                costByUser = order.getCostByUser();
                secondOrder = order.isSecondOrder();
                showInnerService = order.getShowInnerService();
                showRepairCheckResultBottom = order.getShowRepairCheckResultBottom();
                showCheckResult = order.getShowCheckResult();
                showCheckConfirm = order.isShowCheckConfirm();
                discountAmount2 = order.getDiscountAmount2();
                discountAmount = order.getDiscountAmount();
                user = order.getUser();
                repairItemsTotalPrice = order.getRepairItemsTotalPrice();
                faultDesc = order.getFaultDesc();
                orderTotalPrice = order.getTotalPrice();
                showProductsLayout = order.getShowProductsLayout();
                isShowCheckResult = order.isShowCheckResult();
                showFaultImgs = order.getShowfaultImgs();
                totalPrice2 = order.getTotalPrice2();
                checkDesc = order.getCheckDesc();
                stateStr = order.getStateStr();
                orderType = order.getOrderType();
            }

            if ((dirtyFlags & 0x3L) != 0) {

                if (showNormalPayInfo) {
                    dirtyFlags |= 0x8000000L;
                } else {
                    dirtyFlags |= 0x4000000L;
                }
            }

            if ((dirtyFlags & 0x3L) != 0) {

                if (showOrderServicePayInfo) {
                    dirtyFlags |= 0x800L;
                } else {
                    dirtyFlags |= 0x400L;
                }
            }

            if ((dirtyFlags & 0x3L) != 0) {

                if (secondOrder) {
                    dirtyFlags |= 0x20L;
                } else {
                    dirtyFlags |= 0x10L;
                }
            }

            if ((dirtyFlags & 0x3L) != 0) {

                if (showInnerService) {
                    dirtyFlags |= 0x80L;
                } else {
                    dirtyFlags |= 0x40L;
                }
            }

            if ((dirtyFlags & 0x3L) != 0) {

                if (showCheckConfirm) {
                    dirtyFlags |= 0x20000L;
                } else {
                    dirtyFlags |= 0x10000L;
                }
            }

            if ((dirtyFlags & 0x3L) != 0) {

                if (showProductsLayout) {
                    dirtyFlags |= 0x80000L;
                } else {
                    dirtyFlags |= 0x40000L;
                }
            }

            if ((dirtyFlags & 0x3L) != 0) {

                if (isShowCheckResult) {
                    dirtyFlags |= 0x200L;
                } else {
                    dirtyFlags |= 0x100L;
                }
            }

            if ((dirtyFlags & 0x3L) != 0) {

                if (showFaultImgs) {
                    dirtyFlags |= 0x2000000L;
                } else {
                    dirtyFlags |= 0x1000000L;
                }
            }
            // safeUnbox turns a null Boolean into false, so a getter returning null hides the
            // matching section instead of throwing on unboxing.
            boolean repairCheckResultTop = ViewDataBinding.safeUnbox(showRepairCheckResultTop);
            normalPayInfoVisibility = showNormalPayInfo ? View.VISIBLE : View.GONE;
            // Each money text is the amount resource formatted with one argument, read from the
            // target view's resources so the view's configuration applies.
            costByUser2Text = mboundView24.getResources()
                    .getString(com.sylaza.driver.companion.R.string.amount, costByUser2);
            orderServicePayInfoVisibility = showOrderServicePayInfo ? View.VISIBLE : View.GONE;
            // Unlike the String amounts, this argument is the double from getShowCheckFee, which
            // is 0.0 when the order is null.
            checkFeeText = checkFeeTv.getResources()
                    .getString(com.sylaza.driver.companion.R.string.amount, showCheckFee);
            costByUserText = orderServiceTotalCoast.getResources()
                    .getString(com.sylaza.driver.companion.R.string.amount, costByUser);
            // The same costByUser value feeds both this text and costByUserText. So mboundView20
            // and orderServiceTotalCoast always show identical strings.
            planCostText = mboundView20.getResources()
                    .getString(com.sylaza.driver.companion.R.string.amount, costByUser);
            secondOrderVisibility = secondOrder ? View.VISIBLE : View.GONE;
            innerServiceVisibility = showInnerService ? View.VISIBLE : View.GONE;
            boolean repairCheckResultBottom = ViewDataBinding.safeUnbox(showRepairCheckResultBottom);
            boolean checkResult = ViewDataBinding.safeUnbox(showCheckResult);
            checkConfirmVisibility = showCheckConfirm ? View.VISIBLE : View.GONE;
            // Discounts use the disamount resource instead of amount, so they format separately
            // from the plain prices.
            discountAmount2Text = mboundView23.getResources()
                    .getString(com.sylaza.driver.companion.R.string.disamount, discountAmount2);
            discountAmountText = mboundView10.getResources()
                    .getString(com.sylaza.driver.companion.R.string.disamount, discountAmount);
            // discountAmount feeds both mboundView10 and mboundView19.
            planDiscountAmountText = mboundView19.getResources()
                    .getString(com.sylaza.driver.companion.R.string.disamount, discountAmount);
            productsTotalText = orderServiceProductsTotal.getResources()
                    .getString(com.sylaza.driver.companion.R.string.amount, repairItemsTotalPrice);
            totalPriceText = orderServiceTotal.getResources()
                    .getString(com.sylaza.driver.companion.R.string.amount, orderTotalPrice);
            productsLayoutVisibility = showProductsLayout ? View.VISIBLE : View.GONE;
            // detailLayout follows the primitive isShowCheckResult. storeCheckResult later follows
            // the separate Boolean getShowCheckResult, so the two sections can differ.
            detailLayoutVisibility = isShowCheckResult ? View.VISIBLE : View.GONE;
            faultImgsVisibility = showFaultImgs ? View.VISIBLE : View.GONE;
            totalPrice2Text = mboundView22.getResources()
                    .getString(com.sylaza.driver.companion.R.string.amount, totalPrice2);
            // Example: orderType 2 gives orderType1 false and orderType2 true. mboundView2 and
            // orderServiceInfo become GONE while mboundView13 and mboundView28 become VISIBLE. Any
            // type other than 1 or 2, including 0 for a null order, hides all four.
            boolean orderType1 = orderType == 1;
            boolean orderType2 = orderType == 2;

            if ((dirtyFlags & 0x3L) != 0) {

                if (repairCheckResultTop) {
                    dirtyFlags |= 0x2000L;
                } else {
                    dirtyFlags |= 0x1000L;
                }
            }

            if ((dirtyFlags & 0x3L) != 0) {

                if (repairCheckResultBottom) {
                    dirtyFlags |= 0x8L;
                } else {
                    dirtyFlags |= 0x4L;
                }
            }

            if ((dirtyFlags & 0x3L) != 0) {

                if (checkResult) {
                    dirtyFlags |= 0x200000L;
                } else {
                    dirtyFlags |= 0x100000L;
                }
            }

            if ((dirtyFlags & 0x3L) != 0) {

                if (orderType1) {
                    dirtyFlags |= 0x8000L;
                } else {
                    dirtyFlags |= 0x4000L;
                }
            }

            if ((dirtyFlags & 0x3L) != 0) {

                if (orderType2) {
                    dirtyFlags |= 0x800000L;
                } else {
                    dirtyFlags |= 0x400000L;
                }
            }
            // A null plan leaves planName null and formats the amount resource with a null price.
            String planPrice = null;
            if (plan != null) {
                planName = plan.getName();
                planPrice = plan.getPrice();
            }
            // A null user leaves nick and account null, so their text views get null text.
            if (user != null) {
                account = user.getAccount();
                nick = user.getNick();
            }
            // Each Boolean-wrapped flag, already unboxed with null as false, maps to VISIBLE only
            // when true.
            repairCheckResultTopVisibility = repairCheckResultTop ? View.VISIBLE : View.GONE;
            repairCheckResultBottomVisibility = repairCheckResultBottom ? View.VISIBLE : View.GONE;
            checkResultVisibility = checkResult ? View.VISIBLE : View.GONE;
            orderType1Visibility = orderType1 ? View.VISIBLE : View.GONE;
            orderType2Visibility = orderType2 ? View.VISIBLE : View.GONE;
            planPriceText = mboundView18.getResources()
                    .getString(com.sylaza.driver.companion.R.string.amount, planPrice);
        }
        // Writes every derived value in one go. No view keeps a value from an older order, since
        // all of them are reassigned whenever the 0x3 test passes.
        if ((dirtyFlags & 0x3L) != 0) {

            // TextViewBindingAdapter.setText compares with the current text and skips unchanged
            // values, which avoids needless relayout.
            TextViewBindingAdapter.setText(checkFeeTv, checkFeeText);
            detailLayout.setVisibility(detailLayoutVisibility);
            TextViewBindingAdapter.setText(mboundView10, discountAmountText);
            this.mboundView12.setVisibility(repairCheckResultTopVisibility);
            // orderType2Visibility drives both mboundView13 and mboundView28, so the two always
            // show or hide together.
            mboundView13.setVisibility(orderType2Visibility);
            // faultDesc is shown in three places: mboundView14, mboundView29 and
            // orderServiceDescEt.
            TextViewBindingAdapter.setText(mboundView14, faultDesc);
            mboundView15.setVisibility(faultImgsVisibility);
            mboundView17.setVisibility(normalPayInfoVisibility);
            TextViewBindingAdapter.setText(mboundView18, planPriceText);
            TextViewBindingAdapter.setText(mboundView19, planDiscountAmountText);
            // orderType1Visibility drives both mboundView2 and orderServiceInfo.
            this.mboundView2.setVisibility(orderType1Visibility);
            TextViewBindingAdapter.setText(mboundView20, planCostText);
            mboundView21.setVisibility(secondOrderVisibility);
            TextViewBindingAdapter.setText(mboundView22, totalPrice2Text);
            TextViewBindingAdapter.setText(mboundView23, discountAmount2Text);
            TextViewBindingAdapter.setText(this.mboundView24, costByUser2Text);
            TextViewBindingAdapter.setText(this.mboundView25, nick);
            TextViewBindingAdapter.setText(this.mboundView26, account);
            mboundView27.setVisibility(repairCheckResultBottomVisibility);
            mboundView28.setVisibility(orderType2Visibility);
            TextViewBindingAdapter.setText(this.mboundView29, faultDesc);
            mboundView30.setVisibility(innerServiceVisibility);
            TextViewBindingAdapter.setText(mboundView31, planName);
            TextViewBindingAdapter.setText(mboundView33, checkDesc);
            TextViewBindingAdapter.setText(mboundView4, code);
            TextViewBindingAdapter.setText(mboundView5, dateStr);
            mboundView6.setVisibility(orderServicePayInfoVisibility);
            // The confirm area uses isShowCheckConfirm, a primitive, so a null order only ever
            // hides it.
            orderDetailCheckConfirmLayout.setVisibility(checkConfirmVisibility);
            TextViewBindingAdapter.setText(orderServiceDescEt, faultDesc);
            orderServiceInfo.setVisibility(orderType1Visibility);
            TextViewBindingAdapter.setText(orderServiceProductsTotal, productsTotalText);
            TextViewBindingAdapter.setText(orderServiceTotal, totalPriceText);
            TextViewBindingAdapter.setText(orderServiceTotalCoast, costByUserText);
            TextViewBindingAdapter.setText(orderStateTv, stateStr);
            repairProductsLayout.setVisibility(productsLayoutVisibility);
            // Uses the unboxed getShowCheckResult value, not the isShowCheckResult value that
            // drives detailLayout.
            this.storeCheckResult.setVisibility(checkResultVisibility);
        }
    }

    /**
     * No observable field or bean is registered with this binding, so this always returns false.
     * Changes made inside an OrderBean after setOrder reach the views only after another setOrder
     * or invalidateAll.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
