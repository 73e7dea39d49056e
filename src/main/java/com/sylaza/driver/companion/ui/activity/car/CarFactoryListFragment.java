/*
 * A recycler-view fragment built on BaseRecyclerViewFragment that supplies its own layout resource
 * and declares no view-holder types of its own, so all list behaviour comes from the base class.
 */
package com.sylaza.driver.companion.ui.activity.car;

import com.sylaza.driver.companion.R;
import com.sylaza.driver.companion.ui.activity.base.BaseRecyclerViewFragment;
import com.sylaza.driver.companion.ui.viewholder.VHType;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;

/**
 * @描述 (车型)
 */
public class CarFactoryListFragment extends BaseRecyclerViewFragment {

    @Override
    public int getLayoutId() {
        return R.layout.fragment_car_factory_list;
    }

    @NotNull
    @Override
    public ArrayList<VHType> getEnabledVHTypes() {
        return null;
    }
}
