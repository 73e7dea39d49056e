package com.sylaza.base.recyclerview;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * A gap of space px below every row of a vertical list.
 */
public class LinearSpacesItemDecoration extends RecyclerView.ItemDecoration {

    private int space;

    public LinearSpacesItemDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Only the bottom is set, so the last row also gets the gap and the first row has none
        // above it.
        outRect.bottom = space;
    }
}
