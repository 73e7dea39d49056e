/*
 * Each entry holds a factory that builds an image or text binder, which writes one ProductBean
 * value into one layout id. OilInfoP receives these entries as its authorities. Gravity and tag
 * text come only from the constructor, and no entry sets them.
 */
package com.sylaza.driver.companion.mvp.presenter.info

import com.sylaza.driver.companion.R
import com.sylaza.driver.companion.bean.ProductBean
import com.sylaza.mvp.view.ImageInfoBindView
import com.sylaza.mvp.view.InfoBindView
import com.sylaza.mvp.view.TextInfoBindView
import com.sylaza.util.toStringWithOut0

enum class OilAuth(var getInfoBindView: () -> InfoBindView<*, *>, var mGravity: Int? = null, var mTagText: String? = null) : Auth, IInfoView {

    ICON({
        object : ImageInfoBindView<ProductBean>(R.id.oil_logo, { it.logo }) {}
    }),
    NAME({
        object : TextInfoBindView<ProductBean>(R.id.oil_name, { it.name }) {}
    }),
    AMOUNT({
        object : TextInfoBindView<ProductBean>(R.id.oil_amount, {
            /**
             * Lists each size whose count is positive. For example, oil1LNum 2 and oil4LNum 0
             * gives "1L装:¥", then price1L, " x", the formatted 2 and a trailing space. When both
             * counts are zero it falls back to "¥" plus amount.
             */
            if (it.oil1LNum > 0 || it.oil4LNum > 0) "${if (it.oil1LNum > 0) "1L装:¥${it.price1L} x${it.oil1LNum.toStringWithOut0()} " else ""}${if (it.oil4LNum > 0) "4L装:¥${it.price4L} x${it.oil4LNum.toStringWithOut0()}" else ""}" else "¥${it.amount}"
        }) {}
    }),
    NUM({
        // Shows "x1" only when both size counts are zero, the same case in which AMOUNT prints the
        // plain amount.
        object : TextInfoBindView<ProductBean>(R.id.oil_num, { if (it.oil1LNum > 0 || it.oil4LNum > 0) "" else "x1" }) {}
    });

    /**
     * Calls the factory on every read, so each access builds a new binder object.
     */
    override val infoView: InfoBindView<*, *>?
        get() = getInfoBindView()

    // Values come from the constructor; assignments through the interface are ignored.
    override var tagText: String?
        get() = mTagText
        set(value) {}

    override var gravity: Int?
        get() = mGravity
        set(value) {}

}
