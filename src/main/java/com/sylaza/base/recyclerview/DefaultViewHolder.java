/*
 * Placeholder view holder that inflates the default item layout and draws nothing for its data.
 */
package com.sylaza.base.recyclerview;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.sylaza.R;
import com.sylaza.driver.companion.adapter.BaseViewHolder;

public class DefaultViewHolder extends BaseViewHolder<Object> {
    public DefaultViewHolder(LayoutInflater mInflater, ViewGroup viewGroup, Activity activity) {
        super(R.layout.item_default_view_holder,mInflater,viewGroup,activity);
    }

    /**
     * Binding is empty, so the layout stays exactly as inflated whatever data arrives.
     */
    @Override
    public void setData(Object data) {//提供item数据进行绘制
    }
}
