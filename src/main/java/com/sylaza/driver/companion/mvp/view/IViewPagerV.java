/*
 * Geometry contract for a pager screen with a header, tab layout and title bar above TRecyclerView
 * lists: it reports the heights and offsets involved, moves the top view by an offset, and
 * refreshes or pads a list.
 */
package com.sylaza.driver.companion.mvp.view;

import android.support.v7.widget.LinearLayoutManager;

import com.taobao.uikit.feature.view.TRecyclerView;

public interface IViewPagerV {
    void setTitle(String title);

    void setLastOffset(TRecyclerView recyclerView);

    void refreshRecyclerView(TRecyclerView recyclerView, final LinearLayoutManager linearLayoutManager);

    boolean moveTopView(float offset);

    boolean addBottomCustomHeight(LinearLayoutManager linearLayoutManager, TRecyclerView recyclerView);

    float getOffset(float offset, int orientation);

    float getHeaderHeight();

    float getStrongLineHeight();
    float getTabLayoutHeight();

    float getTabLayoutBottom();

    float getTitleBarHeight();

    float getSingleLineHeight();

    int getStatusBarHeight();
}
