/*
 * Builds a tabbed screen of category lists, with one list fragment per category and a title strip
 * above the pager. The category set is chosen once, at construction, by isQa. A subclass must
 * assign mView and viewPager and then call setViewPager, which fills the pager and then builds the
 * strip through initMagicIndicator.
 */
package com.sylaza.driver.companion.ui.activity.qa

import android.content.Context
import android.graphics.Color
import android.support.v4.app.Fragment
import android.support.v4.view.ViewPager
import android.view.View
import com.sylaza.driver.companion.R
import com.sylaza.driver.companion.adapter.ExamplePagerAdapter
import com.sylaza.driver.companion.bean.CategoryBean
import com.sylaza.driver.companion.bean.CommonListBean
import com.sylaza.driver.companion.instance.CategoryManager
import com.sylaza.driver.companion.net.RequestApiInfo
import com.sylaza.driver.companion.ui.activity.base.BaseRVAuth
import com.sylaza.driver.companion.ui.activity.base.CommonListFragment
import com.sylaza.driver.companion.ui.viewholder.VHType
import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView

abstract class BaseNewsQaFragment : Fragment() {

    /**
     * Root view set by the subclass; initMagicIndicator takes its context from it, so it must be
     * non-null before that call.
     */
    var mView: View? = null

    var viewPager: ViewPager? = null

    var mDataList: List<CategoryBean>? = null

    /**
     * This runs inside the base constructor, before any subclass field is initialised, so an
     * override of isQa must not depend on subclass state.
     */
    init {
        mDataList = if (isQa()) CategoryManager.getInstance().qaCategoryList else CategoryManager.getInstance().newsCategoryList
    }

    fun initMagicIndicator(magicIndicator: MagicIndicator) {
        magicIndicator.setBackgroundColor(Color.WHITE)
        val commonNavigator = CommonNavigator(mView!!.context)
        if (mDataList != null) {
            // With fewer than four categories (say 3), adjust mode is on and the titles share the
            // strip width; with 4 or more, it is off.
            commonNavigator.isAdjustMode = mDataList!!.size < 4
        }
        commonNavigator.adapter = object : CommonNavigatorAdapter() {
            override fun getCount(): Int {
                return mDataList?.size ?: 0
            }

            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                val simplePagerTitleView = ColorTransitionPagerTitleView(context)
                simplePagerTitleView.normalColor = Color.parseColor("#333333")
                simplePagerTitleView.selectedColor = Color.parseColor("#05a2ea")
                simplePagerTitleView.text = mDataList!![index].name
                // Tapping a title moves the pager to that page; the bind call below makes the
                // strip follow swipes in the other direction.
                simplePagerTitleView.setOnClickListener { viewPager!!.currentItem = index }
                return simplePagerTitleView
            }

            override fun getIndicator(context: Context): IPagerIndicator {
                val indicator = LinePagerIndicator(context)
                indicator.mode = LinePagerIndicator.MODE_WRAP_CONTENT
                indicator.setColors(Color.parseColor("#05a2ea"))
                return indicator
            }
        }
        magicIndicator.navigator = commonNavigator
        ViewPagerHelper.bind(magicIndicator, viewPager!!)
    }

    fun setViewPager(magicIndicator: MagicIndicator) {
        val fragments = mutableListOf<Fragment>()
        // If there is no category list, the pager gets no adapter and the strip is never built; an
        // empty list still installs an empty adapter and a strip with a count of zero.
        if (mDataList == null) return
        mDataList!!.forEach {
            // Each category gets its own request setup: its id goes in the "category" parameter,
            // and isQa picks both the "type" parameter and the row view type.
            val bean = CommonListBean(vhTypes = arrayOf())
            bean.setAuth(BaseRVAuth.enPullToRefresh)
            bean.map = HashMap()
            bean.map!!["category"] = it.id
            if (isQa()) {
                bean.map!!["type"] = "1"
                bean.VHTypes = arrayListOf(VHType.VH_QA_LIST)
            } else {
                bean.map!!["type"] = "3"
                bean.VHTypes = arrayListOf(VHType.VH_NEWS_LIST)
            }
            bean.apiInfo = RequestApiInfo.NEWS_QA_LIST
            // This needs the fragment to be attached to an activity, which holds while
            // onCreateView runs.
            bean.dividerHeight = activity!!.resources.getDimension(R.dimen.horizontal_line_higher).toInt()
            fragments.add(CommonListFragment.newInstance(bean))
        }
        // The pages belong to this fragment's own manager, so they are restored with it.
        viewPager?.adapter = ExamplePagerAdapter(childFragmentManager, fragments)
        initMagicIndicator(magicIndicator)
    }

    abstract fun isQa(): Boolean
}
