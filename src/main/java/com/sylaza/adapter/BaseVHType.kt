package com.sylaza.adapter

/**
 * Links a view type id to the wrapper class created for it.
 */
interface BaseVHType {

    val vHType: Int
    val vHClass: Class<*>
    var selectParentId : Int
    var gravity : Int
}
