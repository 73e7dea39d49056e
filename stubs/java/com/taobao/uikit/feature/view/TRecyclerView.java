package com.taobao.uikit.feature.view;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Small working replacement for the Taobao uikit TRecyclerView (not served here): a RecyclerView
 * that shows header views above and footer views below the rows of the adapter it is given (that
 * adapter is wrapped; its positions stay its own), and reports a tap on a row to its
 * OnItemClickListener with the row's position in that adapter. In a grid, headers and footers
 * take the full width.
 */
public class TRecyclerView extends RecyclerView {

    public interface OnItemClickListener {
        void onItemClick(TRecyclerView parent, View view, int position, long id);
    }

    private final List<View> headers = new ArrayList<>();
    private final List<View> footers = new ArrayList<>();
    /** Each header or footer view keeps one view type for good, counting up from MIN_VALUE. */
    private final Map<View, Integer> viewTypes = new WeakHashMap<>();
    private int nextType = Integer.MIN_VALUE;
    private final WrapAdapter wrapAdapter = new WrapAdapter();
    private OnItemClickListener onItemClickListener;
    private boolean enableItemDecoration;

    public TRecyclerView(Context context) {
        this(context, null);
    }

    public TRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        super.setAdapter(wrapAdapter);
        final GestureDetector detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                View child = findChildViewUnder(e.getX(), e.getY());
                if (child != null && onItemClickListener != null) {
                    int position = getChildAdapterPosition(child) - headers.size();
                    if (position >= 0 && position < getListItemsCount()) {
                        onItemClickListener.onItemClick(TRecyclerView.this, child, position, wrapAdapter.inner.getItemId(position));
                    }
                }
                return false;
            }
        });
        addOnItemTouchListener(new SimpleOnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
                detector.onTouchEvent(e);
                return false;
            }
        });
    }

    @Override
    public void setAdapter(Adapter adapter) {
        wrapAdapter.setInner(adapter);
    }

    @Override
    public void setLayoutManager(LayoutManager layout) {
        if (layout instanceof GridLayoutManager) {
            final GridLayoutManager grid = (GridLayoutManager) layout;
            final GridLayoutManager.SpanSizeLookup rows = grid.getSpanSizeLookup();
            grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    int row = position - headers.size();
                    return row < 0 || row >= getListItemsCount() ? grid.getSpanCount() : rows.getSpanSize(row);
                }
            });
        }
        super.setLayoutManager(layout);
    }

    @Override
    public void addItemDecoration(ItemDecoration decor, int index) {
        super.addItemDecoration(decor, index);
        enableItemDecoration = true;
    }

    public boolean isEnableItemDecoration() {
        return enableItemDecoration;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    public void addHeaderView(View view) {
        headers.add(view);
        if (!viewTypes.containsKey(view)) viewTypes.put(view, nextType++);
        wrapAdapter.notifyDataSetChanged();
    }

    public void addFooterView(View view) {
        footers.add(view);
        if (!viewTypes.containsKey(view)) viewTypes.put(view, nextType++);
        wrapAdapter.notifyDataSetChanged();
    }

    public void removeFooterView(View view) {
        if (footers.remove(view)) wrapAdapter.notifyDataSetChanged();
    }

    public boolean isFooterViewExist(View view) {
        return footers.contains(view);
    }

    public int getHeaderViewsCount() {
        return headers.size();
    }

    /**
     * The number of rows of the given adapter, headers and footers left out.
     */
    public int getListItemsCount() {
        return wrapAdapter.inner == null ? 0 : wrapAdapter.inner.getItemCount();
    }

    private class WrapAdapter extends Adapter<ViewHolder> {
        Adapter inner;

        private final AdapterDataObserver observer = new AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                notifyItemRangeChanged(positionStart + headers.size(), itemCount);
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                notifyItemRangeInserted(positionStart + headers.size(), itemCount);
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                notifyItemRangeRemoved(positionStart + headers.size(), itemCount);
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                notifyDataSetChanged();
            }
        };

        void setInner(Adapter adapter) {
            if (inner != null) inner.unregisterAdapterDataObserver(observer);
            inner = adapter;
            if (inner != null) inner.registerAdapterDataObserver(observer);
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            return headers.size() + getListItemsCount() + footers.size();
        }

        @Override
        public int getItemViewType(int position) {
            int row = position - headers.size();
            if (row < 0) return viewTypes.get(headers.get(position));
            if (row < getListItemsCount()) return inner.getItemViewType(row);
            return viewTypes.get(footers.get(row - getListItemsCount()));
        }

        @Override
        public long getItemId(int position) {
            int row = position - headers.size();
            return row >= 0 && row < getListItemsCount() ? inner.getItemId(row) : NO_ID;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            for (Map.Entry<View, Integer> entry : viewTypes.entrySet()) {
                if (entry.getValue() != viewType) continue;
                View view = entry.getKey();
                if (view.getLayoutParams() == null) {
                    view.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
                }
                return new ViewHolder(view) {
                };
            }
            return inner.onCreateViewHolder(parent, viewType);
        }

        @Override
        @SuppressWarnings("unchecked")
        public void onBindViewHolder(ViewHolder holder, int position) {
            int row = position - headers.size();
            if (row >= 0 && row < getListItemsCount()) inner.onBindViewHolder(holder, row);
        }
    }
}
