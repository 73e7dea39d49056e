/*
 * Pager adapter that serves a list of prebuilt views. Each page's key object is the view itself:
 * it is added to the pager on instantiate and removed on destroy. The list may be absent, in which
 * case the count is zero.
 */
package com.sylaza.driver.companion.adapter

import android.support.v4.view.PagerAdapter
import android.support.v4.view.ViewPager
import android.view.View
import android.view.ViewGroup

import java.util.ArrayList

class ViewsViewPagerAdapter() : PagerAdapter() {
    constructor(viewList: ArrayList<View>) : this() {
        this.viewList = viewList;
    }

    fun clear(){
        if(viewList != null) {
            viewList!!.clear();
        }
    }
    // 传入 null 时保留原有列表
    var viewList: ArrayList<View>? = null
        set(value) {
            if (value != null) {
                field = value;
            }
        }


    fun getViewAt(index: Int): View? {
        // An index at or past the size returns null instead of throwing.
        return if (null != viewList && index < viewList!!.size) viewList!!.get(index) else null

    }

    override fun getCount(): Int {
        if (viewList != null) {
            return viewList!!.size;
        } else {
            return 0;
        }

    }

    override fun isViewFromObject(view: View, obj: Any): Boolean {
        // Identity matching works because instantiateItem returns the page view itself as its key.
        return view === obj;
    }

    override fun instantiateItem(container: View, position: Int): Any {
        (container as ViewPager).addView(viewList!!.get(position), 0);
        return viewList!!.get(position);

    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        container.removeView(obj as View);
        println("delete......");
    }
}
