/*
 * Shows a configurable RecyclerView list whose layout, data source, headers, spacing and paging
 * switches all come from one serializable CommonListBean. newInstance stores the bean in the
 * arguments, and onCreateView reads it back before the base view is built. onActivityCreated then
 * adds page-specific headers or preloaded rows, appends any cached rows, and 500 ms later adds
 * sample rows chosen by the bean's testData flag. The remaining overrides answer the base class's
 * questions about the request API, parameters, paging and layout from the bean, falling back to
 * the base when it is null. Server results pass through getCommonList, which adjusts coupon
 * selection or fills the distribution header by page type.
 */
package com.sylaza.driver.companion.ui.activity.base

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.sylaza.base.CommonResp
import com.sylaza.base.GridSpacingItemDecoration
import com.sylaza.base.recyclerview.LinearSpacesItemDecoration
import com.sylaza.bean.ViewHolderBean
import com.sylaza.driver.companion.R
import com.sylaza.driver.companion.base.TitleItemDecoration
import com.sylaza.driver.companion.bean.CommonListBean
import com.sylaza.driver.companion.bean.CouponBean
import com.sylaza.driver.companion.bean.MessageBean
import com.sylaza.driver.companion.bean.NewsBean
import com.sylaza.driver.companion.bean.OilsBean
import com.sylaza.driver.companion.bean.PostBean
import com.sylaza.driver.companion.bean.ProductsBean
import com.sylaza.driver.companion.bean.QuestionBean
import com.sylaza.driver.companion.field.RequestCodeNew
import com.sylaza.driver.companion.field.ResultCode
import com.sylaza.driver.companion.instance.LocationUtils
import com.sylaza.driver.companion.interfaces.ISort
import com.sylaza.driver.companion.net.resp.DistributionResp
import com.sylaza.driver.companion.ui.viewholder.VHType
import com.sylaza.driver.companion.ui.views.DistribuationHeaderView
import com.sylaza.driver.companion.ui.views.LogHeadView
import com.sylaza.driver.companion.ui.views.SelectCarTitleView
import com.sylaza.interfaces.IApi
import com.sylaza.util.createView

//通用的列表页面
class CommonListFragment : BaseRecyclerViewFragment() {
    /**
     * Page configuration taken from the arguments; while it is null, most overrides return the
     * base class's answer.
     */
    var bean: CommonListBean? = null
    /**
     * The callback runs on the looper of the thread that constructs the fragment. Returning false
     * lets the Handler's own handleMessage run as well.
     */
    var handler: Handler = Handler {
        // 请求服务器数据前会判断是否有本地测试数据，如有优先使用本地测试数据
        initTestData()
        false
    }

    fun initExistData() {
        // 需要先添加缓存数据
        if (bean != null && bean?.existDataList != null) {
            // Runs after initData, so rows that initDifferentPage preloads for select_oil or
            // select_product come before these cached rows.
            adapter!!.addDataList(bean?.existDataList)
            adapter!!.notifyDataSetChanged()// 通知刷新页面
        }
    }

    /**
     * 用于配置RecyclerView的Item间隔
     */
    override fun getItemDecoration(): RecyclerView.ItemDecoration? {
        // The class page expects existDataList to be non-null with ISort items, because the cast
        // to MutableList<ISort> fails otherwise.
        if (bean?.pageType == PageType.clazz) {
            // 得到有序的集合数据
            val data = bean?.existDataList as MutableList<ISort>
            // 控件装饰
            val decoration = TitleItemDecoration(activity!!, data)
            // 可自设置1.倍数 2.标头字体字号
            decoration.textsize = 14f
            decoration.mTitleTextColor = Color.parseColor("#008de1")//字体颜色
            decoration.mTitleBGColor = Color.parseColor("#ffffff")//标题背景颜色
            // 设置最终返回结果
            return decoration.init()

        } else if (bean?.spanCount ?: 0 > 1) {
            // The elvis binds tighter than the comparison, so a null spanCount counts as 0. For
            // example, spanCount 3 with dividerHeight 10 gives a three-column grid spaced by 10.
            return GridSpacingItemDecoration(bean?.spanCount!!, bean?.dividerHeight!!, false)
        }
        // A single-column list spaced by dividerHeight, which must be non-null here.
        return LinearSpacesItemDecoration(bean?.dividerHeight!!)
    }

