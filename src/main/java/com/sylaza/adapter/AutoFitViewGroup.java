package com.sylaza.adapter;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Flow layout: one child per adapter item, placed left to right and wrapped onto a new line when
 * the row is full, with a 10dp gap between items and between lines.
 */
public class AutoFitViewGroup extends ViewGroup {

    private AutoFitAdapter adapter;

    public AutoFitViewGroup(Context context) {
        super(context);
    }

    public AutoFitViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoFitAdapter getAdapter() {
        return adapter;
    }

    /**
     * Shows the adapter's current items.
     */
    public void setAdapter(AutoFitAdapter adapter) {
        this.adapter = adapter;
        fill(this, adapter);
    }

    /**
     * Gives the list to the adapter and shows it in place of the previous items.
     */
    public void setData(List data) {
        // setAdapter must come first, since adapter is used here without a null check.
        adapter.setData(data);
        fill(this, adapter);
    }

    /**
     * Replaces the group's children with one view per adapter item, in adapter order.
     */
    static void fill(ViewGroup group, AutoFitAdapter adapter) {
        // Old children are removed first, so repeated calls never duplicate views. Holders are
        // made fresh on every call.
        group.removeAllViews();
        if (adapter == null) {
            return;
        }
        for (int i = 0; i < adapter.getItemCount(); i++) {
            ViewHolder holder = adapter.onCreateViewHolder();
            adapter.onBindViewHolder(holder, i);
            group.addView(holder.getItemView());
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int[] size = measureFlow(this, widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(size[0], size[1]);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        layoutFlow(this, r - l);
    }

    private static int gap(ViewGroup group) {
        // 10dp rounded to the nearest pixel. For example, density 2.75 gives 27.5 + 0.5, which is
        // 28px.
        return (int) (10 * group.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Measures the children and returns the group's width and height for the flow.
     */
    static int[] measureFlow(ViewGroup group, int widthMeasureSpec, int heightMeasureSpec) {
        int gap = gap(group);
        int paddingH = group.getPaddingLeft() + group.getPaddingRight();
        int paddingV = group.getPaddingTop() + group.getPaddingBottom();
        // An UNSPECIFIED width means no limit, so every child stays on one line.
        int available = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
                ? Integer.MAX_VALUE : MeasureSpec.getSize(widthMeasureSpec) - paddingH;
        int lineWidth = 0, lineHeight = 0, maxWidth = 0, height = 0;
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            // GONE children take no space and add no gap.
            if (child.getVisibility() == GONE) continue;
            LayoutParams lp = child.getLayoutParams();
            child.measure(getChildMeasureSpec(widthMeasureSpec, paddingH, lp.width),
                    getChildMeasureSpec(heightMeasureSpec, paddingV, lp.height));
            int w = child.getMeasuredWidth();
            // Only a non-empty line wraps, so a child wider than the row sits alone on its own
            // line.
            if (lineWidth > 0 && lineWidth + gap + w > available) {
                height += lineHeight + gap;
                lineWidth = 0;
                lineHeight = 0;
            }
            // The gap goes between items, never before the first item of a line.
            lineWidth += (lineWidth > 0 ? gap : 0) + w;
            lineHeight = Math.max(lineHeight, child.getMeasuredHeight());
            maxWidth = Math.max(maxWidth, lineWidth);
        }
        // The last line's height is added after the loop. With no visible children the height is
        // just the padding.
        height += lineHeight;
        // resolveSize caps each size at the spec's size under AT_MOST and uses it as is under
        // EXACTLY.
        return new int[]{resolveSize(maxWidth + paddingH, widthMeasureSpec),
                resolveSize(height + paddingV, heightMeasureSpec)};
    }

    /**
     * Places the measured children in rows within the given width.
     */
    static void layoutFlow(ViewGroup group, int width) {
        int gap = gap(group);
        int right = width - group.getPaddingRight();
        int x = group.getPaddingLeft(), y = group.getPaddingTop(), lineHeight = 0;
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child.getVisibility() == GONE) continue;
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            // This must match the wrap test in measureFlow, or the rows laid out will not fit the
            // measured height. Here x already includes the trailing gap.
            if (x > group.getPaddingLeft() && x + w > right) {
                x = group.getPaddingLeft();
                y += lineHeight + gap;
                lineHeight = 0;
            }
            child.layout(x, y, x + w, y + h);
            // The gap is added after each child, so the next one starts past it.
            x += w + gap;
            lineHeight = Math.max(lineHeight, h);
        }
    }
}
