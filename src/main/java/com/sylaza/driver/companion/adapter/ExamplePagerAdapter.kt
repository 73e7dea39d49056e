package com.sylaza.driver.companion.adapter

import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentPagerAdapter

/**
 * One page per fragment, in list order, so page i matches tab i of the indicator.
 */
class ExamplePagerAdapter(fm: FragmentManager, private val fragments: List<Fragment>) : FragmentPagerAdapter(fm) {

    /**
     * FragmentPagerAdapter calls this only for a page it holds no fragment for yet, so list order
     * must not change once pages are shown.
     */
    override fun getItem(position: Int): Fragment = fragments[position]

    override fun getCount(): Int = fragments.size
}
