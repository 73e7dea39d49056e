/*
 * Presenter that binds ProductBean fields through whichever OilAuth entries the caller passes.
 */
package com.sylaza.driver.companion.mvp.presenter.info

import com.sylaza.driver.companion.bean.ProductBean

class OilInfoP(vararg authorities: OilAuth) : InfoBindP<OilAuth, ProductBean>(authorities) {
}
