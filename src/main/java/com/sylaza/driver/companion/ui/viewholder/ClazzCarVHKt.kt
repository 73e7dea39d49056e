/*
 * Opens the year and displacement list for a chosen clazz, with rows loaded from
 * YEAR_DISPLACEMENT_LIST using the clazz id. Before launching, it records the clazz, the factory
 * and a combined label on the shared title bean, then passes that bean along under "bean".
 */
package com.sylaza.driver.companion.ui.viewholder

import android.os.Bundle
import com.sylaza.driver.companion.R
import com.sylaza.driver.companion.bean.ClazzBean
import com.sylaza.driver.companion.bean.CommonListBean
import com.sylaza.driver.companion.bean.SelectCarTitleBean
import com.sylaza.driver.companion.field.RequestCodeNew
import com.sylaza.driver.companion.net.RequestApiInfo
import com.sylaza.driver.companion.ui.activity.base.PageType
import com.sylaza.driver.companion.ui.activity.base.startCommonList

fun startDisplacement(titleBean: SelectCarTitleBean, clazzBean: ClazzBean) {
    CommonListBean(
        vhTypes = arrayOf(VHType.VH_YEAR)
    ).also {
        // The id is required: a clazz with a null id throws here, before any page opens.
        it.map = hashMapOf("id" to clazzBean.id!!)
        it.title = "选择爱车型号"
        it.apiInfo = RequestApiInfo.YEAR_DISPLACEMENT_LIST
        it.layoutId = R.layout.activity_select_car
        it.pageType = PageType.car_top
        // titleBean is changed in place, so the caller's instance carries these ids and labels
        // too.
        titleBean.clazzId = clazzBean.id
        titleBean.factoryId = clazzBean.factory
        // Joins the existing left text and the clazz name with a hyphen; for example, "Brand" and
        // "Model" give "Brand-Model".
        titleBean.rightText = titleBean.leftText + "-" + clazzBean.name
        it.startCommonList(
            RequestCodeNew.WAIT_FISISH.code,
            Bundle().apply {
                putSerializable("bean", titleBean)
            }
        )
    }
}
