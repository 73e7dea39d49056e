/*
 * Serializable car selection title plus the chosen brand, factory, class, year and displacement
 * ids, all null by default.
 */
package com.sylaza.driver.companion.bean

import java.io.Serializable

class SelectCarTitleBean : Serializable {

    var leftText: String? = null //选择的文字
    var rightText: String? = null //标题
    var logo: String? = null
    var brandId: String? = null
    var factoryId: String? = null
    var clazzId: String? = null
    var yearId: String? = null
    var displacementId: String? = null

    constructor()
    /**
     * Copies only id, name and logo from the brand; the other ids stay null.
     */
    constructor(brandBean: BrandBean){
        brandId = brandBean.id
        leftText = brandBean.name
        logo = brandBean.logo
    }
}
