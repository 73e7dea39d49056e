/*
 * Scroll listener that asks for the next page when the user nears the end of a linear list. On
 * each scroll it counts the items and treats the pending load as finished once the total grows
 * past the last recorded total. It then fires onLoadMore when at most visibleThreshold items
 * remain past the last visible one and the total reaches minPageCount times the current page.
 * Subclasses implement onLoadMore and may override the scroll, back-to-top and start/stop hooks;
 * reset restarts paging for a fresh list.
 */
package com.sylaza.base.recyclerview;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;

import com.taobao.uikit.feature.view.TRecyclerView;

public abstract class EndlessRecyclerOnScrollListener extends RecyclerView.OnScrollListener {
    public static String TAG = "EndlessRecyclerOnScrollListener";

    private int previousTotal = 0; // The total number of items in the dataset after the last load
    private boolean loading = true; // True if we are still waiting for the last set of data to load.
    private int visibleThreshold = 2; // The minimum amount of items to have below your current scroll position before loading more.
    private int lastVisibleItem, visibleItemCount, totalItemCount;
    protected TRecyclerView mRecyclerView;

    private final int minPageCount = 2;
    /** 用于控制分页的参数，只有 totalItemCount >= minPageCount * currentPage 的时候会触发 onLoadMore */
    private int currentPage = 1;
    protected LinearLayoutManager mLinearLayoutManager;
    /** 显示返回顶部 */
    private boolean showBackToTop;

    public EndlessRecyclerOnScrollListener(LinearLayoutManager linearLayoutManager, TRecyclerView recyclerView) {
        this.mLinearLayoutManager = linearLayoutManager;
        this.mRecyclerView = recyclerView;
    }

    public void setShowBackToTop(boolean showBackToTop) {
        this.showBackToTop = showBackToTop;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);

        handlerLoadMore(recyclerView, dy);
    }

    private void handlerLoadMore(RecyclerView recyclerView, int dy) {
        // Running total of vertical scroll, which setScrolledDistance can overwrite.
        scrolledDistance += dy;
        scrolled(dy);

        // For a TRecyclerView, header views are left out of the total and the visible count comes
        // from its own list-item count.
        if (recyclerView instanceof TRecyclerView) {
            visibleItemCount = ((TRecyclerView)recyclerView).getListItemsCount();
            totalItemCount = (mLinearLayoutManager.getItemCount() - mRecyclerView.getHeaderViewsCount());
        } else {
            visibleItemCount = recyclerView.getChildCount();
            totalItemCount = mLinearLayoutManager.getItemCount();
        }

        lastVisibleItem = mLinearLayoutManager.findLastVisibleItemPosition();

        if (showBackToTop) {
            // The back-to-top state turns on once the last visible position passes 10.
            backToTopStateChange(lastVisibleItem > 10);
        }

        // A pending load counts as finished only when the total grows. If a load adds nothing,
        // loading stays true and no further page is requested until reset or setCurrentPage clears
        // it.
        if (loading) {
            if (totalItemCount > previousTotal) {
                Log.d("LoadMore", "totalItemCount > previousTotal = " + totalItemCount + " > " + previousTotal);
                loading = false;
                previousTotal = totalItemCount;
            }
        }

        // With 20 items, last visible position 18 and page 1: 20 - 18 = 2 <= 2 and 20 >= 2 * 1, so
        // the page becomes 2 and onLoadMore(2) runs. Loading then stays true until the total
        // exceeds 20.
        if (!loading && totalItemCount - lastVisibleItem <= visibleThreshold && totalItemCount >= minPageCount * currentPage) {
            currentPage++;

            Log.d("LoadMore", "totalItemCount(" + totalItemCount +") - lastVisibleItem(" + lastVisibleItem + ") <= (lastVisibleItem() + visibleThreshold(" + visibleThreshold + ")) =  onLoadMore  page = " + currentPage);

            loading = true;

            onLoadMore(currentPage);
        }
    }

    /**
     * Raises the recorded total by one, so the next completion check needs one more item than
     * before.
     */
    public void addPreviousTotal(){
        previousTotal ++;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);

        // Dragging maps to start and idle maps to stop; the settling state reports neither.
        if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
            onScrollStart();
        } else if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            onScrollStop();
        }
    }

    public void onScrollStart() {
    }

    public void onScrollStop() {
    }

    public abstract void onLoadMore(int page);

    public void scrolled(int dy) {
    }

    public void backToTopStateChange(boolean isTop) {
    }

    private int scrolledDistance;

    public void setScrolledDistance(int i) {
        scrolledDistance = i;
    }

    /**
     * Puts paging back to page 1 with loading true, so the first scroll that sees any items marks
     * the load finished.
     */
    public void reset() {
        Log.d("LoadMore", "reset");
        this.previousTotal = 0;
        this.currentPage = 1;
        this.loading = true;
    }

    /**
     * 设置当前页码数
     */
    public void setCurrentPage(int currentPage) {
        // Sets loading to false directly, so the next scroll near the end can request currentPage
        // + 1 without the total having grown.
        this.currentPage = currentPage;
        this.loading = false;

        Log.d("LoadMore", "setCurrentPage visibleItemCount = " + visibleItemCount + " totalItemCount = " + totalItemCount + " lastVisibleItem = " + lastVisibleItem + " page = " + this.currentPage + " loading = " + loading);
    }

}