    // 处理请求的数据
    override fun getCommonList(result: CommonResp, byUser: Boolean?): List<*>? {
        // The base class builds the list first, and this method only adjusts the items or the
        // header by page type.
        var list = super.getCommonList(result, byUser)
        when (bean?.pageType) {
            PageType.single_select -> {
                if (list == null) return list
                if (activity!!.intent == null) return list
                if (activity!!.intent.extras == null) return list
                // Bundle.getDouble returns 0.0 when the "double" key is absent, so every coupon
                // then gets a total of 0.0.
                var total = activity!!.intent.extras!!.getDouble("double")
                // 当前正在使用优惠券的页面
                var listActivity: CommonListActivity? = null
                if (activity!! is CommonListActivity) {
                    listActivity = activity as CommonListActivity
                }
                // The loop variable shadows the bean field. A coupon is selected only when its id
                // equals the id of the host activity's couponBean. For example, if that id is "7",
                // the coupon with id "7" gets select = true and every other coupon gets false.
                for (bean in list) {
                    if (bean is CouponBean) {
                        //重新赋值
                        bean.total = total
                        if (listActivity != null && listActivity.couponBean != null && bean.id != null
                            && bean.id.equals(listActivity.couponBean!!.id!!)
                        ) {
                            bean.select = true
                        } else {
                            bean.select = false
                        }
                    }
                }
            }
            PageType.distribution -> {
                // The header takes the whole response object, not the parsed list.
                if (result is DistributionResp && distribuationHeaderView != null) {
                    distribuationHeaderView?.setData(result)
                }
            }
            else -> {}
        }
        return list
    }

    fun initData() {
        if (bean == null) return
        initDifferentPage(bean!!)
        // The background may be a color resource id (Int), resolved through resources, or a color
        // string such as "#ffffff" parsed by Color.parseColor. Values of any other type are
        // ignored.
        bean?.backgroundColor?.apply {
            when (this) {
                is Int -> presenter!!.mView.recyclerView.setBackgroundColor(
                    activity!!.resources.getColor(
                        this
                    )
                )
                is String -> presenter!!.mView.recyclerView.setBackgroundColor(Color.parseColor(this))
            }
        }
    }

    /**
     * Created only for the distribution page; getCommonList skips the header update while it is
     * null.
     */
    var distribuationHeaderView: DistribuationHeaderView? = null

    private fun initDifferentPage(bean: CommonListBean) {
        if (bean.pageType == null) return
        when (bean.pageType) {
            PageType.distribution -> {
                distribuationHeaderView = DistribuationHeaderView(activity!!)
                presenter!!.mView.recyclerView.addHeaderView(distribuationHeaderView)
            }
            PageType.emergency -> {
                presenter!!.mView.recyclerView.addHeaderView(
                    createView(
                        activity!!,
                        R.layout.item_emergency_head
                    )
                )
            }

            PageType.car_top, PageType.clazz -> {
                loadFactory()
            }

            PageType.logs -> {
                presenter!!.mView.recyclerView.addHeaderView(LogHeadView(activity!!).setData(activity!!.intent))
            }
            // 选择下单车型对应油品
            PageType.select_oil -> {
                // Both selection pages read a serializable "bean" extra from the host intent. They
                // return without adding rows if the extras are missing or the object has the wrong
                // type.
                if (activity!!.intent?.extras == null) return
                var oilsBean = activity!!.intent.getSerializableExtra("bean")
                if (oilsBean !is OilsBean) {
                    return
                }
                adapter!!.addDataList(oilsBean.oils)
                adapter!!.notifyDataSetChanged()
            }

            // 选择商品
            PageType.select_product -> {
                if (activity!!.intent?.extras == null) return
                var productsBean = activity!!.intent.getSerializableExtra("bean")
                if (productsBean !is ProductsBean) return
                adapter!!.addDataList(productsBean.products)
                adapter!!.notifyDataSetChanged()
            }


            else -> {}
        }
    }

