/*
 * Collection record whose id and date accessors read its own fields, and whose row layout comes
 * from its topic.
 */
package com.sylaza.driver.companion.bean

import com.sylaza.base.recyclerview.IViewHolderType
import com.sylaza.bean.IVHTypeBean

class CollectionBean  : CommonBaseBean(),IViewHolderType {
    var date: Long?=null
    var id: String? = null
    /**
     * A null date yields the string "null", because Kotlin's toString on a nullable value does
     * that.
     */
    override fun getCDate(): String = date.toString()
    override fun getCId(): String? = id
    var topic:PostBean?=null
    /**
     * Null when topic is null.
     */
    override fun getViewHolderType(): IVHTypeBean? =topic?.viewHolderType
}
