package com.sylaza.driver.companion.mvp.presenter.info

import com.sylaza.mvp.view.InfoBindView

/**
 * Declares no entries, so no OrderAuth value can be passed anywhere.
 */
enum class OrderAuth(var getInfoBindView: () -> InfoBindView<*, *>, var mGravity: Int? = null, var mTagText: String? = null) : Auth, IInfoView {
    ;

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
