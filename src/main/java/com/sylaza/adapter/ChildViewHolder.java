/*
 * Child view holder that shows one String in a TextView taken from the inflated expand-child
 * layout.
 */
package com.sylaza.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sylaza.R;

public class ChildViewHolder extends BaseExpandableChildVH<String> {

    private TextView tvTitle;

    @Override
    View onCreateView(ViewGroup parent) {
        View rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_expand_child, parent, false);
        // tvTitle is only assigned here, so setData must come after init has created the view, or
        // the text cannot be set.
        tvTitle = (TextView) rootView.findViewById(R.id.label_expand_child);
        return rootView;
    }

    @Override
    public void setData(String s) {
        super.setData(s);
        tvTitle.setText(s);
    }
}
