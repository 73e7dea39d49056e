/*
 * Wrapper around one nullable Province list, which is null until assigned.
 */
package com.sylaza.driver.companion.bean

class Citys {
    var citylist:ArrayList<Province>?=null
}
