/*
 * Child view holder contract: build the view, bind data, expose the view.
 */
package com.sylaza.adapter;

import android.view.View;
import android.view.ViewGroup;

public interface IBaseExpandableChildVH<D> {
    void init(ViewGroup parentView);
    void setData(D data);
    View getItemView();
}
