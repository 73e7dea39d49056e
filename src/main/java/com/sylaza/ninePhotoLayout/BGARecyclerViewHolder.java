package com.sylaza.ninePhotoLayout;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * RecyclerView row holder named by the BGAOnRVItem* listener interfaces.
 */
public class BGARecyclerViewHolder extends RecyclerView.ViewHolder {

    public BGARecyclerViewHolder(View itemView) {
        // Adds nothing to RecyclerView.ViewHolder; itemView is the whole row.
        super(itemView);
    }
}
