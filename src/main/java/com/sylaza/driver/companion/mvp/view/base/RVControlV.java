/*
 * Drives a list screen built on a RecyclerView for a host activity or fragment that acts as both
 * its list model and its request source. The screen is set up in this order: a context from
 * setFragment or setActivity, a root view from createView or setRootView, then init, which wires
 * the views, pull-to-refresh, footers, scroll paging, the adapter and, if enabled, the bus
 * observer. A refresh goes through the model's onRefresh, and startRequest sends the first page to
 * a RefreshMoreHandler, which clears the list except static items and loads the reply. Scrolling
 * to the end asks for the next page, keyed by the date of the last server item, through the shared
 * LoadMoreHandler. Items added from bus events are tracked by id so later pages insert ahead of
 * them and their server copies replace them.
 */
package com.sylaza.driver.companion.mvp.view.base;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.volley.toolbox.StringRequest;
import com.sylaza.R;
import com.sylaza.adapter.BaseListAdapter;
import com.sylaza.adapter.BaseVHType;
import com.sylaza.base.CommonResp;
import com.sylaza.base.recyclerview.IRVCountIn;
import com.sylaza.base.recyclerview.LinearSpacesItemDecoration;
import com.sylaza.base.recyclerview.RecyclerViewFooterView;
import com.sylaza.base.recyclerview.ScrollToPositionOnScrollListener;
import com.sylaza.driver.companion.base.BaseRecyclerViewActivity;
import com.sylaza.driver.companion.base.TitleBaseActivity;
import com.sylaza.driver.companion.bean.CommonBaseBean;
import com.sylaza.driver.companion.bean.IStaticViewHolder;
import com.sylaza.driver.companion.event.ui.CommonBaseBeanAddCommonEvent;
import com.sylaza.driver.companion.event.ui.CommonBaseBeanDelEvent;
import com.sylaza.driver.companion.interfaces.ILoadMoreBean;
import com.sylaza.driver.companion.mvp.model.IRefreshLoadMoreM;
import com.sylaza.driver.companion.mvp.presenter.AdVideoPresenter;
import com.sylaza.driver.companion.net.VolleyImpl;
import com.sylaza.driver.companion.net.interfaces.IReqHandler;
import com.sylaza.driver.companion.ui.activity.base.BaseRecyclerViewFragment;
import com.sylaza.interfaces.INet;
import com.sylaza.mvp.view.IRemoveOld;
import com.sylaza.mvp.view.ISwipeV;
import com.sylaza.mvp.view.SwipeV;
import com.sylaza.util.BusProvider;
import com.sylaza.util.ToastUtil;
import com.squareup.otto.Subscribe;
import com.taobao.uikit.feature.view.TRecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class RVControlV {

    public BaseListAdapter mAdapter;
    public TRecyclerView mRecyclerView;
    public RecyclerViewFooterView mFooterView;
    public IRefreshLoadMoreM mIRefreshLoadMoreM;
    public ViewGroup rootLinearLayout; // 根布局
    private View mRootView;
    private Activity mActivity;
    private Fragment mFragment;
    private View errorRefreshView; // 错误显示刷新的View
    private SwipeV mISwipeV;
    private Context context;

    private ScrollToPositionOnScrollListener onScrollListener;
    /**
     * One shared handler serves every load-more request; setCurrentPage overwrites its page just
     * before each send.
     */
    private LoadMoreHandler loadMoreHandler = new LoadMoreHandler();
    private INet iNet;
    /**
     * Ids of items inserted from add events; they are skipped when picking the paging date, pages
     * are inserted ahead of them, and an id is dropped once the server returns that item.
     */
    private List<String> justAddIdList = new ArrayList<>();
    /**
     * Created lazily by getObserver so that registering and unregistering use the same object.
     */
    private Observer observer;

    /**
     * The host is stored both as list model and as request source, so it must implement both
     * roles.
     */
    public RVControlV(BaseRecyclerViewActivity mIRefreshLoadMoreM) {
        this.mIRefreshLoadMoreM = mIRefreshLoadMoreM;
        this.iNet = mIRefreshLoadMoreM;
    }

    public RVControlV(BaseRecyclerViewFragment mIRefreshLoadMoreM) {
        this.mIRefreshLoadMoreM = mIRefreshLoadMoreM;
        this.iNet = mIRefreshLoadMoreM;
    }

    /**
     * The context taken here is what initRecyclerView gives the LinearLayoutManager, so call this
     * or setActivity before init.
     */
    public RVControlV setFragment(Fragment fragment) {
        this.mFragment = fragment;
        this.context = mFragment.getContext();
        return this;
    }

    public View createView(LayoutInflater inflater, ViewGroup container) {
        // Inflates without attaching; init later looks up all views inside this stored root.
        mRootView = inflater.inflate(mIRefreshLoadMoreM.getLayoutId(), container, false);
        return mRootView;
    }

    public void setRootView(View rootView) {
        this.mRootView = rootView;
    }

    public View getRootView() {
        return mRootView;
    }

    /**
     * The steps run in this order because initView must find mRecyclerView before the footer,
     * swipe layout and paging setup use it. The observer is registered only for a nonzero
     * add/delete type, and onDestroy checks the same value to unregister.
     */
    public void init(RecyclerView.OnChildAttachStateChangeListener onChildAttachStateChangeListener, View.OnClickListener emptyFooterViewOnClickListener) {
        initView();
        initSwipeLayout(mRootView);
        initFooter(emptyFooterViewOnClickListener);
        initRecyclerView();
        if (mIRefreshLoadMoreM.getAddDelType() != 0)
            BusProvider.register(getObserver());
        if (mRecyclerView != null) {
            mRecyclerView.addOnChildAttachStateChangeListener(onChildAttachStateChangeListener);
        }
    }

    public void onDestroy() {
        if (mIRefreshLoadMoreM.getAddDelType() != 0)
            BusProvider.unregister(getObserver());
    }

    public void setRefreshing(boolean refreshing) {
        setRefreshing(refreshing, null);
    }

    /**
     * With a working swipe layout the request is handed to it. Without one, true shows a loading
     * dialog and starts the refresh directly, and false only hides the dialog. The one-argument
     * overload passes a null byUser.
     */
    public void setRefreshing(boolean refreshing, Boolean byUser) {
        if (mISwipeV != null && mISwipeV.getSwipeObject() != null) {
            Log.d("onRefreshRequestError", "setRefreshing(" + refreshing + ")");
            mISwipeV.setRefreshing(refreshing, byUser);
        } else {
            if (refreshing) {
                TitleBaseActivity.showLoadingDialog(getActivity());
                refresh(byUser);
            } else {
                TitleBaseActivity.hideLoadingDialog(getActivity());
            }
        }

    }

    private void initView() {
        rootLinearLayout = mRootView.findViewById(R.id.root_view);
        mRecyclerView = mRootView.findViewById(R.id.recycler_view);
        errorRefreshView = mRootView.findViewById(com.sylaza.driver.companion.R.id.error_layout_root_view);
        if (errorRefreshView != null) {
            errorRefreshView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the error view hides it and runs a full refresh again.
                    errorRefreshView.setVisibility(View.GONE);
                    setRefreshing(true);
                }
            });
        }
    }

    /**
     * 初始化 SwipeLayout
     */
    private void initSwipeLayout(View mRootView) {
        // When pull-to-refresh is off, mISwipeV stays null and the pull frame, if the layout has
        // one, is disabled, so setRefreshing falls back to the loading dialog.
        if (mIRefreshLoadMoreM.enablePullToRefresh()) {
            mISwipeV = new SwipeV(mRootView);
        } else {
            if (mRootView.findViewById(com.sylaza.base.R.id.list_material_style_ptr_frame) != null)
                mRootView.findViewById(com.sylaza.base.R.id.list_material_style_ptr_frame).setEnabled(false);
        }
        if (mISwipeV != null && mISwipeV.getSwipeObject() != null)
            mISwipeV.setEnable(mIRefreshLoadMoreM.enablePullToRefresh(), mRecyclerView, new ISwipeV.SwipeRefreshListener() {
                @Override
                public void onRefreshBegin(Boolean byUser) {
                    refresh(byUser);
                }
            });
    }

    private void refresh(Boolean byUser) {
        if (mIRefreshLoadMoreM != null) mIRefreshLoadMoreM.onRefresh(byUser);
    }

    private void initFooter(View.OnClickListener emptyFooterViewOnClickListener) {
        if (mIRefreshLoadMoreM == null) return;
        // The footer view is bound to the recycler view and set up with the model's empty-data
        // layout.
        mFooterView = new RecyclerViewFooterView(mRecyclerView);
        // 空的Footer，就是空数据View
        mFooterView.initEmptyFooterView(mIRefreshLoadMoreM.getFooterLayoutId());
        // 如果有设置点击事件
        mFooterView.setEmptyFooterViewOnClickListener(emptyFooterViewOnClickListener);
    }

    public void addEmptyFooterView() {
        if (mFooterView == null) return;
        // The model can veto the empty footer, in which case this removes it, so callers can
        // always call it to mean the list is empty.
        if (mIRefreshLoadMoreM.enableEmptyFooter()) {
            mFooterView.addEmptyFooterView();
        } else {
            mFooterView.removeEmptyFooterView();
        }
    }

    public void removeEmptyFooterView() {
        if (mFooterView != null) mFooterView.removeEmptyFooterView();
    }

    private void addBottomFooterView(String text) {
        if (mFooterView != null) mFooterView.addBottomFooterView(text);
    }

    private void removeBottomFooterView() {
        if (mFooterView != null) mFooterView.removeBottomFooterView();
    }

    private void initRecyclerView() {
        // This manager is the one the scroll listener pages against.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        onScrollListener = new ScrollToPositionOnScrollListener(linearLayoutManager, mRecyclerView) {

            @Override
            public void onLoadMore(int currentPage) {
                startLoadMore(currentPage);
            }

            /**
             * 滚动到底了，尝试加载更多
             *
             * @param currentPage 当前页面
             */
            private void startLoadMore(int currentPage) {
                // 是否支持加载更多
                if (!mIRefreshLoadMoreM.enableLoadMore()) return;
                // With no items there is no date to page from, so load-more does nothing.
                if (getAdapter() == null || getAdapter().getItemCount() < 1) return;
                Map<String, String> parameterMap = getLoadMoreMap(currentPage);
                // A null map means no paging date was found, there were no base parameters, or the
                // model declined the page; all three are treated as no more data.
                if (parameterMap != null) { // 获取下一页的数据
                    Log.d("loadMore", "next page , currentPage = " + currentPage);
                    addBottomFooterView("加载中...");
                    // Bumps the listener's item count before the request, and the handler rolls
                    // back the page number if the request fails.
                    onScrollListener.addPreviousTotal(); // 增加之前的item数量
                    VolleyImpl.startVolley(iNet.getRequestApiInfo(), parameterMap, loadMoreHandler.setCurrentPage(currentPage));
                } else {   // 如果没有更多数据了，检查下数据是否填满屏幕，还有需要添加底部View
                    checkLikstCount();
                }
            }

            /**
             * 滚动监听的时候
             */
            @Override
            public void scrolled(int currentPage) {
                mIRefreshLoadMoreM.scrolled(currentPage);
            }

            /**
             * 滚动开始时候
             */
            @Override
            public void onScrollStart() {
                super.onScrollStart();
            }

            /**
             * 滚动停止时候
             */
            @Override
            public void onScrollStop() {
                super.onScrollStop();
                // When scrolling stops, the ad video presenter is told about the current activity.
                AdVideoPresenter.getInstance().onScrollStateChange(getActivity()); // 视频处理
            }
        };
        mRecyclerView.setOnScrollListener(onScrollListener);
        mRecyclerView.setOnItemClickListener(new TRecyclerView.OnItemClickListener() {
            @Override
            public void onItemClick(TRecyclerView parent, View view, int position, long id) {
                mIRefreshLoadMoreM.onItemClick(parent, view, position, id);
            }
        });


        // newAdapter always assigns mAdapter, so the block below runs on every init.
        newAdapter();

        if (mAdapter != null) {
            // If the model supplies its own manager, it replaces the linear one on the view while
            // the scroll listener keeps the linear one; only a null return leaves both the same.
            RecyclerView.LayoutManager layoutManager = mIRefreshLoadMoreM.getLayoutManager();
            // The scroll listener pages with the manager it holds, so that one stays on the view.
            if (layoutManager == null) layoutManager = linearLayoutManager;
            //获取itemDecoration
            RecyclerView.ItemDecoration itemDecoration = mIRefreshLoadMoreM.getItemDecoration();
            // The default decoration is linear spacing of 10; each call here adds one more
            // decoration.
            if (itemDecoration == null) itemDecoration = new LinearSpacesItemDecoration(10);
            mRecyclerView.setLayoutManager(layoutManager);
            mRecyclerView.addItemDecoration(itemDecoration);
            mRecyclerView.setAdapter(mAdapter);
        }
    }

    private void newAdapter() {
        // 初始化 Adapter
        mAdapter = new BaseListAdapter(getActivity()) {
            @Override
            protected ArrayList<BaseVHType> getEnabledVHTypes() {
                // The view-holder types are read from the model each time the adapter asks.
                return mIRefreshLoadMoreM.getEnabledVHTypes();
            }
        };
    }

    private void reset() {
        // Restarts the listener's page tracking after a full refresh.
        if (onScrollListener != null) onScrollListener.reset();
    }

    /***
     * 检查列表长度，如果太长了，就需要移除emptyFooter，如果太短，增加emptyFooter
     */
    public void checkLikstCount() {
        // Only items that implement IRVCountIn and return true from enableAddShowFooter count as
        // content. For example, three items with none of them countable give size 0, so the empty
        // footer is still shown.
        if (getAdapter() == null || getAdapter().getItemCount() < 1) {
            addEmptyFooterView();
        } else {
            int size = 0;
            List<Object> list = getAdapter().getDataList();
            for (Object o : list) {
                if (o instanceof IRVCountIn) {
                    if (((IRVCountIn) o).enableAddShowFooter()) {
                        size++;
                    }
                }
            }
            if (size > 0) {
                removeEmptyFooterView();
            } else {
                addEmptyFooterView();
            }
        }
    }

    public ScrollToPositionOnScrollListener getOnScrollListener() {
        return onScrollListener;
    }

    public BaseListAdapter getAdapter() {
        return mAdapter;
    }

    public TRecyclerView getRecyclerView() {
        return mRecyclerView;
    }

    public void setActivity(Activity activity) {
        this.mActivity = activity;
        this.context = activity;
    }

    public Activity getActivity() {
        // A set fragment takes precedence, and its activity is null once it is detached; the
        // handlers check for that and drop late replies.
        if (mFragment != null) return mFragment.getActivity();
        return mActivity;
    }

    public StringRequest startRequest(Boolean byUser) {
        // Each refresh sends the model's base parameters with a new handler that carries its own
        // byUser flag.
        return VolleyImpl.startVolley(iNet.getRequestApiInfo(), iNet.getParameterMap(), new RefreshMoreHandler(byUser));
    }

    private void onRefreshRequestError() {
        Log.d("onRefreshRequestError", "加载失败");
        // Error display order: the model's error layout if its id is positive, then the error
        // refresh view if enabled and present, else a failure text in the bottom footer.
        if (mIRefreshLoadMoreM.getErrorLayoutId() > 0) {
            mFooterView.addErrorLayout(mIRefreshLoadMoreM.getErrorLayoutId(), new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    setRefreshing(true);
                }
            });
        } else if (mIRefreshLoadMoreM.enableErrorRefreshLayout() && errorRefreshView != null) {
            errorRefreshView.setVisibility(View.VISIBLE);
        } else {
            addBottomFooterView("加载失败");
        }
    }

    private void loadData(CommonResp response, Boolean byUser) {
        // Hides any loading dialog, merges the reply into the list, then updates the empty footer
        // from the result.
        TitleBaseActivity.hideLoadingDialog(getActivity());
        loadList(response, byUser);
        checkLikstCount();
    }

    private void loadList(CommonResp response, Boolean byUser) {
        if (response != null && getAdapter() != null) {
            List dataList = mIRefreshLoadMoreM.getCommonList(response, byUser);
            if (dataList != null && dataList.size() > 0) {
                // Duplicate checks run only when the first returned item is a CommonBaseBean, and
                // they match on non-empty ids.
                if (dataList.get(0) instanceof CommonBaseBean) {
                    List<Object> currentDataList = getAdapter().getDataList();
                    for (int i = 0; i < dataList.size(); i++) {
                        Object o = dataList.get(i);
                        if (o instanceof CommonBaseBean) {
                            CommonBaseBean baseBean = ((CommonBaseBean) o);
                            String cId = baseBean.getCId();
                            for (int j = 0; j < currentDataList.size(); j++) {
                                Object d = currentDataList.get(j);
                                if (d instanceof CommonBaseBean) {
                                    CommonBaseBean db = (CommonBaseBean) d;
                                    String dbcId = db.getCId();
                                    if (!TextUtils.isEmpty(dbcId) && dbcId.equals(cId)) {
                                        // On an id match, an old item that implements IRemoveOld
                                        // and returns true from removeNew keeps its place and the
                                        // new copy is dropped. In every other case the old item is
                                        // removed so the new copy takes over.
                                        if (db instanceof IRemoveOld) {
                                            if (((IRemoveOld) db).removeNew()) {
                                                // 新数据不用添加了
                                                dataList.remove(baseBean);
                                                // Steps back so the loop does not skip the item that
                                                // shifted into the removed slot.
                                                i--;
                                            } else {
                                                // db删除了，把新数据baseBean添加进去
                                                currentDataList.remove(db);
                                            }
                                        } else {
                                            // db删除了，把新数据baseBean添加进去
                                            currentDataList.remove(db);
                                        }
                                        // 刚刚添加进去的数据已经包含在列表里了就从justAdd列表移除
                                        if (justAddIdList != null && justAddIdList.size() > 0) {
                                            if (justAddIdList.contains(cId))
                                                justAddIdList.remove(cId);// 移除
                                        }
                                        // Only the first match per new item is handled.
                                        break;
                                    }

                                }
                            }
                        }
                    }
                }
            }
            // 手动添加的View，自动与其它post的对象插入到一起
            if (justAddIdList != null && justAddIdList.size() > 0
                    && getAdapter().getItemCount() - justAddIdList.size() >= 0) {
                getAdapter().addDataList(dataList, getAdapter().getItemCount() - justAddIdList.size());
            } else {
                getAdapter().addDataList(dataList, null);
            }
            getAdapter().notifyDataSetChanged();
            // The model is told only after the adapter has been refreshed.
            mIRefreshLoadMoreM.LoadDataComplete();
        }
    }

    /**
     * Builds next-page parameters from the model's base map plus the cursor date, loadType "1" and
     * the page number, then lets the model adjust the map or return null.
     */
    public Map<String, String> getLoadMoreMap(int currentPage) {
        String date = getDate();
        if (date == null) return null;
        Map<String, String> parameterMap = iNet.getParameterMap();
        if (parameterMap == null) return null;
        parameterMap.put("date", date);
        parameterMap.put("loadType", "1");
        parameterMap.put("pageNum", String.valueOf(currentPage));
        return iNet.getLoadMoreMap(parameterMap, currentPage);
    }

    private String getDate() {
        int count = getAdapter().getItemCount();
        String date = null;
        // 倒序取第一条不是justAdd的数据的日期
        for (int i = count - 1; i < count && i >= 0; i--) {
            Object item = getAdapter().getItem(i);
            // 忽略justAdd的数据
            if (item instanceof CommonBaseBean) {
                CommonBaseBean commonBaseBean = (CommonBaseBean) getAdapter().getItem(i);
                if (justAddIdList != null && justAddIdList.contains(commonBaseBean.getCId()))
                    continue;
            }
            if (item instanceof ILoadMoreBean) {
                date = ((ILoadMoreBean) item).getCDate();
            }
            if (!TextUtils.isEmpty(date)) break;
        }
        return date;
    }

    public void addJustAddedId(String id) {
        // Keeps ids unique so the insertion offset in loadList counts each added item once.
        if (justAddIdList != null && !justAddIdList.contains(id))
            justAddIdList.add(id);
    }

    /**
     * 列表项添加，删除的事件监听
     */
    public Observer getObserver() {
        if (observer == null) {
            observer = new Observer();
        }
        return observer;
    }

    class Observer {
        @Subscribe
        public void deleteItem(CommonBaseBeanDelEvent event) {
            // Ignores events when this list has add/delete disabled or the event's type differs.
            if (event == null || mIRefreshLoadMoreM.getAddDelType() == 0)
                return;
            if (event.getType() != mIRefreshLoadMoreM.getAddDelType()) return;
            List<Object> dataList = getAdapter().getDataList();
            for (Object data : dataList) {
                if (!(data instanceof CommonBaseBean)) continue;
                CommonBaseBean commonBaseBean = (CommonBaseBean) data;
                // The loop stops right after the first removal, so one event removes at most one
                // item and iteration never continues over the changed list.
                if (!TextUtils.isEmpty(commonBaseBean.getCId()) && commonBaseBean.getCId().equals(event.getId())) {
                    dataList.remove(commonBaseBean);
                    getAdapter().notifyDataSetChanged();
                    checkLikstCount();
                    break;
                }
            }
        }

        @Subscribe
        public void AddItem(CommonBaseBeanAddCommonEvent event) {
            if (event == null || mIRefreshLoadMoreM.getAddDelType() == 0)
                return;
            if (event.getType() != mIRefreshLoadMoreM.getAddDelType()) return;
            CommonBaseBean commonBaseBean = event.getCommonBaseBean();
            // An item already in the list, by equals, is not added again.
            if (getAdapter().getDataList().contains(commonBaseBean))
                return;
            if (!TextUtils.isEmpty(commonBaseBean.getCId()))
                addJustAddedId(commonBaseBean.getCId());//放入排除列表
            getAdapter().addData(commonBaseBean, null);//添加
            getAdapter().notifyDataSetChanged();
            checkLikstCount();
        }
    }

    /**
     * Handles a full refresh; each request gets its own instance carrying byUser.
     */
    public class RefreshMoreHandler implements IReqHandler<CommonResp> {
        Boolean byUser;

        public RefreshMoreHandler(Boolean byUser) {
            this.byUser = byUser;
        }

        @Override
        public void onRequestSuccess(CommonResp response) {
            if (getActivity() == null) return;
            setRefreshing(false);
            if (getAdapter() != null) {
                List<Object> dataList = getAdapter().getDataList();
                // If the first item is static, the refresh keeps only static items and drops the
                // rest. For example, [static, a, b, static] becomes [static, static]. That branch
                // does not notify, and loadList notifies after merging.
                if (dataList != null && dataList.size() > 0 && dataList.get(0) instanceof IStaticViewHolder
                        && ((IStaticViewHolder) getAdapter().getItem(0)).enableStatic()) { // 如果是靜态View
                    for (int i = 0; i < dataList.size(); i++) { // 移除非static的
                        if (!(dataList.get(i) instanceof IStaticViewHolder)
                                || !((IStaticViewHolder) dataList.get(i)).enableStatic()) {
                            dataList.remove(i);
                            i--;
                        }
                    }
                } else {
                    getAdapter().clearDataList();
                    getAdapter().notifyDataSetChanged();
                }
            }

            loadData(response, byUser);

            // Paging is reset only after the new first page is in, and the loading footer is
            // removed.
            reset();
            removeBottomFooterView();
        }

        @Override
        public void onRequestError(int code, String err) {
            if (getActivity() == null) return;
            // On failure the empty footer is shown, refreshing stops, the error UI appears, the
            // model is told, the message is toasted and any dialog is hidden.
            addEmptyFooterView();
            setRefreshing(false);
            onRefreshRequestError();
            mIRefreshLoadMoreM.onRefreshRequestError();
            ToastUtil.toastShow(err);
            TitleBaseActivity.hideLoadingDialog(getActivity());
            Log.d("onRefreshRequestError", "RefreshMoreHandler");
        }
    }

    private class LoadMoreHandler implements IReqHandler<CommonResp> {
        int currentPage;

        LoadMoreHandler setCurrentPage(int currentPage) {
            this.currentPage = currentPage;
            return this;
        }

        @Override
        public void onRequestSuccess(CommonResp response) {
            if (getActivity() == null) return;
            // A loaded page is merged into the current list with a null byUser and no clearing.
            loadData(response, null);
            removeBottomFooterView();
        }

        @Override
        public void onRequestError(int code, String err) {
            if (getActivity() == null) return;
            // Rolls the listener back one page so the next scroll to the end retries it. For
            // example, a failed page 3 sets the listener to 2.
            currentPage--;
            getOnScrollListener().setCurrentPage(currentPage);
            // Code 2 only removes the loading footer, with no error UI, callback or toast.
            if (code == 2) {
                removeBottomFooterView();
            } else {
                onRefreshRequestError();
                mIRefreshLoadMoreM.onRefreshRequestError();
                ToastUtil.toastShow(err);
                Log.d("onRefreshRequestError", "LoadMoreHandler");
            }
        }
    }
}