    /**
     * Expects the host activity's layout to contain select_car_title_view and its intent to carry
     * extras, because both are dereferenced with !!.
     */
    fun loadFactory() {
        activity!!.findViewById<SelectCarTitleView>(R.id.select_car_title_view)
            .setData(activity!!.intent.extras!!.getSerializable("bean"))

    }

    /**
     * Adds fixed sample rows according to testData. messageList gives three message rows with
     * types 1, 2 and 3. newsList and qaList each give 20 rows, because 0..19 is inclusive.
     */
    fun initTestData() {
        if (bean == null) return
        var list: ArrayList<ViewHolderBean> = ArrayList()
        // 根据测试标识获取测试数据
        when (bean?.testData) {
            TestData.messageList -> {
                var activityMessages = ViewHolderBean(VHType.VH_MESSAGE, MessageBean().apply {
                    title = "精彩活动"
                    resourceId = R.drawable.icon_msgcenter_1
                    type = 1
                })
                list.add(activityMessages)
                var systemMessages = ViewHolderBean(VHType.VH_MESSAGE, MessageBean().apply {
                    title = "系统通知"
                    resourceId = R.drawable.icon_msgcenter_2
                    type = 2
                })
                list.add(systemMessages)
                var qaMessages = ViewHolderBean(VHType.VH_MESSAGE, MessageBean().apply {
                    title = "问答通知"
                    resourceId = R.drawable.icon_msgcenter_3
                    type = 3
                })
                list.add(qaMessages)
            }

            TestData.newsList -> {

                for (i in 0..19) {
                    var vh = ViewHolderBean(VHType.VH_NEWS_LIST, PostBean().apply {
                        article = NewsBean().apply { title = "测试数据资讯标题" }
                        date = System.currentTimeMillis()
                        type = 3
                        readNum = 10
                        commentNum = 10
                    })
                    list.add(vh)
                }
            }
            TestData.qaList -> {
                for (i in 0..19) {
                    var vh = ViewHolderBean(VHType.VH_QA_LIST, PostBean().apply {
                        qu = QuestionBean().apply { title = "测试数据问答标题" }
                        type = 1
                        date = System.currentTimeMillis()
                        readNum = 10
                        commentNum = 10
                    })
                    list.add(vh)
                }
            }
            else -> {}
        }
        // With no matching testData the list is empty and nothing is added, but the list count
        // check still runs.
        adapter?.addDataList(list)
        adapter?.notifyDataSetChanged()
        presenter!!.mView.checkLikstCount()
    }

    // 不保存实例状态
    override fun onSaveInstanceState(outState: Bundle) {

    }

    override fun getEnabledVHTypes(): ArrayList<VHType> {
        // Without a bean, no view holder types are enabled.
        return bean?.VHTypes ?: ArrayList()
    }

    /**
     * Branch order matters. Test data always suppresses the request, and the emergency page also
     * returns no API until LocationUtils has a location string.
     */
    override fun getRequestApiInfo(): IApi? {
        return when {
            bean != null && bean?.testData != null -> null
            bean != null && bean?.pageType == PageType.emergency && LocationUtils.locationStr == null -> null
            bean != null -> bean?.apiInfo
            else -> super.getRequestApiInfo()
        }
    }

    override fun enablePullToRefresh(): Boolean {
        // Each paging switch is read from the bean's auth flags, and the base answer is used only
        // when there is no bean.
        return bean?.checkAuth(BaseRVAuth.enPullToRefresh) ?: super.enablePullToRefresh()
    }

    override fun enableLoadMore(): Boolean {
        return bean?.checkAuth(BaseRVAuth.enMore) ?: super.enableLoadMore()
    }

