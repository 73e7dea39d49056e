/*
 * Declares what a paged list screen must supply: layouts for the list, errors and the footer, plus
 * decoration, layout manager, adapter and enabled view holder types. It also supplies switches for
 * pull to refresh, loading more, auto refresh and error refresh, and handlers for refreshing,
 * request errors, clicks, keys and scrolling. getCommonList turns a reply of type Resp into the
 * items shown, and getItemType picks a view type for each item.
 */
package com.sylaza.driver.companion.mvp.model;

import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;

import com.sylaza.adapter.BaseListAdapter;
import com.sylaza.base.CommonResp;
import com.sylaza.driver.companion.ui.viewholder.VHType;
import com.taobao.uikit.feature.view.TRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Resp is bounded by CommonResp, so every reply handed to getCommonList is a CommonResp.
 */
public interface IRefreshLoadMoreM<Resp extends CommonResp> {
    /**
     * 列表布局id
     */
    int getLayoutId();

    int getAddDelType();

    /**
     * item边界间的距离，可设置grid和list的样式
     */
    RecyclerView.ItemDecoration getItemDecoration();

    /**
     * error页面的id
     * @return
     */
    int getErrorLayoutId();

    boolean enableErrorRefreshLayout();

    boolean enablePullToRefresh();

    boolean enableLoadMore();

    RecyclerView.LayoutManager getLayoutManager();

    /**
     * byUser is a boxed Boolean here and in onRefresh and getCommonList, so null is a possible
     * value besides true and false.
     */
    void setRefreshing(boolean enable, Boolean byUser);

    void setRefreshing(boolean enable);

    void onRefreshRequestError();

    boolean enableEmptyFooter();

    /**
     * 获取footer布局id
     * @return footer布局id
     */
    int getFooterLayoutId();

    /**
     * 刷新
     */
    void onRefresh(Boolean byUser);

    /**
     * 监听键盘事件
     * @param keyCode
     * @param event
     * @return
     */
    boolean onKeyDown(int keyCode, KeyEvent event);

    /**
     * 滚动操作
     * @param dy 上下滑动项
     */
    void scrolled(int dy);

    void onItemClick(TRecyclerView parent, View view, int position, long id);

    /**
     * 自定义列表刷新所需的数据
     * @return
     */
    List<?> getCommonList(Resp result, Boolean byUser);

    /**
     * 是否自动刷新
     */
    boolean enableAutoRefresh();

    /**
     * 设置适配器，必须是BaseListAdapter或其子类
     */
    BaseListAdapter getAdapter();

    /**
     * adapter数据加载完毕
     */
    void LoadDataComplete();

    /**
     * adapter所支持的vhtypes
     */
    ArrayList<VHType> getEnabledVHTypes();

    /**
     * item的itemType
     */
    int getItemType(int position, Object obj);

    /**
     * footer被点击
     * @param v
     */
    boolean onFooterClick(View v);

    boolean enableUVisibleUserRefresh();
}
