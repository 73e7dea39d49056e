/*
 * Gives callers a RecyclerView.ViewHolder through one method.
 */
package com.sylaza.driver.companion.base;

import android.support.v7.widget.RecyclerView;

public interface IGetVH {
    RecyclerView.ViewHolder getViewHolder();
}
