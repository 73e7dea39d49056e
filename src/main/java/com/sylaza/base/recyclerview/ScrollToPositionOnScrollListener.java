package com.sylaza.base.recyclerview;

import android.support.v7.widget.LinearLayoutManager;

import com.taobao.uikit.feature.view.TRecyclerView;

/**
 * The load-more listener the list screens use: onLoadMore(page) fires near the end of the list,
 * and the screen then asks for that page (date, loadType and pageNum parameters).
 */
public abstract class ScrollToPositionOnScrollListener extends EndlessRecyclerOnScrollListener {

    /**
     * Both arguments go straight to EndlessRecyclerOnScrollListener; this class adds no behaviour
     * of its own.
     */
    public ScrollToPositionOnScrollListener(LinearLayoutManager linearLayoutManager, TRecyclerView recyclerView) {
        super(linearLayoutManager, recyclerView);
    }
}
