/*
 * Shows the news categories as tabbed lists, building the pager and title strip once, the first
 * time the view is created.
 */
package com.sylaza.driver.companion.ui.activity.qa

import android.os.Bundle
import android.support.v4.view.ViewPager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.sylaza.driver.companion.R
import net.lucode.hackware.magicindicator.MagicIndicator

class NewsFragment : BaseNewsQaFragment() {

    override fun isQa(): Boolean = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The inflated view is cached, so a later onCreateView returns it without rebuilding the
        // pages; viewPager is set before setViewPager because that method uses it.
        if (mView == null) {
            mView = inflater.inflate(R.layout.fragment_news, null)
            viewPager = mView!!.findViewById<ViewPager>(R.id.view_pager1)
            setViewPager(mView!!.findViewById<MagicIndicator>(R.id.magic_indicator1))
        }
        return mView
    }
}
