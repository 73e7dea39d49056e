/*
 * Backs an ExpandableListView from two parallel arrays: groups[i] titles group i and children[i]
 * holds that group's child data. Group rows are built in code as a title TextView followed by an
 * arrow ImageView. The arrow of each group drawn is remembered in indicators, so setIndicatorState
 * can flip it on a click without a rebind. Child rows come from a fresh holder made from
 * childClass on each call; it is initialised against the parent and then given the child's data.
 */
package com.sylaza.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sylaza.R;

/**
 * Expandable list of titled groups, each row with an arrow showing whether it is open. Child rows
 * are made from childClass (an IBaseExpandableChildVH with a no-argument constructor).
 */
public class IndicatorExpandableListAdapter<D, VH extends IBaseExpandableChildVH> extends BaseExpandableListAdapter {

    private String[] groups;
    /**
     * Must have at least groups.length rows. getChildrenCount, getChild and getChildView index it
     * by group position with no bounds check.
     */
    private D[][] children;
    private Class<VH> childClass;
    /**
     * Keyed by group position and refilled by every getGroupView call, it holds the last arrow
     * view drawn for that position.
     */
    private SparseArray<ImageView> indicators = new SparseArray<>();

    public IndicatorExpandableListAdapter(String[] groups, D[][] children, Class<VH> childClass) {
        this.groups = groups;
        this.children = children;
        this.childClass = childClass;
    }

    /**
     * Called on a group click with the state the group is leaving: the arrow turns to the new one.
     */
    public void setIndicatorState(int groupPosition, boolean isExpanded) {
        ImageView indicator = indicators.get(groupPosition);
        if (indicator != null) {
            setIndicator(indicator, !isExpanded);
        }
    }

    private void setIndicator(ImageView indicator, boolean expanded) {
        indicator.setImageResource(expanded ? android.R.drawable.arrow_up_float : android.R.drawable.arrow_down_float);
    }

    @Override
    public int getGroupCount() {
        return groups.length;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return children[groupPosition].length;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groups[groupPosition];
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return children[groupPosition][childPosition];
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // A recycled convertView must be a row made here, with the title as child 0 and the arrow
        // as child 1. The casts below depend on that order.
        LinearLayout row = (LinearLayout) convertView;
        if (row == null) {
            Context context = parent.getContext();
            // 15dp converted to pixels for the screen density, for example 45px at density 3.
            int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, context.getResources().getDisplayMetrics());
            row = new LinearLayout(context);
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setPadding(padding, padding, padding, padding);
            TextView title = new TextView(context);
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            title.setTextColor(context.getResources().getColor(R.color.black));
            // Width 0 with weight 1 lets the title take all the width the arrow leaves, which
            // pushes the arrow to the row's right end.
            row.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            row.addView(new ImageView(context));
        }
        ((TextView) row.getChildAt(0)).setText(groups[groupPosition]);
        ImageView indicator = (ImageView) row.getChildAt(1);
        setIndicator(indicator, isExpanded);
        // Stored on every bind, so a recycled row's arrow is registered again under the group it
        // now shows.
        indicators.put(groupPosition, indicator);
        return row;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        VH holder;
        try {
            // newInstance needs an accessible no-argument constructor. Any reflection failure is
            // rethrown unchecked, because getChildView declares no checked exceptions.
            holder = childClass.newInstance();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        holder.init(parent);
        holder.setData(children[groupPosition][childPosition]);
        return holder.getItemView();
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
