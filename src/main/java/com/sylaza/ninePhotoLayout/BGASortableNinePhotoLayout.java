/*
 * refresh rebuilds every child view from scratch whenever the data, the editable flag or the main
 * cell changes. It builds nothing until init has supplied the Activity that Glide loads with.
 * Children are added in a fixed order: main cell, photos, add cell. onMeasure and onLayout then
 * place them in that order into square cells of a four-column grid, so the child index alone
 * decides each cell's row and column. The tap and delete callbacks only report; a photo is removed
 * only when the delegate calls removeItem.
 */
package com.sylaza.ninePhotoLayout;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lzy.imagepicker.bean.ImageItem;
import com.sylaza.R;

import java.util.ArrayList;

/**
 * Grid of picked photos, four to a row: an optional main photo first, then the photos, then (when
 * editable and fewer than nine) an add cell. Each photo has a delete mark while editable. Taps go
 * to the Delegate; the layout changes only through its own methods.
 */
public class BGASortableNinePhotoLayout extends ViewGroup {

    public interface Delegate {
        void onClickAddNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position, ArrayList<ImageItem> models);

        void onClickDeleteNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position, ImageItem model, ArrayList<ImageItem> models);

        void onClickNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position, ImageItem model, ArrayList<ImageItem> models);
    }

    /**
     * Counts photos only, not the main cell or the add cell. It decides only whether the add cell
     * is shown.
     */
    private static final int MAX_COUNT = 9;
    private static final int COLUMNS = 4;

    /**
     * Path of the main photo; null until one is set.
     */
    public String mainImage;

    private Activity activity;
    private Delegate delegate;
    /**
     * setData replaces this reference rather than copying the list, so the caller's list becomes
     * the grid's list.
     */
    private ArrayList<ImageItem> data = new ArrayList<>();
    private boolean editable = true;
    /**
     * Once addMainView creates it, it is kept across refreshes, and refresh always adds it as the
     * first child.
     */
    private ImageView mainView;

    public BGASortableNinePhotoLayout(Context context) {
        super(context);
    }

    public BGASortableNinePhotoLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Binds the grid to the activity that shows it; the cells are built from here on.
     */
    public void init(Activity activity) {
        this.activity = activity;
        // Data set before this call appears now, because refresh builds no cells while activity is
        // null.
        refresh();
    }

    public void setDelegate(Delegate delegate) {
        this.delegate = delegate;
    }

    /**
     * The grid's own list; changes to it show after the next change made through this layout.
     */
    public ArrayList<ImageItem> getData() {
        return data;
    }

    public void setData(ArrayList<ImageItem> data) {
        this.data = data;
        refresh();
    }

    public void addMoreData(ArrayList<ImageItem> models) {
        data.addAll(models);
        refresh();
    }

    public void removeItem(int position) {
        // Positions after the removed one shift down by one. The rebuild gives the click callbacks
        // their new positions.
        data.remove(position);
        refresh();
    }

    public boolean isEditable() {
        return editable;
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
        // Turning editing off removes both the delete marks and the add cell.
        refresh();
    }

    /**
     * Adds the main-photo cell in front of the grid and returns it (the caller handles its tap).
     */
    public View addMainView() {
        mainView = new ImageView(getContext());
        mainView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        mainView.setBackgroundColor(getResources().getColor(R.color.background));
        // The new cell appears only because refresh adds all children again, with this one first.
        refresh();
        return mainView;
    }

    public void setMainViewResource(String path) {
        mainImage = path;
        // The path is stored even before init or addMainView, but the image loads only when both
        // exist. A later addMainView does not load it.
        if (mainView != null && activity != null) {
            Glide.with(activity).load(path).centerCrop().into(mainView);
        }
    }

    private void refresh() {
        // All old cells, and their click listeners, are dropped before the cells are built again.
        removeAllViews();
        if (activity == null) {
            return;
        }
        if (mainView != null) {
            addView(mainView);
        }
        for (int i = 0; i < data.size(); i++) {
            addView(photoCell(i));
        }
        if (editable && data.size() < MAX_COUNT) {
            TextView add = new TextView(getContext());
            add.setText("+");
            add.setGravity(Gravity.CENTER);
            add.setTextSize(TypedValue.COMPLEX_UNIT_SP, 30);
            add.setTextColor(Color.GRAY);
            add.setBackgroundColor(getResources().getColor(R.color.background));
            add.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position passed is data.size(), the index that a newly added photo would
                    // take.
                    if (delegate != null) delegate.onClickAddNinePhotoItem(BGASortableNinePhotoLayout.this, v, data.size(), data);
                }
            });
            addView(add);
        }
    }

    private View photoCell(final int position) {
        // position and item are fixed when the cell is built, so any change to data must go
        // through refresh for the callbacks to stay correct.
        final ImageItem item = data.get(position);
        FrameLayout cell = new FrameLayout(getContext());
        ImageView image = new ImageView(getContext());
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Loading through the Activity ties the image request to that Activity's lifecycle.
        Glide.with(activity).load(item.path).centerCrop().into(image);
        image.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (delegate != null) delegate.onClickNinePhotoItem(BGASortableNinePhotoLayout.this, v, position, item, data);
            }
        });
        cell.addView(image, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        if (editable) {
            TextView delete = new TextView(getContext());
            delete.setText("×");
            delete.setGravity(Gravity.CENTER);
            delete.setTextColor(Color.WHITE);
            // Half-transparent black: alpha 0x80 over black.
            delete.setBackgroundColor(0x80000000);
            delete.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (delegate != null) delegate.onClickDeleteNinePhotoItem(BGASortableNinePhotoLayout.this, v, position, item, data);
                }
            });
            int size = dp(20);
            // The mark sits in the top-right corner of the photo.
            cell.addView(delete, new FrameLayout.LayoutParams(size, size, Gravity.TOP | Gravity.RIGHT));
        }
        return cell;
    }

    private int dp(int value) {
        // Rounds to the nearest pixel. Example: 10dp at density 1.5 gives 15 + 0.5 = 15.5, which
        // truncates to 15.
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Side of a square cell; every cell has a 10dp gap on its left.
     */
    private int cellSize(int width) {
        // Example: 1080 px wide, no padding, density 3. The gaps take 4 × 30 = 120 px, leaving 960
        // px, so each cell is 240 px.
        return (width - getPaddingLeft() - getPaddingRight() - COLUMNS * dp(10)) / COLUMNS;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Clamped at zero, because a width smaller than the four gaps would give a negative side.
        int cell = Math.max(cellSize(width), 0);
        int spec = MeasureSpec.makeMeasureSpec(cell, MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(spec, spec);
        }
        // Rounds up: five children need two rows.
        int rows = (getChildCount() + COLUMNS - 1) / COLUMNS;
        // Gaps sit only between rows. Example: two 240 px rows with a 30 px gap give 510 px plus
        // padding.
        int height = rows * cell + Math.max(rows - 1, 0) * dp(10) + getPaddingTop() + getPaddingBottom();
        // resolveSize keeps the height within an exact or at-most limit set by the parent.
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int cell = cellSize(r - l);
        int gap = dp(10);
        for (int i = 0; i < getChildCount(); i++) {
            // A gap comes before every cell, so the first column starts 10dp inside the left
            // padding. Example: with 240 px cells and 30 px gaps, child 5 lands in column 1 at x =
            // 270 + 30 = 300, and in row 1 at y = 270.
            int x = getPaddingLeft() + (i % COLUMNS) * (cell + gap) + gap;
            int y = getPaddingTop() + (i / COLUMNS) * (cell + gap);
            getChildAt(i).layout(x, y, x + cell, y + cell);
        }
    }
}
