/*
 * Abstract adapter contract: create a holder, bind it to a position, and report the count and the
 * backing list.
 */
package com.sylaza.adapter;

import java.util.List;

public abstract class AutoFitAdapter<VH extends ViewHolder> {
    public abstract VH onCreateViewHolder();

    public abstract void onBindViewHolder(VH holder, int position);

    public abstract int getItemCount();

    public abstract List getDataList();

    public abstract void setData(List data);
}
