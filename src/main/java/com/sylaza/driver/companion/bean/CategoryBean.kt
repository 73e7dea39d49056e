/*
 * Category record whose id is lateinit, so reading it before assignment throws.
 */
package com.sylaza.driver.companion.bean

import com.sylaza.bean.ObjectBean

class CategoryBean()  : ObjectBean(){
    lateinit var id:String
    var type:Int?=null
}
