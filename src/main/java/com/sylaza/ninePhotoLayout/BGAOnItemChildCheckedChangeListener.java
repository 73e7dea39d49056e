/*
 * Reports a compound button's checked change inside an item, with its parent, position and new
 * state.
 */
package com.sylaza.ninePhotoLayout;

import android.view.ViewGroup;
import android.widget.CompoundButton;

public interface BGAOnItemChildCheckedChangeListener {
    void onItemChildCheckedChanged(ViewGroup parent, CompoundButton childView, int position, boolean isChecked);

}
