/*
 * Names list-screen features, one bit each by ordinal, so enDivider (ordinal 2) gets 4; reordering
 * changes values.
 */
package com.sylaza.driver.companion.ui.activity.base

import java.io.Serializable

enum class BaseRVAuth: Serializable{
    enPullToRefresh,    //	控件拉动刷新
    enMore,        ///获取更多
    enDivider,       //画分割线
    enBackRefresh,   // 当activity.onResult时刷新
    enAutoRefresh,           //新开需要刷新的
    ;
    // 每个权限占一个二进制位
    var authInt: Int = 1 shl ordinal

}
