/*
 * Drives a RecyclerView screen's refresh, request lifetime, inline video playback and back-key
 * handling for an RVControlV view and an IRefreshLoadMoreM model. create() wires the view's
 * child-detach and footer-click listeners and may start the first load, while setUserVisibleHint()
 * can start it later when the page becomes visible. isFirst makes that automatic first load happen
 * at most once. Requests started through onRefresh are tagged with this presenter, so destroy()
 * can cancel them all from the app's Volley queue.
 */
package com.sylaza.driver.companion.mvp.presenter.base;

import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.android.volley.toolbox.StringRequest;
import com.sylaza.driver.companion.App;
import com.sylaza.driver.companion.adapter.BaseViewHolder;
import com.sylaza.driver.companion.mvp.model.IRefreshLoadMoreM;
import com.sylaza.driver.companion.mvp.view.base.RVControlV;
import com.sylaza.util.NetWorkUtil;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerManager;

public class RVControlP {
    public RVControlV mView;
    private IRefreshLoadMoreM iRefreshLoadMoreM;
    /**
     * True until firstLoading runs; guards the one-time automatic first load.
     */
    private boolean isFirst = true;
    /**
     * Seeded from the model and cleared when the page becomes visible with no network, which stops
     * create from auto-loading.
     */
    private boolean autoRefresh = true;
    /**
     * Set only by firstLoading; create uses it to choose whether the empty footer is shown.
     */
    private boolean isAutoLoading = false;
    private boolean mIsVisibleToUser = false;

    public RVControlP(IRefreshLoadMoreM iRefreshLoadMoreM, RVControlV mView) {
        this.mView = mView;
        this.iRefreshLoadMoreM = iRefreshLoadMoreM;
        autoRefresh = iRefreshLoadMoreM.enableAutoRefresh();
    }

    public void create() {
        mView.init(new RecyclerView.OnChildAttachStateChangeListener() {

            @Override
            public void onChildViewAttachedToWindow(View view) {

            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
                // A detached row may hold the current video player, so a video scrolled out of
                // view is stopped here.
                if(view instanceof ViewGroup) {
                    stopPlaying((ViewGroup) view);
                }
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The model may consume the footer click; otherwise, while the view still has an
                // activity, the footer acts as a retry and reloads.
                if(mView.mIRefreshLoadMoreM.onFooterClick(v))
                    return;
                if (mView.getActivity() != null)
                    onRefresh(null);
            }
        });
        if(autoRefresh) {
            if (isFirst) {
                firstLoading();
            }else if(mIsVisibleToUser) {
                onVisibleToUser(true);
            }
        }
        // After an automatic first load the empty footer is removed; in every other case it is
        // added.
        if(isAutoLoading)
            mView.removeEmptyFooterView();
        else
            mView.addEmptyFooterView();
    }

    /**
     * Marks the first load as done so it cannot repeat, and puts the view into its refreshing
     * state.
     */
    private void firstLoading() {
        isAutoLoading = true;
        isFirst = false;
        mView.setRefreshing(true);
    }

    public void setUserVisibleHint(boolean isVisibleToUser) {
        this.mIsVisibleToUser = isVisibleToUser;
        onVisibleToUser(mIsVisibleToUser);
    }

    private void onVisibleToUser(boolean isVisibleToUser) {
        // Acts only before the first load and only if the model opts in; with no network the auto
        // refresh is switched off instead of being retried.
        if(isFirst && isVisibleToUser && iRefreshLoadMoreM.enableUVisibleUserRefresh()) {
            if(NetWorkUtil.isNetworkAvailable()) {
                firstLoading();
            } else {
                autoRefresh = false;
            }
        }
    }

    public void setAutoRefresh(boolean autoRefresh) {
        this.autoRefresh = autoRefresh;
    }

    public void onRefresh(Boolean isPull) {
        mView.removeEmptyFooterView();
        StringRequest sr = mView.startRequest(isPull);
        // The tag lets destroy cancel this request through cancelAll(this); a null request means
        // nothing was started, so the refresh state is cleared and the model is told of the error.
        if(sr != null)
            sr.setTag(RVControlP.this);
        else {
            mView.setRefreshing(false);
            iRefreshLoadMoreM.onRefreshRequestError();
        }
    }

    public void destroy() {
        if (App.getRequestQueue() != null) {
            App.getRequestQueue().cancelAll(this);
        }
    }

    public void pause() {
        stopPlaying(null);
    }

    /**
     * With a null rootView any current player is handled; otherwise only a player that is a direct
     * child of rootView, since indexOfChild does not search deeper. A playing video is toggled
     * through a click on its start button, and one still preparing is completed.
     */
    public static void stopPlaying(ViewGroup rootView) {
        if(JCVideoPlayerManager.getFirstFloor() != null) {
            JCVideoPlayer jcVideoPlayer = JCVideoPlayerManager.getFirstFloor();
            if ((rootView == null || rootView.indexOfChild(jcVideoPlayer) != -1) && jcVideoPlayer != null) {
                if (jcVideoPlayer.currentState == JCVideoPlayer.CURRENT_STATE_PLAYING) {
                    jcVideoPlayer.onClick(jcVideoPlayer.startButton);
                } else if (jcVideoPlayer.currentState == JCVideoPlayer.CURRENT_STATE_PREPARING) {
                    JCVideoPlayerManager.completeAll();
                }
            }
        }
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return backPressed();
        }

        return false;
    }

    /**
     * Offers the back press to the rows' BaseViewHolders in child order and returns true at the
     * first that consumes it; an empty adapter returns false at once and missing children are
     * skipped.
     */
    private boolean backPressed() {
        int count = mView.getAdapter().getItemCount();
        if (count < 1) {
            return false;
        }

        for (int i = 0; i < count; i++) {
            View view = mView.getRecyclerView().getChildAt(i);
            if (view == null) {
                continue;
            }
            RecyclerView.ViewHolder holder = mView.getRecyclerView().getChildViewHolder(view);
            if (holder instanceof BaseViewHolder) {
                if (((BaseViewHolder) holder).onBackPressed()) {
                    return true;
                }
            }
        }

        return false;
    }


}
