/*
 * Keeps a collapsible header in step with the scrolling lists of a multi-page pager, where each
 * page is a TRecyclerView. Scroll events are ignored until onDataLoadComplete sets the load flag
 * and fixes offsetLimit. A page's first zero-offset scroll, or an oversized header at load time,
 * runs firstTimeLoad and marks the page as loaded. Later scrolls go through moveView, which
 * computes how far the top view should move and records, per page index, whether the header is
 * visible and the last first-visible position. When the page changes, the new list is re-synced
 * with the header through refreshRecyclerView.
 */
package com.sylaza.driver.companion.mvp.presenter;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.View;

import com.sylaza.driver.companion.mvp.view.IViewPagerV;
import com.sylaza.util.ScreenUtil;
import com.taobao.uikit.feature.view.TRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ViewPagerP {

    /**
     * Used only to read the status bar height in onDataLoadComplete.
     */
    Activity activity;

    private final String TAG = "ViewPagerMVP";

    private IViewPagerV pagerView;

    private boolean headVisible = true;//头部是否可见

    private boolean dataLoadComplete = false;//数据是否加载完毕

    /**
     * Holds each index at most once, because firstTimeLoad checks contains before adding.
     */
    private List<Integer> loadedIndex = new ArrayList<>();//加载完成的页面

    /**
     * Stays 0 until setLimit runs; in moveView, a distance below this value counts as the header
     * being visible.
     */
    private float offsetLimit;//偏移极限

    private Map<Integer, Boolean> pageHeadVisible = new HashMap<>();//保存页面头部是否可见
    private Map<Integer, Integer> lastVisibleItem = new HashMap<>();//保存页面上次记录的第一个可见位置

    public ViewPagerP(Activity activity, IViewPagerV pagerView) {
        this.activity = activity;
        this.pagerView = pagerView;
    }

    /**
     * 列表滚动
     */
    public void onScroll(TRecyclerView recyclerView, int index, int offset) {
        // Scroll events before the first load are dropped, so moveView never runs while
        // offsetLimit is still 0.
        if (!dataLoadComplete) {
            return;
        }
        Log.d(TAG, "onScroll: index = " + index + " dy = " + offset);
        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        // Only a zero-offset scroll on a page not yet loaded takes the first-load path; any real
        // movement, or any loaded page, moves the header.
        if (loadedIndex.contains(index) || offset != 0) {
            pagerView.addBottomCustomHeight(linearLayoutManager, recyclerView);
            moveView(linearLayoutManager, index, offset);
        } else {
            firstTimeLoad(linearLayoutManager, recyclerView, index);
        }
    }

    /**
     * 第一次加载完成
     *
     * @param recyclerView recycler
     * @param index        页面的index
     */
    public void onDataLoadComplete(TRecyclerView recyclerView, int index) {
        Log.d(TAG, "onDataLoadComplete: index = " + index);
        dataLoadComplete = true;
        setLimit();
        // Example: a 1920 screen with a 60 status bar and a 2 line height gives 1858, so a header
        // height of 2000 triggers firstTimeLoad now instead of waiting for the first zero-offset
        // onScroll.
        float screenMaxY = ScreenUtil.getScreenHeight() - ScreenUtil.getStatusBarHeight(activity) -
                (recyclerView.isEnableItemDecoration()
                        ? pagerView.getStrongLineHeight()
                        : pagerView.getSingleLineHeight());// 屏幕内容区最大Y
        Log.d(TAG, "onDataLoadComplete:  v.getHeaderHeight() = " + pagerView.getHeaderHeight() + " screenMaxY = " + screenMaxY);
        if (screenMaxY < pagerView.getHeaderHeight()) {
            firstTimeLoad((LinearLayoutManager) recyclerView.getLayoutManager(), recyclerView, index);
        }
    }

    /**
     * 切换页面
     *
     * @param oldIndex     老的index
     * @param newIndex     新的index
     * @param newRecyclerView 新的recyclerView
     */
    public void onPageChange(int oldIndex, int newIndex, final TRecyclerView newRecyclerView) {
        if (newRecyclerView == null) {
            return;
        }
        Log.d(TAG, "onPageChange: oldIndex = " + oldIndex + " newIndex = " + newIndex);
        final LinearLayoutManager linearLayoutManager = (LinearLayoutManager) newRecyclerView.getLayoutManager();
        // Bottom height is added only for pages that have already been through firstTimeLoad.
        if (loadedIndex.contains(newIndex)) {
            pagerView.addBottomCustomHeight(linearLayoutManager, newRecyclerView);
        }
        refreshRecyclerView(newIndex, newRecyclerView, linearLayoutManager);
    }

    /**
     * 刷新recycleView
     */
    private void refreshRecyclerView(int index, TRecyclerView recyclerView, LinearLayoutManager linearLayoutManager) {
        pagerView.setLastOffset(recyclerView);
        int lastVisibleItemPosition = linearLayoutManager.findFirstVisibleItemPosition();
        // Refreshes only a loaded page whose first visible item is position 0, and only when its
        // header is not recorded as visible or that item's bottom lies below the tab layout
        // bottom.
        if ((lastVisibleItemPosition == 0)
                && ((pageHeadVisible.get(index) == null || !pageHeadVisible.get(index))
                || (pagerView.getTabLayoutBottom() < linearLayoutManager.findViewByPosition(lastVisibleItemPosition).getBottom()))
                && (loadedIndex.contains(index))) {
            pagerView.refreshRecyclerView(recyclerView, linearLayoutManager);
        }
    }

    /**
     * 移动view
     */
    private void moveView(LinearLayoutManager linearLayoutManager, int index, int offset) {
        // The result goes to moveTopView, and comparing it with offsetLimit decides the header's
        // visibility for this page.
        float destination = 0; // 距离
        //第一个可见项position
        int firstVisibleItemPosition = linearLayoutManager.findFirstVisibleItemPosition();
        View firstVisibleItemView = linearLayoutManager.findViewByPosition(0);
        // When the header item is still the first visible one, the distance follows its top: a top
        // of -150 gives 150. The exception is an upward scroll on a page that was earlier scrolled
        // past position 0 while the header is above the tab bar.
        if (firstVisibleItemPosition == 0
                && Math.abs(firstVisibleItemView.getBottom()) > offsetLimit) {//第一个可视item是header && |view.bottom| > offsetLimit
            if (offset < 0
                    && lastVisibleItem.get(index) != null
                    && lastVisibleItem.get(index) > 0
                    && firstVisibleItemView.getBottom() < pagerView.getTabLayoutBottom()) {//向上滚动
                Log.d(TAG, "moveView: 向上滚动");
                destination = Math.abs(pagerView.getTabLayoutBottom() - pagerView.getHeaderHeight());
            } else {
                destination = -firstVisibleItemView.getTop();
                lastVisibleItem.put(index, firstVisibleItemPosition);
            }
        } else {
            // Example: with tab bottom 500, header height 800, offset 20 and limit 300, 480 > 300
            // gives |500-800-20| = 320; once the test fails, the distance is clamped to
            // headerHeight - offsetLimit.
            if (pagerView.getTabLayoutBottom() - offset > offsetLimit) {
                if (offset > 0) {
                    destination = Math.abs(pagerView.getTabLayoutBottom() - pagerView.getHeaderHeight() - offset);
                } else {
                    destination = Math.abs(pagerView.getTabLayoutBottom() - pagerView.getHeaderHeight());
                }
            } else {
                destination = pagerView.getHeaderHeight() - offsetLimit;
            }
        }
        this.headVisible = destination < offsetLimit;// header是否可见
        // Per-page visibility is saved only when moveTopView reports that it moved.
        if (pagerView.moveTopView(destination)) {
            pageHeadVisible.put(index, destination < offsetLimit ? true : false);
        }
        // Position 0 is saved only through the header branch above, so this keeps the most recent
        // scrolled-past position.
        if (firstVisibleItemPosition != 0) {
            lastVisibleItem.put(index, firstVisibleItemPosition);
        }
    }

    /**
     * 设置极限偏移量
     */
    private void setLimit() {
        // Computed once: later loads keep the first positive value.
        if (offsetLimit <= 0) {
            offsetLimit = pagerView.getTitleBarHeight() + pagerView.getTabLayoutHeight();
            Log.d(TAG, "setLimit: offsetLimit = " + offsetLimit);
        }
    }

    /**
     * 首次加载的处理
     */
    private void firstTimeLoad(LinearLayoutManager linearLayoutManager, TRecyclerView recyclerView, int index) {
        if (!dataLoadComplete) {
            return;
        }
        Log.d(TAG, "firstTimeLoad: index = " + index);
        pagerView.refreshRecyclerView(recyclerView, linearLayoutManager);
        // The refresh runs on every call, but the index is recorded only once.
        if (!loadedIndex.contains(index)) {
            loadedIndex.add(index);
        }
    }

}
