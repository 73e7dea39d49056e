/*
 * Serializable service record grouping a plan name and type, two product lists (oils and
 * products), a date timestamp and a paid flag.
 */
package com.sylaza.driver.companion.bean

import java.io.Serializable
import java.util.ArrayList

@SuppressWarnings("serial")
class InnerServicesBean : Serializable {
    var name: String? = null
    var id:String? = null
    var oils: ArrayList<ProductBean>? = null
    var type: Int = 0 //计划维修类型
    var plan: String? = null//计划维修名称
    var date:Long = 0
    var products:List<ProductBean>? = null
    var pay:Boolean = false
}
