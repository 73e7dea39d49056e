/*
 * Question-and-answer tab that reuses its news/QA base, returning true from isQa and wiring its
 * own pager and indicator.
 */
package com.sylaza.driver.companion.ui.activity.qa

import android.os.Bundle
import android.support.v4.view.ViewPager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.sylaza.driver.companion.R
import net.lucode.hackware.magicindicator.MagicIndicator

class QAFragment : BaseNewsQaFragment() {
    override fun isQa(): Boolean {
        return true
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The view is inflated once and kept in mView, so later calls return the same view with
        // its pager already set up.
        if (mView == null) {
            mView = inflater.inflate(R.layout.fragment_qa, null)
            viewPager = mView!!.findViewById<ViewPager>(R.id.view_pager2)
            setViewPager(mView!!.findViewById<MagicIndicator>(R.id.magic_indicator2))
        }
        return mView
    }
}
