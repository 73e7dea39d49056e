/*
 * Maps an article item's type string to a row layout for a recycler list.
 */
package com.sylaza.driver.companion.bean

import com.sylaza.base.recyclerview.IViewHolderType
import com.sylaza.bean.IVHTypeBean
import com.sylaza.driver.companion.ui.viewholder.VHType

class ArticleItemBean : IViewHolderType {
    var type: String? = null
    var text: String? = null
    var imgWidth: Int? = null
    var imgHeight: Int? = null
    /**
     * Matches type exactly and case-sensitively: "text" gives the text row and "img" the image
     * row; any other value, null included, gives null.
     */
    override fun getViewHolderType(): IVHTypeBean? {
        return if ("text" == type) {
            VHType.VH_NEWS_ITEM_TEXT
        } else if ("img" == type) {
            VHType.VH_NEWS_ITEM_IMAGE
        } else null
    }
}
