/*
 * Plain mutable holder of action fields: every String field starts null and both Int fields start
 * at 0.
 */
package com.sylaza.driver.companion.bean

class Action {
    var id:String?=null
    var icon:String?=null
    var url:String?=null
    var callBackCommand:String?=null
    var title:String?=null
    var text:String?=null
    var shareType:Int=0
    var shareId:String?=null
    var type:Int=0
    var tel:String?=null//电话号
}
