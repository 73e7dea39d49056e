/*
 * Base child view holder that builds its item view through the subclass's onCreateView hook during
 * init and keeps it for later lookup.
 */
package com.sylaza.adapter;

import android.view.View;
import android.view.ViewGroup;

public abstract class BaseExpandableChildVH<D> implements IBaseExpandableChildVH<D> {

    protected View itemView;

    @Override
    public void init(ViewGroup parentView) {
        itemView = onCreateView(parentView);
    }

    abstract View onCreateView(ViewGroup parent);

    @Override
    public void setData(D data) {
    }

    @Override
    public View getItemView() {
        // Null until init has run.
        return itemView;
    }
}
