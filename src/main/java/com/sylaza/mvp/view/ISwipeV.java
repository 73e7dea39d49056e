/*
 * Abstracts a pull-to-refresh view: callers get the underlying widget, switch the refreshing
 * state, and register a listener whose onRefreshBegin gets an optional Boolean.
 */
package com.sylaza.mvp.view;

import android.support.v7.widget.RecyclerView;

/**
 * 下拉刷新View
 */

public interface ISwipeV {


    Object getSwipeObject();

    void setRefreshing(boolean refreshing);

    void setRefreshing(boolean refreshing, Boolean data);

    void setEnable(boolean enable, RecyclerView recycleView, ISwipeV.SwipeRefreshListener listener);

    interface SwipeRefreshListener {

        void onRefreshBegin(Boolean data);

    }
}
