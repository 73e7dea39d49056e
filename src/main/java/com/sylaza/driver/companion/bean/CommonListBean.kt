/*
 * Holds the settings for one CommonList screen: title, test data, API, view holder types, layout,
 * paddings, divider, background, page type and an authority bitmask. The constructor copies the
 * given view holder types into VHTypes and starts authority at enMore's bit. After that, setAuth
 * adds further bits and checkAuth tests them. The chained set* methods return the same instance,
 * so settings can be applied one after another right after construction.
 */
package com.sylaza.driver.companion.bean

import com.sylaza.driver.companion.ui.activity.base.BaseRVAuth
import com.sylaza.driver.companion.ui.activity.base.PageType
import com.sylaza.driver.companion.ui.activity.base.TestData
import com.sylaza.driver.companion.ui.viewholder.VHType
import com.sylaza.interfaces.IApi
import java.io.Serializable
import java.util.ArrayList
import java.util.HashMap

/**
 * CommonList中item特有的字段放在这里
 */
class CommonListBean(
    var title: String? = null,          //标题
    var testData: TestData? = null,     //测试数据
    var apiInfo: IApi? = null,          //api接口
    vhTypes: Array<VHType> = arrayOf(), //item的ViewHolder类型
    var layoutId: Int? = null           //自定义layout
) : Serializable {
    var paddingTop: Int = 0
    var paddingBottom: Int = 0
    var paddingLeft: Int = 0
    var paddingRight: Int = 0
    var dividerHeight: Int = 0
    var backgroundColor: Any? = null     //color
    var rightText: String? = null
    var spanCount: Int
    var existDataList: List<Serializable>? = null
    var pageType: PageType? = null


    // 权限位之和，用checkAuth按位判断
    internal var authority: Int = 0
    var map: HashMap<String, String>? = null

    var VHTypes = ArrayList<VHType>()

    /**
     * The vararg-style array is copied element by element into a mutable ArrayList, so later
     * additions to VHTypes do not touch the caller's array.
     */
    init {
        for (vhType in vhTypes)
            VHTypes.add(vhType)
        // Every bean starts with enMore granted, and setAuth only adds to this sum.
        authority = BaseRVAuth.enMore.authInt
        spanCount = 1
    }

    fun setAuth(vararg auth: BaseRVAuth): CommonListBean {
        for (au in auth) {
            // Each flag's value is added to the running sum that checkAuth later masks.
            this.authority += au.authInt
        }
        return this
    }

    fun setTitle(title: String?) = apply { this.title = title }

    fun setTestData(testData: TestData?) = apply { this.testData = testData }

    fun setApiInfo(apiInfo: IApi?) = apply { this.apiInfo = apiInfo }

    /**
     * Replaces the list built in init instead of appending to it.
     */
    fun setVHTypes(vhTypes: ArrayList<VHType>) = apply { this.VHTypes = vhTypes }

    fun setMap(map: HashMap<String, String>?) = apply { this.map = map }

    fun setPaddingTop(paddingTop: Int) = apply { this.paddingTop = paddingTop }

    fun setPaddingBottom(paddingBottom: Int) = apply { this.paddingBottom = paddingBottom }

    fun setDividerHeight(dividerHeight: Int) = apply { this.dividerHeight = dividerHeight }

    fun setPageType(pageType: PageType?) = apply { this.pageType = pageType }

    fun checkAuth(auth: BaseRVAuth): Boolean {
        // Passes only when every bit of the flag is set. For example, authority 5 (1+4) passes a
        // flag of 4 but fails a flag of 2.
        return (authority and auth.authInt) == auth.authInt
    }

}
