/*
 * Reports a long click on a child view of an item, returning a boolean.
 */
package com.sylaza.ninePhotoLayout;

import android.view.View;
import android.view.ViewGroup;

public interface BGAOnItemChildLongClickListener {
    boolean onItemChildLongClick(ViewGroup parent, View childView, int position);

}
