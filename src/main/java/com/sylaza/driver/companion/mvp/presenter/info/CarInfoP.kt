/*
 * Hands the given CarAuth entries to InfoBindP, typed for CarBean.
 */
package com.sylaza.driver.companion.mvp.presenter.info

import com.sylaza.driver.companion.bean.CarBean

class CarInfoP(vararg authorities: CarAuth) : InfoBindP<CarAuth, CarBean>(authorities)
