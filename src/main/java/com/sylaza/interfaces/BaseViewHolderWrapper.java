/*
 * Holds what building a row view holder needs as plain settable fields: the parent ViewGroup, the
 * Activity, a LayoutInflater and the row data list. Each field stays null until its setter is
 * called. A subclass supplies the holder itself.
 */
package com.sylaza.interfaces;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import com.sylaza.driver.companion.adapter.BaseViewHolder;

import java.util.List;

public abstract class BaseViewHolderWrapper {
    private ViewGroup parent;
    private Activity activity;
    private LayoutInflater inflater;
    /**
     * Each subclass returns the holder for its own row type.
     */
    public abstract BaseViewHolder<?> getViewHolder();
    private List<Object> mData = null;

    public ViewGroup getParent() { return parent; }

    public void setParent(ViewGroup parent) { this.parent = parent; }

    public Activity getActivity() { return activity; }

    public void setActivity(Activity activity) { this.activity = activity; }

    public LayoutInflater getInflater() { return inflater; }

    public void setInflater(LayoutInflater inflater) { this.inflater = inflater; }

    public List<Object> getMData() { return mData; }

    public void setMData(List<Object> mData) { this.mData = mData; }
}
