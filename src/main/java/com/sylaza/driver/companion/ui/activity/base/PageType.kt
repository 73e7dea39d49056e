/*
 * The kinds of list page there are; CommonListActivity treats only single_select differently.
 */
package com.sylaza.driver.companion.ui.activity.base

enum class PageType {
    distribution, emergency, clazz, year, car_top, logs,select_oil,select_product,single_select
}
