package com.sylaza.driver.companion.bean

open class MessageBaseBean : CommonBaseBean() {
    var date = 0L // 日期

    var id: String? = null // id

    /**
     * Exposes id as the common id used by the base bean.
     */
    override val cId: String?
        get() = id

    override val cDate: String
        get() = date.toString()
}
