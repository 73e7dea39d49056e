/*
 * Binds one order to a list row: date, state, store name, store icon, amount, and a line that
 * holds either a fixed label or the order's scene. setOrder or setVariable stores the order, sets
 * a dirty bit and asks for a rebind. executeBindings then reads the getters that the order type
 * calls for, formats the amount from a resource, and writes the views. On top of the dirty bits,
 * it records the type-1 or other branch as extra bits in its local copy. The static inflate and
 * bind methods end in the constructor, and bind first checks the root tag.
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
import android.widget.TextView;

import com.sylaza.driver.companion.BR;
import com.sylaza.driver.companion.R;
import com.sylaza.driver.companion.bean.OrderBean;
import com.sylaza.driver.companion.bean.OrderBeanKt;

public class VhOrderListBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * No view is reached by id alone; all seven come from the layout's binding tags.
     */
    private static final SparseIntArray sViewsWithIds = null;

    /**
     * Bit 0x1 marks a new order and 0x2 a full invalidation. Bits 0x4 to 0x20 are only ever set on
     * the local copy inside executeBindings.
     */
    private long mDirtyFlags = -1L;

    @NonNull
    private final LinearLayout rootLayout;

    @NonNull
    private final TextView dateText;

    @NonNull
    private final TextView stateText;

    @NonNull
    private final TextView sceneOrTypeText;

    @NonNull
    private final TextView amountText;

    @NonNull
    public final ImageView storeIcon;

    @Nullable
    private OrderBean mOrder;

    @NonNull
    public final TextView storeName;

    public VhOrderListBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Slot indexes follow the layout rather than the order of the fields, so, for example, the
        // icon sits at slot 4 and the store name at slot 2.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.dateText = (TextView) bindings[1];
        this.dateText.setTag(null);
        this.stateText = (TextView) bindings[3];
        this.stateText.setTag(null);
        this.sceneOrTypeText = (TextView) bindings[5];
        this.sceneOrTypeText.setTag(null);
        this.amountText = (TextView) bindings[6];
        this.amountText.setTag(null);
        this.storeIcon = (ImageView) bindings[4];
        this.storeIcon.setTag(null);
        this.storeName = (TextView) bindings[2];
        this.storeName.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                // Replaces rather than adds to the flags; 0x2 lies within the 0x3 mask, so the
                // next pass rewrites every view.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Any id other than the order variable returns false with no change.
        boolean variableSet = true;
        if (BR.order == variableId) {
            setOrder((OrderBean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * The views update only when the scheduled rebind runs, not inside this call.
     */
    public void setOrder(@Nullable OrderBean Order) {
        this.mOrder = Order;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.order);
        super.requestRebind();
    }

    @Nullable
    public OrderBean getOrder() {
        return mOrder;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable field is registered, so field changes never trigger a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The copy-and-clear under the lock keeps a concurrent setOrder from being lost; it
            // sets a new bit and asks for another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String orderListName = null;
        int orderOrderType = 0;
        String orderScene = null;
        String stringRStringAmountOrderCostByUser = null;
        Object orderListIcon = null;
        String orderDateStr = null;
        OrderBean order = mOrder;
        String orderStateStr = null;
        boolean orderTypeOrderTypeNormalOrder = false;
        String orderCostByUser = null;

        if ((dirtyFlags & 0x3L) != 0) {



                // A null order leaves the type at 0, so it takes the non-type-1 branch with every
                // value null.
                if (order != null) {
                    // read order.listIcon
                    orderListIcon = order.getListIcon();
                    // read order.listName
                    orderListName = order.getListName();
                    // read order.dateStr
                    orderDateStr = order.getDateStr();
                    // read order.stateStr
                    orderStateStr = order.getStateStr();
                    // read order.orderType
                    orderOrderType = order.getOrderType();
                }


                // read order.orderType == 1
                orderTypeOrderTypeNormalOrder = (orderOrderType) == 1;
        // Type 1 adds bits 0x8 and 0x20, and any other type adds 0x4 and 0x10, so that only the
        // branch taken reads its extra getters below.
        if((dirtyFlags & 0x3L) != 0) {
            if(orderTypeOrderTypeNormalOrder) {
                    dirtyFlags |= 0x8L;
                    dirtyFlags |= 0x20L;
            }
            else {
                    dirtyFlags |= 0x4L;
                    dirtyFlags |= 0x10L;
            }
        }
        }
        // batch finished
        if ((dirtyFlags & 0x10L) != 0) {

                // Reached only through bit 0x10, so the scene is read only when it will be shown,
                // that is, for an order type other than 1.
                if (order != null) {
                    // read order.scene
                    orderScene = order.getScene();
                }
        }
        // batch finished
        if ((dirtyFlags & 0xcL) != 0) {

                // The mask 0xc covers both 0x4 and 0x8, and each branch sets one of them, so the
                // amount is read and formatted for either type. For type 1, 0x8 & 0xc is 0x8,
                // which is not zero.
                if (order != null) {
                    // read order.costByUser
                    orderCostByUser = order.getCostByUser();
                }


                // read R.string.amount(order.costByUser)
                stringRStringAmountOrderCostByUser = amountText.getResources().getString(R.string.amount, orderCostByUser);
        }
        // batch finished
        String RStringStringAmountOrderCostByUserSceneNormalOrderTypeString = null;
        String sceneNormalOrderTypeString = null;
        // For type 1 the label is the R.string.normal_order resource. Otherwise it is the scene,
        // which is null when the order is null.
        if ((dirtyFlags & 0x3L) != 0) {

                // read order.orderType == 1 ? R.string.normal_order : (order.scene)
                sceneNormalOrderTypeString = orderTypeOrderTypeNormalOrder ? sceneOrTypeText.getResources().getString(R.string.normal_order) : orderScene;

                RStringStringAmountOrderCostByUserSceneNormalOrderTypeString = sceneNormalOrderTypeString;
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {

            TextViewBindingAdapter.setText(this.dateText, orderDateStr);
            TextViewBindingAdapter.setText(this.stateText, orderStateStr);
            TextViewBindingAdapter.setText(this.sceneOrTypeText, RStringStringAmountOrderCostByUserSceneNormalOrderTypeString);
            TextViewBindingAdapter.setText(this.amountText, stringRStringAmountOrderCostByUser);
            // Passes the icon value, typed as Object, to the helper on OrderBeanKt. It is null
            // when the order is null.
            OrderBeanKt.setImageUrl(this.storeIcon, orderListIcon);
            TextViewBindingAdapter.setText(this.storeName, orderListName);
        }
    }

    @NonNull
    public static VhOrderListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default DataBindingComponent.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static VhOrderListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Attaches to root only when attachToRoot is true.
        return DataBindingUtil.<VhOrderListBinding>inflate(inflater, R.layout.vh_order_list, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static VhOrderListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static VhOrderListBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent, and the tag check in bind still applies.
        return bind(inflater.inflate(R.layout.vh_order_list, null, false), bindingComponent);
    }
    @NonNull
    public static VhOrderListBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static VhOrderListBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A missing or foreign tag throws a RuntimeException that includes the tag found, rather
        // than binding views of the wrong layout.
        if (!"layout/vh_order_list_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new VhOrderListBinding(bindingComponent, view);
    }
}
