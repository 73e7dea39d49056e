/*
 * Reports a long click on a whole item view at a position, returning a boolean.
 */
package com.sylaza.ninePhotoLayout;

import android.view.View;
import android.view.ViewGroup;

public interface BGAOnRVItemLongClickListener {
    boolean onRVItemLongClick(ViewGroup parent, View itemView, int position);

}
