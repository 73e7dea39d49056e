/*
 * Supplies a binding view plus optional gravity and tag text.
 */
package com.sylaza.driver.companion.mvp.presenter.info

import com.sylaza.mvp.view.InfoBindView

interface IInfoView {
    val infoView: InfoBindView<*, *>?

    var gravity: Int?

    var tagText: String?
}