    // 如果存在本地缓存数据，关闭自动刷新
    override fun enableAutoRefresh(): Boolean {
        // When cached rows exist, the return false leaves enableAutoRefresh itself. Otherwise the
        // answer follows the same enMore flag that load-more uses.
        return bean?.run {
            if (bean?.existDataList != null) {
                return false
            }
            checkAuth(BaseRVAuth.enMore)
        } ?: super.enableAutoRefresh()
    }

    override fun getLayoutManager(): RecyclerView.LayoutManager? {
        // spanCount must be non-null once bean is set, because of the !!. The anonymous managers
        // read the padding getters from the bean on every call instead of copying the values once.
        if (bean != null && bean?.spanCount!! > 1) {
            return object : GridLayoutManager(activity, bean?.spanCount!!) {
                // 按配置设置Padding
                override fun getPaddingTop(): Int {
                    return bean?.paddingTop!!
                }

                override fun getPaddingBottom(): Int {
                    return bean?.paddingBottom!!

                }

                override fun getPaddingLeft(): Int {
                    return bean?.paddingLeft!!
                }

                override fun getPaddingRight(): Int {
                    return bean?.paddingRight!!
                }
            }
        } else if (bean != null && bean?.paddingTop!!.plus(bean?.paddingBottom!!)
                .plus(bean?.paddingLeft!!).plus(bean?.paddingRight!!) > 0
        ) {
            // LinearLayoutManager 默认情况下，不能动态设置Padding
            return object : LinearLayoutManager(activity) {

                override fun getPaddingTop(): Int {
                    return bean?.paddingTop!!
                }

                override fun getPaddingBottom(): Int {
                    return bean?.paddingBottom!!
                }

                override fun getPaddingLeft(): Int {
                    return bean?.paddingLeft!!
                }

                override fun getPaddingRight(): Int {
                    return bean?.paddingRight!!
                }
            }
        }
        return super.getLayoutManager()
    }

    /**
     * 根据获得模拟参数时根据开关设置实现
     */
    override fun getParameterMap(): HashMap<String, String>? {
        // When testData is set, no parameters are sent. The bean's map is copied into a new
        // HashMap, so adding "loc" below leaves the bean unchanged.
        var map: HashMap<String, String>? = when {
            bean == null -> super.getParameterMap()
            bean?.testData != null -> null
            bean?.map != null -> HashMap(bean?.map)
            else -> super.getParameterMap()
        }
        // The emergency page always sends the location and creates a map if none exists. With
        // testData set and a known location, the result is a map holding only "loc".
        if (bean?.pageType == PageType.emergency && LocationUtils.locationStr != null) {
            if (map == null) {
                map = HashMap()
            }
            map.put("loc", LocationUtils.locationStr!!)
        }
        return map
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The bean is assigned before the superclass call, so any override above that runs while
        // the view is built already sees it.
        if (arguments != null) {
            var any = arguments?.getSerializable(Intent_TAG)
            if (any is CommonListBean) {
                this.bean = any
            }
        }
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Headers and preloaded rows are added before the cached rows. The sample data comes 500
        // ms after both.
        initData()
        initExistData()
        // 延迟处理测试数据
        handler.sendEmptyMessageDelayed(1, 500)
    }

    override fun getLayoutId(): Int {
        // A layout id from the bean replaces the base layout.
        return if (bean != null && bean?.layoutId != null) {
            bean!!.layoutId!!
        } else {
            super.getLayoutId()
        }

    }

    companion object {
        /**
         * The bean travels in the arguments under Intent_TAG, which lets it reach onCreateView
         * through the Bundle.
         */
        fun newInstance(bean: CommonListBean): CommonListFragment {
            //传递数据
            var fragment = CommonListFragment()
            var bundle = Bundle()
            bundle.putSerializable(Intent_TAG, bean)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // When a page opened with WAIT_FISISH ends with FINISH_LAST_PAGE, this activity passes the
        // same result up and finishes. A chain of such pages therefore closes one after another.
        if (requestCode == RequestCodeNew.WAIT_FISISH.code && resultCode == ResultCode.FINISH_LAST_PAGE.code) {
            activity!!.setResult(ResultCode.FINISH_LAST_PAGE.code)
            activity!!.finish()
        }


    }
}
