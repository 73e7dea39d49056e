/*
 * Base activity for list screens. It implements the list model callbacks with defaults and drives
 * an RVControlP presenter paired with an RVControlV view. onCreate builds that pair and calls
 * create(). After that, refresh requests, refreshing state, adapter lookup, pause, destroy and key
 * events are forwarded to the pair. Subclasses change behaviour by overriding hooks such as
 * isAutoRefresh, getLayoutId and the enable flags.
 */
package com.sylaza.driver.companion.base

import android.os.Bundle
import android.support.v7.widget.RecyclerView
import android.view.KeyEvent
import android.view.View
import com.sylaza.adapter.BaseListAdapter
import com.sylaza.base.CommonResp
import com.sylaza.base.recyclerview.IViewHolderType
import com.sylaza.driver.companion.R
import com.sylaza.driver.companion.interfaces.IRespList
import com.sylaza.driver.companion.mvp.model.IRefreshLoadMoreM
import com.sylaza.driver.companion.mvp.presenter.AdVideoPresenter
import com.sylaza.driver.companion.mvp.presenter.base.RVControlP
import com.sylaza.driver.companion.mvp.view.base.RVControlV
import com.sylaza.interfaces.IApi
import com.sylaza.interfaces.INet
import com.taobao.uikit.feature.view.TRecyclerView

abstract class BaseRecyclerViewActivity : TitleBaseActivity(), IRefreshLoadMoreM<CommonResp>, INet {

    /**
     * Items that implement IViewHolderType supply viewHolderType.vhType; any other object, or a
     * null viewHolderType, maps to 0, so a HotCarBean gets the vhType of VHType.VH_HOT_CAR.
     */
    override fun getItemType(position: Int, `object`: Any): Int {
        return if (`object` is IViewHolderType) {
            `object`.viewHolderType?.vhType ?: 0
        } else {
            0
        }
    }

    /**
     * Only responses that implement IRespList yield a list; any other CommonResp gives null,
     * whatever byUser is.
     */
    override fun getCommonList(result: CommonResp, byUser: Boolean?): List<*>? {
        if (result is IRespList)
            return result.getList()
        return null
    }

    override fun getAddDelType(): Int {

        return 0
    }

    override fun onItemClick(parent: TRecyclerView, view: View, position: Int, id: Long) {

    }

    override fun enableUVisibleUserRefresh(): Boolean {
        return true
    }

    /**
     * Returns null until onCreate has created the presenter.
     */
    override fun getAdapter(): BaseListAdapter? {
        return if (presenter != null) presenter!!.mView.mAdapter else null
    }

    override fun getParameterMap(): HashMap<String, String>? {
        return null
    }

    override fun enablePullToRefresh(): Boolean {
        return false
    }

    override fun onFooterClick(v: View): Boolean {

        return false
    }

    /**
     * Passes null for byUser, leaving it unspecified.
     */
    override fun setRefreshing(enable: Boolean) {
        setRefreshing(enable, null)
    }

    override fun setRefreshing(enable: Boolean, byUser: Boolean?) {
        if (presenter != null) presenter!!.mView.setRefreshing(enable, byUser)
    }

    override fun onResume() {
        super.onResume()
        // Each resume is reported to the shared AdVideoPresenter instance.
        AdVideoPresenter.getInstance().onResume(this)
    }

    override fun onPause() {
        super.onPause()
        if (presenter != null) {
            presenter!!.pause()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        if (presenter != null) {
            presenter!!.mView.onDestroy()
        }
    }

    override fun enableEmptyFooter(): Boolean {
        return true
    }

    override fun enableErrorRefreshLayout(): Boolean {
        return false
    }

    override fun getErrorLayoutId(): Int {
        return 0
    }

    override fun getFooterLayoutId(): Int {
        return R.layout.layout_empty_list
    }

    override fun getRequestApiInfo(): IApi? {
        return null
    }

    override fun getItemDecoration(): RecyclerView.ItemDecoration? {
        return null
    }

    override fun getLayoutManager(): RecyclerView.LayoutManager? {
        return null
    }

    override fun LoadDataComplete() {}
    override fun scrolled(dy: Int) {}
    /**
     * A failed refresh only hides the loading dialog.
     */
    override fun onRefreshRequestError() {
        TitleBaseActivity.hideLoadingDialog(this)
    }

    /**
     * Set in onCreate, so members that use !! on it, such as onRefresh and onKeyDown, throw
     * NullPointerException if called before onCreate.
     */
    var presenter: RVControlP? = null

    /**
     * Read only in onCreate, where it is handed to the presenter before create() runs.
     */
    open fun isAutoRefresh(): Boolean {
        return true
    }

    /**
     * By default the map is returned unchanged for every page index.
     */
    override fun getLoadMoreMap(map: Map<String, String>, index: Int): Map<String, String> {
        return map
    }

    override fun enableLoadMore(): Boolean {
        return true
    }

    override fun enableAutoRefresh(): Boolean {
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A layout id of zero or below skips setContentView.
        if (getLayoutId() > 0)
            setContentView(getLayoutId())
        // The view gets its root view and activity, then auto refresh is set, and create() runs
        // last with all of these in place.
        presenter= RVControlP(this,RVControlV(this))
        presenter!!.mView.setRootView(rootView)
        presenter!!.mView.setActivity(this)
        presenter!!.setAutoRefresh(isAutoRefresh())
        presenter!!.create()
    }

    override fun onRefresh(byUser: Boolean?) {
        presenter!!.onRefresh(byUser)
    }

    override fun getLayoutId(): Int = R.layout.base_recycler_swipe_layout

    /**
     * The presenter sees key events first, and the normal activity handling runs only when it
     * returns false.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        return (presenter!!.onKeyDown(keyCode, event) || super.onKeyDown(keyCode, event)
        )
    }


}
