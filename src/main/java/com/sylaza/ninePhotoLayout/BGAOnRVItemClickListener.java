/*
 * Reports a click on a whole item view at a position within its parent.
 */
package com.sylaza.ninePhotoLayout;

import android.view.View;
import android.view.ViewGroup;

public interface BGAOnRVItemClickListener {
    void onRVItemClick(ViewGroup parent, View itemView, int position);
}
