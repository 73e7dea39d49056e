/*
 * Shows a searchable list of car brands. A brand request fills each brand's index letter and sorts
 * the brands with the pinyin comparator. It then hands the adapter a search row, an optional
 * hot-car row and the brands, along with a title decoration. sortList keeps that full list, and
 * filterData either restores it or builds one BrandBean entry per matching series. The side bar
 * scrolls to the first item whose index string contains the tapped letter. initViews runs before
 * initData because setDataList needs mAdapter and mComparator.
 */
package com.sylaza.driver.companion.ui.activity.car

import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.text.TextUtils
import com.sylaza.adapter.BaseListAdapter
import com.sylaza.adapter.BaseVHType
import com.sylaza.base.recyclerview.IViewHolderType
import com.sylaza.bean.IVHTypeBean
import com.sylaza.driver.companion.R
import com.sylaza.driver.companion.adapter.PinyinComparator
import com.sylaza.driver.companion.base.HotCarBean
import com.sylaza.driver.companion.base.TitleBaseActivity
import com.sylaza.driver.companion.base.TitleItemDecoration
import com.sylaza.driver.companion.bean.BrandBean
import com.sylaza.driver.companion.common.panel.PanelInfo
import com.sylaza.driver.companion.field.RequestCodeNew
import com.sylaza.driver.companion.field.ResultCode
import com.sylaza.driver.companion.interfaces.ISort
import com.sylaza.driver.companion.net.CommonRequest
import com.sylaza.driver.companion.net.RequestApiInfo
import com.sylaza.driver.companion.net.resp.BrandListResp
import com.sylaza.driver.companion.ui.viewholder.VHType
import com.sylaza.driver.companion.ui.views.SearchTextViewCallback
import com.sylaza.driver.companion.ui.views.WaveSideBar
import com.sylaza.util.PinyinUtils
import com.sylaza.util.containLowerCase
import android.support.v7.widget.itemDecorationCount
import android.support.v7.widget.removeItemDecorationAt
import kotlinx.android.synthetic.main.activity_brand_list.*
import java.util.ArrayList
import java.util.Collections

/**
 * 车品牌列表
 */
class BrandListActivity : TitleBaseActivity() {
    /**
     * Holds whichever list is current, full or filtered, and only offers the hot car, brand and
     * search view holder types.
     */
    lateinit var mAdapter: BaseListAdapter
    private var mComparator: PinyinComparator? = null
    /**
     * Built once in setDataList; filterData detaches it while a search is active and reattaches it
     * when the text is empty.
     */
    private var mDecoration: TitleItemDecoration? = null

