/*
 * Each entry holds a factory that builds a binder copying one ProductBean field into a fixed view
 * id, and infoView calls that factory on every read, so each read gets a new binder object.
 */
package com.sylaza.driver.companion.mvp.presenter.info

import com.sylaza.driver.companion.R
import com.sylaza.driver.companion.bean.ProductBean
import com.sylaza.mvp.view.ImageInfoBindView
import com.sylaza.mvp.view.InfoBindView
import com.sylaza.mvp.view.TextInfoBindView

/**
 * mGravity and mTagText default to null, and none of the three entries sets them.
 */
enum class ProductAuth(var getInfoBindView: () -> InfoBindView<*, *>, var mGravity: Int? = null, var mTagText: String? = null)
    : Auth , IInfoView{

    ICON({
        object : ImageInfoBindView<ProductBean>(R.id.product_logo, { it.logo }) {
        }
    }),
    NAME({
        object : TextInfoBindView<ProductBean>(R.id.product_title, { it.name }) {
        }
    }),
    AMOUNT({
        // The price is prefixed with a yuan sign, so a price of 12 is shown as ¥12.
        object : TextInfoBindView<ProductBean>(R.id.product_price, { "¥${it.price}" }) {
        }
    });

    override val infoView: InfoBindView<*, *>?
        get() = getInfoBindView()

    // gravity and tag text are fixed per entry; assignments are ignored
    override var tagText: String?
        get() = mTagText
        set(value) {}

    override var gravity: Int?
        get() = mGravity
        set(value) {}
}
