/*
 * Serializable car factory record holding an id, a date and its ClazzBean list.
 */
package com.sylaza.driver.companion.bean

import com.sylaza.bean.ObjectBean
import java.io.Serializable

class CarFactoryBean: ObjectBean(), Serializable {

    var clazzs:ArrayList<ClazzBean>?=null

    var date:Long?=null
    var id:String?=null
}
