package com.sylaza.driver.companion.mvp.model

import android.support.v7.widget.RecyclerView
import android.view.KeyEvent
import android.view.View

import com.sylaza.adapter.BaseListAdapter
import com.sylaza.base.CommonResp
import com.sylaza.driver.companion.ui.viewholder.VHType
import com.taobao.uikit.feature.view.TRecyclerView

/**
 * Contract a refreshable, load-more list screen fills in; Resp is the response type fed to
 * getCommonList.
 */
interface IRefreshLoadMoreM<Resp : CommonResp> {
    /**
     * 列表布局id
     */
    val layoutId: Int

    val addDelType: Int

    /**
     * item边界间的距离，可设置grid和list的样式
     */
    val itemDecoration: RecyclerView.ItemDecoration?

    /**
     * error页面的id
     * @return
     */
    val errorLayoutId: Int

    /**
     * When true, a failed request shows the layout from errorLayoutId.
     */
    fun enableErrorRefreshLayout(): Boolean

    fun enablePullToRefresh(): Boolean

    fun enableLoadMore(): Boolean

    /**
     * Null leaves the choice of layout manager to the list host.
     */
    val layoutManager: RecyclerView.LayoutManager?

    fun setRefreshing(enable: Boolean, byUser: Boolean?)

    fun setRefreshing(enable: Boolean)

    fun onRefreshRequestError()

    fun enableEmptyFooter(): Boolean

    /**
     * 获取footer布局id
     * @return footer布局id
     */
    val footerLayoutId: Int

    /**
     * 刷新
     */
    fun onRefresh(byUser: Boolean?)

    /**
     * 监听键盘事件
     * @param keyCode
     * @param event
     * @return
     */
    fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean

    /**
     * 滚动操作
     * @param dy 上下滑动项
     */
    fun scrolled(dy: Int)

    /**
     * Row click from the TRecyclerView; position is the adapter position of the tapped item.
     */
    fun onItemClick(parent: TRecyclerView, view: View, position: Int, id: Long)

    /**
     * 自定义列表刷新所需的数据
     * @return
     */
    fun getCommonList(result: Resp, byUser: Boolean?): List<*>?

    /**
     * 是否自动刷新
     */
    fun enableAutoRefresh(): Boolean

    /**
     * 设置适配器，必须是BaseListAdapter或其子类
     */
    val adapter: BaseListAdapter?

    /**
     * adapter数据加载完毕
     */
    fun LoadDataComplete()

    /**
     * adapter所支持的vhtypes
     */
    val enabledVHTypes: ArrayList<VHType>

    /**
     * item的itemType
     */
    fun getItemType(position: Int, obj: Any): Int

    /**
     * footer被点击
     * @param v
     */
    fun onFooterClick(v: View): Boolean

    /**
     * Whether the list refreshes when it becomes visible again, as a non-user refresh.
     */
    fun enableUVisibleUserRefresh(): Boolean
}
