/*
 * Holds the user's default car and the recommended upkeep items in a lazily created shared
 * instance, reached through instance or getInstance(). Assigning carBean also passes the value to
 * LoginUtil.setDefaultCar.
 */
package com.sylaza.driver.companion.utils

import com.sylaza.driver.companion.bean.CarBean
import com.sylaza.driver.companion.bean.UpkeepContentBean
import com.sylaza.driver.companion.common.panel.PanelInfo
import com.sylaza.driver.companion.common.panel.PanelManager

/**
 * 用户选择的默认车辆
 */
open class DefaultCar {

    companion object {
        private val instance: DefaultCar by lazy { DefaultCar() }
    }

    val instance: DefaultCar
        @JvmName("instanceValue") get() = Companion.instance

    fun getInstance(): DefaultCar = instance

    /**
     * 获取默认车辆信息
     */
    var carBean: CarBean? = null
    set(value) {
        field = value
        LoginUtil.setDefaultCar(value)
    }

    //车辆保养项推荐
    var upkeepContents: ArrayList<UpkeepContentBean>? = null

    /**
     * 是否需要跳转到添加车辆界面
     */
    val isGotoAddCar: Boolean
        /**
         * Reading this property calls isGotoAddCar(), so it can switch panels.
         */
        @JvmName("isGotoAddCarValue") get() = isGotoAddCar()

    fun isGotoAddCar() : Boolean {
        // This reads the shared instance's carBean, not this object's. When no car is set, it
        // switches to the brand-list panel before returning true.
        if (DefaultCar().instance.carBean != null) {
            return false
        } else {
            PanelManager.instance.switchPanel(PanelInfo.ID_BRAND_LIST)
            return true
        }
    }

}
