/*
 * Presenter that hands the given ProductAuth entries to InfoBindP, typed for ProductBean.
 */
package com.sylaza.driver.companion.mvp.presenter.info

import com.sylaza.driver.companion.bean.ProductBean

class ProductInfoP(vararg authorities: ProductAuth) : InfoBindP<ProductAuth, ProductBean>(authorities) {


}
