/*
 * Presenter for OrderBean; OrderAuth declares no entries, so only an empty list can be passed.
 */
package com.sylaza.driver.companion.mvp.presenter.info

import com.sylaza.driver.companion.bean.OrderBean

class OrderInfoP(vararg authorities: OrderAuth) : InfoBindP<OrderAuth, OrderBean>(authorities) {
}
