/*
 * Implements the pull-to-refresh contract over a SwipeRefreshLayout found in a given view. A user
 * pull and setRefreshing(true) both reach the same listener's onRefreshBegin, with true for a pull
 * and the caller's value otherwise. setEnable must run before setRefreshing(true), because it
 * stores the listener.
 */
package com.sylaza.mvp.view;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.sylaza.R;

public class SwipeV implements ISwipeV {
    private SwipeRefreshLayout swipeRefreshLayout;
    private SwipeRefreshListener mListener;

    public SwipeV(View view) {
        this.swipeRefreshLayout = (SwipeRefreshLayout) view
                .findViewById(R.id.list_material_style_ptr_frame);
        // A view without the layout leaves the field null; setRefreshing then only notifies the
        // listener.
        if (swipeRefreshLayout != null) {
        swipeRefreshLayout.setColorSchemeResources(R.color.blue);
        }

    }

    @Override
    public Object getSwipeObject() {
        return swipeRefreshLayout;
    }

    @Override
    public void setRefreshing(boolean refreshing) {
        setRefreshing(refreshing, null);
    }

    @Override
    public void setRefreshing(boolean refreshing, Boolean data) {
        if (swipeRefreshLayout != null) {

            swipeRefreshLayout.setRefreshing(refreshing);
        }
        // Only turning refreshing on notifies; setRefreshing(false) just hides the spinner.
        if (refreshing) {
            mListener.onRefreshBegin(data);
        }
    }

    @Override
    public void setEnable(boolean enable, RecyclerView recycleView, SwipeRefreshListener listener) {
        mListener = listener;
        swipeRefreshLayout.setEnabled(enable);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A user pull always reports true to the listener.
                mListener.onRefreshBegin(true);
            }
        });
    }
}
