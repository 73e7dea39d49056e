/*
 * Oil product view that inflates its layout, hides the more-brand label and binds an OilInfoP for
 * icon, name, amount and number. setData stores a price callback and pushes the ProductBean into
 * that presenter.
 */
package com.sylaza.driver.companion.ui.views

import android.content.Context
import android.widget.FrameLayout
import android.widget.TextView
import com.sylaza.driver.companion.R
import com.sylaza.driver.companion.bean.ProductBean
import com.sylaza.driver.companion.mvp.presenter.info.OilAuth
import com.sylaza.driver.companion.mvp.presenter.info.OilInfoP
import com.sylaza.util.createView
import com.sylaza.util.gone

class OilView:FrameLayout {
    constructor(context: Context):super(context) {
        addView(createView(R.layout.view_oil))
        findViewById<TextView>(R.id.oil_more_brand).gone()
        infoP.bindView(this)
    }

    /**
     * Set only by setData; reading it earlier throws.
     */
    lateinit var onPriceChange: (Double) -> Unit

    fun setData(oilBean: ProductBean, onPriceChange: (Double) -> Unit): OilView {
        this.onPriceChange = onPriceChange
        infoP.setData(oilBean)
        return this
    }

    var infoP = OilInfoP(OilAuth.ICON, OilAuth.NAME, OilAuth.AMOUNT, OilAuth.NUM)
}
