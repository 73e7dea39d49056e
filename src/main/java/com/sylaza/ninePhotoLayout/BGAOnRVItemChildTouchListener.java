/*
 * Passes touch events from an item's child view along with its holder; returns a boolean.
 */
package com.sylaza.ninePhotoLayout;

import android.view.MotionEvent;
import android.view.View;

public interface BGAOnRVItemChildTouchListener {
    boolean onRvItemChildTouch(BGARecyclerViewHolder holder, View childView, MotionEvent event);

}