    /** 保存一份车品牌副本列表 */
    val sortList = mutableListOf<ISort>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_brand_list)
        setHeaderTitle("选择爱车品牌")
        initViews()
        initData()
    }

    private fun initViews() {
        mComparator = PinyinComparator()
        mAdapter = object : BaseListAdapter(this) {
            override fun getEnabledVHTypes(): ArrayList<BaseVHType> =
                arrayListOf(VHType.VH_HOT_CAR, VHType.VH_BRAND, VHType.VH_SEARCH)

        }

        recycler_view.layoutManager = LinearLayoutManager(this).apply { orientation = LinearLayoutManager.VERTICAL }
        recycler_view.adapter = mAdapter
        side_bar.setOnSelectIndexItemListener(object : WaveSideBar.OnSelectIndexItemListener {
            // Walks the adapter data in order and returns at the first match. Items with a null or
            // empty indexStr, such as SearchBean, are skipped. For example, tapping "B" puts the
            // first item whose index contains "B" at the top with zero offset, and nothing scrolls
            // when no item matches.
            override fun onSelectIndexItem(s: String?) {
                if (!TextUtils.isEmpty(s)) {
                    for (item in mAdapter.dataList) {
                        if (item is ISort && !TextUtils.isEmpty(item.indexStr)) {
                            if (item.indexStr!!.contains(s!!)) {
                                (recycler_view.layoutManager as LinearLayoutManager)
                                    .scrollToPositionWithOffset(mAdapter.dataList.indexOf(item), 0)
                                return
                            }
                        }
                    }
                }
            }
        })
    }

    private fun initData() {
        // Only onSuccess is overridden here, and a null response is ignored, so the list stays
        // empty.
        object : CommonRequest<BrandListResp>(this, RequestApiInfo.BRANDS_LIST) {
            override fun onSuccess(result: BrandListResp?) {
                if (result != null) {
                    setDataList(result)
                }
            }
        }
    }

    private fun setDataList(result: BrandListResp) {
        if (result.brands == null) {
            return
        }

        // Letters are filled before the sort so every brand already has its letters value when
        // compared.
        filledData(result.brands!!)

        // 按照字母重新排序
        Collections.sort(result.brands, mComparator)

        // The search row always comes first; the hot car row is added only when hots is non-null
        // and non-empty.
        val dataList = mutableListOf<ISort>(SearchBean())

        if (result.hots?.isNotEmpty() == true) {
            HotCarBean().apply { hotCars = result.hots }.apply {
                dataList.add(this)
            }
        }

        result.brands?.forEach {
            dataList.add(it)
        }

        if (recycler_view.itemDecorationCount > 0) {
            // Removing from the last index down keeps the remaining indices valid, so a repeated
            // load does not stack title decorations.
            for (i in recycler_view.itemDecorationCount - 1 downTo 0) {
                recycler_view.removeItemDecorationAt(i)
            }
        }
        dataList.forEach { sortList.add(it) }
        mDecoration = TitleItemDecoration(this, dataList).init()
        recycler_view.addItemDecoration(mDecoration)

        mAdapter.addDataList(dataList)
        mAdapter.notifyDataSetChanged()
    }

    var mSearchTextViewCallback: SearchTextViewCallback = object : SearchTextViewCallback {
        override fun onTextEmpty() {
            filterData()
        }

        override fun onTextChanged(text: String) {
            filterData(text)
        }
    }

    /**
     * 为品牌列表填充首字母
     *
     * @param data
     */
    private fun filledData(data: List<BrandBean>) {
        // Uses firstLetter when present, otherwise the pinyin of the name. For example,
        // firstLetter "b" gives "B", which matches [A-Z], so letters becomes "B"; a first
        // character "1" gives "#".
        for (i in 0 until data.size) {

            //汉字转换成拼音
            val pinyin = if (data[i].firstLetter.isNullOrEmpty()) {
                PinyinUtils.getPingYin(data[i].name)
            } else {
                data[i].firstLetter!!
            }
            val sortString = pinyin.substring(0, 1).toUpperCase()

            // 正则表达式，判断首字母是否是英文字母
            if (sortString.matches(Regex("[A-Z]"))) {
                data[i].letters = sortString.toUpperCase()
            } else {
                data[i].letters = "#"
            }
        }
    }

    /**
     * 按品牌、生产商、车系名称过滤列表，为空时恢复完整列表
     */
    private fun filterData(filterStr: String = "") {
        var filterDataList: MutableList<ISort> = mutableListOf()

        if (TextUtils.isEmpty(filterStr)) {
            // An empty filter shows sortList itself, the same list the search row and hot car row
            // came from.
            filterDataList = sortList
            if (recycler_view.itemDecorationCount < 1) {
                recycler_view.addItemDecoration(mDecoration)
            }
        } else {
            filterDataList.clear()
            for (sortData in sortList) {
                // Only BrandBean items are searched, so the search row and hot car row drop out of
                // filtered results until one search row is re-added below.
                if (sortData is BrandBean) {
                    // 汽车品牌名中搜索
                    if (sortData.name != null && containLowerCase(sortData.name!!, filterStr)) {
                        sortData.factories?.forEach { factoriesData ->
                            factoriesData.clazzs?.forEach { clazzBean ->
                                filterDataList.add(BrandBean(sortData, clazzBean))
                            }
                        }
                        continue
                    }
                    // 生产商名称中搜索
                    if (sortData.factories != null) {
                        val factories = sortData.factories
                        if (factories != null) {
                            for (factoriesData in factories) {
                                // A factory-name match adds the series of this factory, so each
                                // series is added once.
                                if (factoriesData.name != null && containLowerCase(factoriesData.name!!, filterStr)) {
                                    factoriesData.clazzs?.forEach { clazz ->
                                        filterDataList.add(BrandBean(sortData, clazz))
                                    }
                                    continue
                                }
                                // 汽车名中搜索
                                factoriesData.clazzs?.forEach { clazz ->
                                    if (clazz.name != null && containLowerCase(clazz.name!!, filterStr)) {
                                        filterDataList.add(BrandBean(sortData, clazz))
                                    }
                                }
                            }
                        }
                    }
                }
            }
            filterDataList.add(0, SearchBean())

            // Group titles are hidden while filtered results are shown.
            if (recycler_view.itemDecorationCount > 0) {
                recycler_view.removeItemDecoration(mDecoration)
            }
        }

        // 根据a-z进行排序源数据
        Collections.sort(filterDataList, mComparator)
        // Requires setDataList to have run already, since the decoration is only built there.
        mDecoration!!.setData(filterDataList)
        mAdapter.clearDataList()
        mAdapter.addDataList(filterDataList)
        mAdapter.notifyDataSetChanged()
    }

    override fun getPanelInfo(): PanelInfo? = PanelInfo.ID_BRAND_LIST

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Closes this page when a page opened with WAIT_FISISH returns FINISH_LAST_PAGE.
        if (requestCode == RequestCodeNew.WAIT_FISISH.code && resultCode == ResultCode.FINISH_LAST_PAGE.code) {
            activity!!.finish()
        }
    }

    /**
     * Its null index string keeps it out of side bar scroll matches, and it renders with the
     * search view holder.
     */
    inner class SearchBean : ISort, IViewHolderType {
        override fun getIndexStr(): String? = null
        override fun getViewHolderType(): IVHTypeBean? = VHType.VH_SEARCH
    }
}
