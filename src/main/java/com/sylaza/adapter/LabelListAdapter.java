/*
 * Adapter over an in-memory list that creates holders through the subclass's getVH, passing the
 * stored inflater, and binds each holder to the item at its position.
 */
package com.sylaza.adapter;

import android.view.LayoutInflater;

import java.util.ArrayList;
import java.util.List;

public abstract class LabelListAdapter<D,VH extends ViewHolder> extends AutoFitAdapter<ViewHolder> {

    private LayoutInflater mInflater;
    private List<D> mData = new ArrayList<>();

    public LabelListAdapter(LayoutInflater inflater) {
        mInflater = inflater;
    }

    public abstract VH getVH(LayoutInflater mInflater);

    @Override
    public VH onCreateViewHolder() {
        return getVH(mInflater);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // getItem returns null for a position past the end, so a holder can receive null data.
        holder.setData(getItem(position), position);
    }

    @Override
    public int getItemCount() {
        if (mData == null) {
            return 0;
        } else {
            return mData.size();
        }
    }

    @Override
    public List getDataList() {
        return mData;
    }

    public D getItem(int position) {
        if (position < getItemCount()) {
            return mData.get(position);
        }
        return null;
    }

    public void addDataList(List<D> data) {
        if (data == null) return;
        // Replaces the contents rather than appending: the list is cleared first, and a null
        // argument leaves the current items untouched.
        clearDataList();
        mData.addAll(data);
    }

    public void clearDataList() {
        if (mData != null) {
            mData.clear();
        }
    }

    @Override
    public void setData(List data) {
        if(data!=null){
            // Keeps the caller's list object itself, so later changes to it show in this adapter;
            // a null argument is ignored.
            this.mData = data;
        }
    }

}
