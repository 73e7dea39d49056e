/*
 * Row view that inflates a product layout and shows a ProductBean's name, keeping the bean in
 * productBean for callers. It has only a context constructor, so it cannot be inflated from XML.
 */
package com.sylaza.driver.companion.ui.views

import android.content.Context
import android.widget.FrameLayout
import android.widget.TextView
import com.sylaza.driver.companion.R
import com.sylaza.driver.companion.bean.ProductBean
import com.sylaza.util.createView

class ProductView: FrameLayout {
    var productBean: ProductBean? = null

    constructor(context: Context): super(context) {
        addView(createView(R.layout.item_service_children))
    }

    fun setData(productBean: ProductBean, edit: Boolean) {
        this.productBean = productBean
        findViewById<TextView>(R.id.product_name).text = productBean.name
    }
}
