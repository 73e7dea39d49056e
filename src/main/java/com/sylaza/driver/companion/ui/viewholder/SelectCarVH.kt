/*
 * Row in a car picker that shows the car's icon, long name and sale name. Tapping the row returns
 * the bound CarBean to the caller as an activity result and closes the picker. setData must have
 * run for dataBean to hold the car being returned.
 */
package com.sylaza.driver.companion.ui.viewholder

import android.content.Intent
import android.view.View
import com.sylaza.driver.companion.R
import com.sylaza.driver.companion.adapter.BaseViewHolder
import com.sylaza.driver.companion.bean.CarBean
import com.sylaza.driver.companion.field.RequestCodeNew
import com.sylaza.driver.companion.mvp.presenter.info.CarAuth
import com.sylaza.driver.companion.mvp.presenter.info.CarInfoP
import com.sylaza.interfaces.BaseViewHolderWrapper
import java.io.Serializable

class SelectCarVH : BaseViewHolderWrapper() {
    override fun getViewHolder(): BaseViewHolder<*> {
        return object : BaseViewHolder<CarBean>(R.layout.vh_select_car, inflater, parent, activity) {

            var carInfoP = CarInfoP(
                CarAuth.ICON,
                CarAuth.NAME_LONG,
                CarAuth.SELL_NAME
            )

            init {
                carInfoP.bindView(itemView)
                itemView.setOnClickListener(object : View.OnClickListener{
                    override fun onClick(v: View?) {
                        val intent = Intent()
                        // The car travels under the "bean" extra as a Serializable, so the caller
                        // reads it back with that key.
                        intent.putExtra("bean", dataBean as Serializable)
                        // The result code is the SELECT_CAR code, not a standard OK code, so the
                        // caller has to match on that value when it receives the result.
                        activity.setResult(RequestCodeNew.SELECT_CAR.code, intent)
                        activity.finish()
                    }
                })
            }

            override fun setData(data: CarBean) {
                super.setData(data)
                carInfoP.setData(data)
            }
        }
    }
}
