/*
 * Provides a base list fragment whose work is handed to an RVControlP presenter, built with an
 * RVControlV view that holds the root view and adapter. Its lifecycle methods drive the presenter
 * in order: onCreateView builds it, onActivityCreated calls create, onPause pauses it, onDetach
 * destroys it and onDestroy tears down its view. The fragment also answers the presenter's
 * callbacks with defaults that subclasses override: auto refresh and an empty-list footer on,
 * pull-to-refresh and load-more off, and no API, parameters, decoration or layout manager.
 */
package com.sylaza.driver.companion.ui.activity.base

import android.os.Bundle
import android.support.v7.widget.RecyclerView
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.sylaza.adapter.BaseListAdapter
import com.sylaza.base.BaseFragment
import com.sylaza.base.CommonResp
import com.sylaza.base.recyclerview.IViewHolderType
import com.sylaza.driver.companion.R
import com.sylaza.driver.companion.base.TitleBaseActivity
import com.sylaza.driver.companion.interfaces.IRespList
import com.sylaza.driver.companion.mvp.model.IRefreshLoadMoreM
import com.sylaza.driver.companion.mvp.presenter.base.RVControlP
import com.sylaza.driver.companion.mvp.view.base.RVControlV
import com.sylaza.interfaces.IApi
import com.sylaza.interfaces.INet
import com.taobao.uikit.feature.view.TRecyclerView

abstract class BaseRecyclerViewFragment : BaseFragment(), IRefreshLoadMoreM<CommonResp>, INet {
    var presenter: RVControlP? = null
    private var mView: View? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The presenter exists only from here on, so onRefresh and onKeyDown, which use !!, must
        // not run before onCreateView.
        presenter = RVControlP(this, RVControlV(this).setFragment(this))
        // The overridable hook is read before the view is built, so a subclass's answer applies
        // from the first load.
        presenter!!.setAutoRefresh(enableAutoRefresh())
        presenter!!.mView.createView(inflater, container)
        mView = presenter!!.mView.rootView
        return mView
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        if (presenter != null)
            // The null check skips creation when onCreateView never built a presenter.
            presenter!!.create()
    }

    /**
     * An item's type comes from its IViewHolderType vhType; any other object, or a null type,
     * falls back to 0.
     */
    override fun getItemType(position: Int, `object`: Any): Int {
        if (`object` is IViewHolderType) {
            val type = `object`.getViewHolderType()
            if (type != null)
                return type.vhType
        }
        return 0
    }

    override fun getLayoutId(): Int = R.layout.base_recycler_swipe_layout

    /**
     * 是否启用 setUserVisibleHint 进行刷新
     */
    override fun enableUVisibleUserRefresh(): Boolean = true
    /**
     * 开启自动刷新
     */
    override fun enableAutoRefresh(): Boolean {
        return true
    }

    override fun getAdapter(): BaseListAdapter? {
        // Returns null until onCreateView has built the presenter.
        return if (presenter != null && presenter!!.mView != null) {
            presenter!!.mView.mAdapter
        } else null
    }

    override fun enablePullToRefresh(): Boolean = false

    override fun enableLoadMore(): Boolean = false

    override fun getAddDelType(): Int = 0

    override fun onDetach() {
        super.onDetach()
        if (this.presenter != null)
            this.presenter!!.destroy()
    }


    override fun getRequestApiInfo(): IApi? {
        return null;
    }


    override fun getItemDecoration(): RecyclerView.ItemDecoration? {
        return null;
    }

    override fun onItemClick(parent: TRecyclerView, view: View, position: Int, id: Long) {

    }

    override fun getLayoutManager(): RecyclerView.LayoutManager? {
        return null
    }

    override fun onPause() {
        super.onPause()
        presenter?.pause()
    }


    override fun setRefreshing(enable: Boolean) {
        // Refreshes triggered this way pass byUser as null, meaning the origin is unknown.
        setRefreshing(enable, null)
    }

    override fun setRefreshing(enable: Boolean, byUser: Boolean?) {
        if (presenter != null)
            presenter!!.mView.setRefreshing(enable, byUser)
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        // Visibility changes go only to the presenter, and are dropped before it exists.
        if (presenter != null)
            presenter!!.setUserVisibleHint(isVisibleToUser)
    }

    override fun enableErrorRefreshLayout(): Boolean = false
    override fun getErrorLayoutId(): Int = 0
    override fun enableEmptyFooter(): Boolean = true
    override fun getFooterLayoutId(): Int = R.layout.layout_empty_list
    override fun onFooterClick(v: View): Boolean {
        return false
    }

    override fun getParameterMap(): HashMap<String, String>? {
        return null

    }

    /**
     * 针对 加载更多
     */
    override fun getLoadMoreMap(map: Map<String, String>, index: Int): Map<String, String> {
        // By default the page index is ignored and the same parameters are sent for every page.
        return map

    }


    open override fun LoadDataComplete() {
    }


    override fun getCommonList(result: CommonResp, byUser: Boolean?): List<*>? {
        // A response that does not implement IRespList yields a null list.
        return if (result is IRespList) result.getList() else null
    }

    override fun onRefresh(byUser: Boolean?) {
        // This returns early once the fragment has lost its activity, so a late refresh does
        // nothing.
        if (activity == null)
            return
        presenter!!.onRefresh(byUser)
    }


    override fun onRefreshRequestError() {
        // A failed refresh only hides the loading dialog of the host activity.
        TitleBaseActivity.hideLoadingDialog(activity)
    }

    open override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // Key handling is decided wholly by the presenter.
        return presenter!!.onKeyDown(keyCode, event)
    }

    override fun onDestroy() {
        super.onDestroy()
        if (presenter != null)
            // Only the view is torn down here, because the presenter itself was already destroyed
            // in onDetach.
            presenter!!.mView.onDestroy()
    }

    /**
     * 滚动监听
     */
    override fun scrolled(dy: Int) {}
}
