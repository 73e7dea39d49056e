/*
 * Reading categories before it is assigned throws UninitializedPropertyAccessException.
 */
package com.sylaza.driver.companion.net.resp

import com.sylaza.driver.companion.bean.CategoryBean

class CategoriesResp {
    lateinit var categories: MutableList<CategoryBean>
}
