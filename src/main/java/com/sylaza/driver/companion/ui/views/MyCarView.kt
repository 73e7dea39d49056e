/*
 * Car page view that inflates its layout and binds a CarInfoP showing icon, long name and sell
 * name. setData hands a CarBean to that presenter, keeps it for later reads and returns the view
 * for chaining.
 */
package com.sylaza.driver.companion.ui.views

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import com.sylaza.driver.companion.R
import com.sylaza.driver.companion.bean.CarBean
import com.sylaza.driver.companion.mvp.presenter.info.CarAuth
import com.sylaza.driver.companion.mvp.presenter.info.CarInfoP
import com.sylaza.util.createView

class MyCarView: FrameLayout {
    constructor(context: Context): super(context) {
        addView(createView(R.layout.item_my_car_view_page))
        carInfoP.bindView(this)
    }

    constructor(context: Context, attributeSet: AttributeSet?): super(context, attributeSet) {
        addView(createView(R.layout.item_my_car_view_page))
        carInfoP.bindView(this)
    }

    constructor(context: Context, attributeSet: AttributeSet?, defStyleRes: Int): super(context, attributeSet, defStyleRes) {
        addView(createView(R.layout.item_my_car_view_page))
        carInfoP.bindView(this)
    }

    /**
     * Initialized before the constructor bodies run, so their bindView calls see it.
     */
    var carInfoP = CarInfoP(CarAuth.ICON, CarAuth.NAME_LONG, CarAuth.SELL_NAME)

    /**
     * Reading this before setData throws UninitializedPropertyAccessException.
     */
    lateinit var carBean: CarBean

    fun setData(carBean: CarBean):MyCarView {
        this.carBean = carBean
        carInfoP.setData(carBean)
        return this
    }
}
