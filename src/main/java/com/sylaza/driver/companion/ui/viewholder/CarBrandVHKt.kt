/*
 * Flattens a brand's factories into one list of ClazzBeans and opens a common list page of
 * VH_CLAZZ rows over that prebuilt list. The brand is passed as a SelectCarTitleBean under "bean",
 * which ClazzCarVH reads back from the intent extras.
 */
package com.sylaza.driver.companion.ui.viewholder

import android.os.Bundle
import com.sylaza.driver.companion.R
import com.sylaza.driver.companion.bean.BrandBean
import com.sylaza.driver.companion.bean.ClazzBean
import com.sylaza.driver.companion.bean.CommonListBean
import com.sylaza.driver.companion.bean.SelectCarTitleBean
import com.sylaza.driver.companion.field.RequestCodeNew
import com.sylaza.driver.companion.ui.activity.base.PageType
import com.sylaza.driver.companion.ui.activity.base.startCommonList

fun gotoSelect(brandBean: BrandBean?) {
    // Returns without opening any page when the brand or its factory list is null.
    if (brandBean?.factories == null)
        return
    val list = ArrayList<ClazzBean>().apply {
        brandBean.factories!!.forEach {
            // Factories with a null clazz list add nothing; the rest add their clazzs in factory
            // order.
            if (it.clazzs != null) {
                it.clazzs!!.forEach { clazz ->
                    clazz.factoryName = it.name
                    add(clazz)
                }
            }
        }
    }
    CommonListBean(
        title = "选择爱车型号", vhTypes = arrayOf(VHType.VH_CLAZZ),
        layoutId = R.layout.activity_select_car
    ).apply {
        existDataList = list
        pageType = PageType.clazz
    }
        .startCommonList(
            RequestCodeNew.WAIT_FISISH.code, Bundle().apply {
                putSerializable("bean", SelectCarTitleBean(brandBean))
            }
        )
}
