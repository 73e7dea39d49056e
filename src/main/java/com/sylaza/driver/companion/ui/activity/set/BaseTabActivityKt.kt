/*
 * Packs the tab items and display options into a TabFragmentBean and asks PanelManager to switch
 * to the ID_BASE_TAB panel. The bean goes under the "bean" key, which is the key BaseTabActivity
 * reads, and a "right_type" int is added when a right type is given.
 */
@file:JvmName("BaseTabActivityKt")

package com.sylaza.driver.companion.ui.activity.set

import android.os.Bundle

import com.sylaza.driver.companion.base.RightType
import com.sylaza.driver.companion.bean.CommonListBean
import com.sylaza.driver.companion.bean.TabFragmentBean
import com.sylaza.driver.companion.common.panel.PanelInfo
import com.sylaza.driver.companion.common.panel.PanelManager
import com.sylaza.interfaces.IApi

import java.util.ArrayList
import java.util.HashMap

/**
 * Every parameter except commonListBeans has a default, and index defaults to 0, the first tab.
 */
fun startBaseTabActivity(commonListBeans: Array<CommonListBean>,
                         titleStr: String? = null,
                         selectedColorStr: String? = null,
                         layoutIdInt: Int? = null,
                         rightType: RightType? = null,
                         requestApi: IApi? = null,
                         requestMap: HashMap<String, String>? = null,
                         mRequestAtParent: Boolean = false,
                         index: Int = 0) {

    PanelManager.getInstance().switchPanel(PanelInfo.ID_BASE_TAB, Bundle().apply {
        putSerializable("bean", TabFragmentBean().apply {
            this.title = titleStr
            // tabItems starts as a new empty list so the loop below can append with !!, and the
            // items keep the array's order.
            tabItems = ArrayList()
            this.selectedColor = selectedColorStr
            this.layoutId = layoutIdInt
            this.api = requestApi
            this.map = requestMap
            this.requestAtParent = mRequestAtParent
            this.currentIndex = index

            commonListBeans.forEach {
                this.tabItems!!.add(it)
            }

        })
        // The key is put only when rightType is given, so otherwise the receiver finds no
        // "right_type" entry at all.
        if (rightType != null) {
            putInt("right_type", rightType.index())
        }
    })
}
