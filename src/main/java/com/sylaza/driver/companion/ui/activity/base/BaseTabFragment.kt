/*
 * Shows a row of tab titles above a pager of list pages, both built from a TabFragmentBean passed
 * in through newInstance. onCreateView reads the bean and inflates the layout. onActivityCreated
 * then builds the pages and the indicator, and fires the optional request. The request's result
 * fills each page's adapter by index. refreshSelect later lets a host refresh whichever page is
 * showing.
 */
package com.sylaza.driver.companion.ui.activity.base

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.view.ViewPager
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.sylaza.base.CommonResp
import com.sylaza.driver.companion.R
import com.sylaza.driver.companion.adapter.ExamplePagerAdapter
import com.sylaza.driver.companion.bean.CommonListBean
import com.sylaza.driver.companion.bean.TabFragmentBean
import com.sylaza.driver.companion.interfaces.IRespList
import com.sylaza.driver.companion.net.CommonRequest

import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView

/**
 * Keeps its inflated view and page fragments as fields, so a recreated view reuses both.
 */
class BaseTabFragment : Fragment() {
    internal var mView: View? = null
    var tabFragmentBean: TabFragmentBean? = null
    val fragments = ArrayList<CommonListFragment>()
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The bean is re-read on every onCreateView under the same "bean" key that newInstance
        // writes.
        if (arguments != null && arguments!!.getSerializable("bean") is TabFragmentBean) {
            tabFragmentBean = arguments!!.getSerializable("bean") as TabFragmentBean
        }
        if (mView == null) {
            // A custom layoutId must still contain magic_indicator and view_pager, because later
            // steps look up both ids.
            mView = if (tabFragmentBean != null && tabFragmentBean!!.layoutId != null) {
                inflater.inflate(tabFragmentBean?.layoutId!!, null)
            } else {
                inflater.inflate(R.layout.activity_base_tab, null)
            }
        }
        return mView
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)


        val magicIndicator: MagicIndicator = view!!.findViewById(R.id.magic_indicator)
        setViewPager(magicIndicator)

        // A fragment not made by newInstance has no bean here and throws, so newInstance is the
        // required way in.
        requestData(tabFragmentBean!!)
    }

    /**
     * Nothing is requested when api is null; the pages then stay as built.
     */
    private fun requestData(tabFragmentBean: TabFragmentBean) {
        if (tabFragmentBean.api != null) {
            object : CommonRequest<CommonResp>(activity!!, tabFragmentBean.api!!, tabFragmentBean.map, false) {
                override fun onSuccess(result: CommonResp?) {
                    // Only results that implement IRespList are used; any other result is dropped
                    // silently.
                    if (result is IRespList) {
                        // each tab page gets the list at its own index
                        var i = 0
                        for(fragment in fragments){
                            // Each page's adapter must already exist when the response arrives.
                            // With three pages, page 0 gets getList(0) and page 2 gets getList(2).
                            fragment.adapter!!.addDataList(result.getList(i++))
                            fragment.adapter!!.notifyDataSetChanged()
                        }
                    }
                }

            }
        }
    }

    fun setViewPager(magicIndicator: MagicIndicator) {
        if (tabFragmentBean != null && tabFragmentBean!!.tabItems != null) {

            // The pages are built once; a recreated view (onActivityCreated again) reuses them.
            if (fragments.isEmpty()) for (bean in tabFragmentBean!!.tabItems!!) {
                fragments.add(CommonListFragment.newInstance(bean))
            }

            // The adapter is set before the indicator is bound, and currentItem is set after, so
            // the indicator starts on the chosen tab. The pages belong to this fragment's own
            // manager, so they go and come back with it.
            view!!.findViewById<ViewPager>(R.id.view_pager).adapter = ExamplePagerAdapter(childFragmentManager, fragments)
            initMagicIndicator(magicIndicator)
            view!!.findViewById<ViewPager>(R.id.view_pager).currentItem = tabFragmentBean!!.currentIndex
        }
    }

    /**
     * Nothing is set up without tabItems; with them, the title count equals the page count, since
     * both come from tabItems.
     */
    fun initMagicIndicator(magicIndicator: MagicIndicator) {
        if (tabFragmentBean != null && tabFragmentBean!!.tabItems != null) {

            magicIndicator.setBackgroundColor(Color.parseColor("#ffffff"))
            val commonNavigator = CommonNavigator(activity)
            // Adjust mode spreads the titles across the bar's width instead of making it scroll.
            commonNavigator.isAdjustMode = true
            commonNavigator.adapter = object : CommonNavigatorAdapter() {
                override fun getCount(): Int {
                    return tabFragmentBean!!.tabItems!!.size
                }

                override fun getTitleView(context: Context, index: Int): IPagerTitleView {

                    val colorTransitionPagerTitleView = ColorTransitionPagerTitleView(context)
                    colorTransitionPagerTitleView.normalColor = Color.parseColor("#000000")
                    // Color.parseColor throws on a malformed string, so a bad selectedColor fails
                    // here and in getIndicator.
                    colorTransitionPagerTitleView.selectedColor = Color.parseColor(getCustomColor("#05a2ea"))
                    colorTransitionPagerTitleView.text = tabFragmentBean!!.tabItems!![index].title
                    // A tap only moves the pager; the binding below then carries the change back
                    // to the indicator.
                    colorTransitionPagerTitleView.setOnClickListener { view!!.findViewById<ViewPager>(R.id.view_pager).currentItem = index }
                    return colorTransitionPagerTitleView
                }

                override fun getIndicator(context: Context): IPagerIndicator {
                    val indicator = LinePagerIndicator(context)
                    // The underline is as wide as its title's text rather than the whole tab.
                    indicator.mode = LinePagerIndicator.MODE_WRAP_CONTENT
                    indicator.setColors(Color.parseColor(getCustomColor("#05a2ea")))
                    return indicator
                }
            }
            magicIndicator.navigator = commonNavigator
            // Forwards the pager's scroll and selection events so the titles' colours and the line
            // follow swipes.
            ViewPagerHelper.bind(magicIndicator, view!!.findViewById(R.id.view_pager))
        }
    }

    /**
     * Returns selectedColor when it is neither null nor empty, else the default. For example,
     * "#ff0000" gives red, and null or "" gives "#05a2ea".
     */
    fun getCustomColor(default: String): String {
        var color = default
        if (!TextUtils.isEmpty(tabFragmentBean!!.selectedColor)) {
            color = tabFragmentBean!!.selectedColor!!
        }
        return color
    }

    companion object {
        /**
         * Stores the bean under "bean", which onCreateView reads back, including after the system
         * recreates the fragment.
         */
        fun newInstance(tabFragment: TabFragmentBean): BaseTabFragment {
            val fragment = BaseTabFragment()
            val args = Bundle()
            args.putSerializable("bean", tabFragment)
            fragment.arguments = args
            return fragment
        }
    }

    fun refreshSelect(){
        // Uses the pager's current index into fragments, so it needs the view and the built pages.
        // With page 1 showing, fragments[1] is told to refresh.
        fragments[view!!.findViewById<ViewPager>(R.id.view_pager).currentItem].setRefreshing(true)
    }
}
