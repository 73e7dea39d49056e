/*
 * Helpers that open the common-list panel through PanelManager with a CommonListBean stored in the
 * bundle under Intent_TAG. They open it either plainly or for a result.
 */
@file:JvmName("CommonListActivityKt")

package com.sylaza.driver.companion.ui.activity.base

import android.os.Bundle
import com.sylaza.driver.companion.bean.CommonListBean
import com.sylaza.driver.companion.common.panel.PanelInfo
import com.sylaza.driver.companion.common.panel.PanelManager

/**
 * CommonListActivity.initIntent reads the bean with this same key, so changing it here also
 * changes where the bean is read from.
 */
var Intent_TAG = "common_list_bean"

fun startCommonList(tabFilter: CommonListBean, requestCode: Int? = null, bundle: Bundle = Bundle()) {
    bundle.putSerializable(Intent_TAG, tabFilter)
    // A null requestCode opens the panel without expecting a result, and any integer opens it for
    // a result.
    when (requestCode) {
        null -> {
            PanelManager.getInstance().switchPanel(PanelInfo.ID_COMMON_LIST, bundle)

        }
        else -> {
            PanelManager.getInstance().switchPanelForResult(PanelInfo.ID_COMMON_LIST, requestCode, bundle)
        }

    }
}

/**
 * Without a separate JVM name, this extension and the top-level function would both compile to the
 * same static signature (CommonListBean, Integer, Bundle).
 */
@JvmName("startCommonListOf")
fun CommonListBean.startCommonList(requestCode: Int? = null, bundle: Bundle = Bundle()) = startCommonList(this, requestCode, bundle)
