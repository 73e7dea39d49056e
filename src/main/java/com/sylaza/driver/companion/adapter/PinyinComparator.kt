/*
 * Orders sortable items by their letters field, but only when both are BrandBean; any other pair
 * compares equal.
 */
package com.sylaza.driver.companion.adapter

import com.sylaza.driver.companion.bean.BrandBean
import com.sylaza.driver.companion.interfaces.ISort

import java.util.Comparator

class PinyinComparator:Comparator<ISort> {
    /**
     * 按首字母排序，"#" 排在最前，"@" 排在最后
     */
    override fun compare(o1: ISort, o2: ISort): Int {
        if(o1 is BrandBean && o2 is BrandBean) {
            return if (o1.letters == o2.letters) {
                0
            } else if ("@" == o1.letters || "#" == o2.letters) {
                1
            } else if ("#" == o1.letters || "@" == o2.letters) {
                -1
            } else {
                o1.letters!!.compareTo(o2.letters!!)
            }
        }
        return 0;
    }
}
