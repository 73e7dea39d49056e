/*
 * Header view that binds a CarInfoP (icon and name) to its inflated layout and fills it from a
 * CarBean stored under "bean" in an Intent's extras. It also writes the bean's travel into the
 * mileage label, e.g. travel 1200 shows 实际里程1200km.
 */
package com.sylaza.driver.companion.ui.views

import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.TextView
import com.sylaza.driver.companion.R
import com.sylaza.driver.companion.bean.CarBean
import com.sylaza.driver.companion.mvp.presenter.info.CarAuth
import com.sylaza.driver.companion.mvp.presenter.info.CarInfoP
import com.sylaza.util.createView

class LogHeadView: FrameLayout {

    constructor(context: Context): super(context) {
        addView(createView(R.layout.view_log_head))
        carInfoP.bindView(this)
    }

    constructor(context: Context, attributeSet: AttributeSet?): super(context, attributeSet) {
        addView(createView(R.layout.view_log_head))
        carInfoP.bindView(this)
    }

    constructor(context: Context, attributeSet: AttributeSet?, defStyleAttrs: Int): super(context, attributeSet, defStyleAttrs) {
        addView(createView(R.layout.view_log_head))
        carInfoP.bindView(this)
    }

    /**
     * Property initializers run before any secondary constructor body, so the bindView calls above
     * already see this presenter.
     */
    var carInfoP = CarInfoP(CarAuth.ICON, CarAuth.NAME)

    fun setData(intent: Intent?): LogHeadView {
        intent?:let { return this }


        // A null intent returns early; a non-null one without extras throws here, and a missing or
        // non-CarBean value leaves the view unchanged.
        val bean = intent.extras!!.getSerializable("bean")
        if (bean is CarBean) {
            carInfoP.setData(bean)
            findViewById<TextView>(R.id.car_travel).text = "实际里程${bean.travel}km"
        }
        return this
    }
}
