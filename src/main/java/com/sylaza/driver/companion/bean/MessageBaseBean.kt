/*
 * Open CommonBaseBean whose getCId returns id and whose getCDate returns date as a decimal string,
 * "0" when unset.
 */
package com.sylaza.driver.companion.bean

open class MessageBaseBean : CommonBaseBean() {
    var date = 0L // 日期

    var id: String? = null // id

    override fun getCId(): String? = id

    override fun getCDate(): String = date.toString()
}
