/*
 * Base RecyclerView view holder that inflates its own item layout and leaves binding to subclasses
 * through IVHDataSet.setData.
 */
package com.sylaza.driver.companion.ui.views;

import android.support.annotation.LayoutRes;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.sylaza.driver.companion.ui.viewholder.IVHDataSet;

public abstract class BaseViewHolder<T> extends RecyclerView.ViewHolder implements IVHDataSet<T> {

    public BaseViewHolder(@LayoutRes int resId, ViewGroup parent, LayoutInflater inflater) {
        // Inflates with the parent for layout params but attachToRoot false, as RecyclerView
        // attaches item views itself.
        super(inflater.inflate(resId, parent, false));
    }

}
