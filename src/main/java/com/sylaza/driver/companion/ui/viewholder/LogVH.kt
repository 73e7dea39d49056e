/*
 * Binds one OrderBean to a log row. The row shows the car's travel distance, the order date in two
 * formats and the inner service names. Tapping the row opens the order detail panel with the order
 * id in a Bundle.
 */
package com.sylaza.driver.companion.ui.viewholder

import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.sylaza.driver.companion.R
import com.sylaza.driver.companion.adapter.BaseViewHolder
import com.sylaza.driver.companion.bean.OrderBean
import com.sylaza.driver.companion.common.panel.PanelInfo
import com.sylaza.driver.companion.common.panel.PanelManager
import com.sylaza.driver.companion.utils.putID
import com.sylaza.interfaces.BaseViewHolderWrapper
import com.sylaza.util.toDataString

class LogVH: BaseViewHolderWrapper() {

    override fun getViewHolder(): BaseViewHolder<*> {
        return object : BaseViewHolder<OrderBean>(R.layout.vh_log, inflater,parent,activity) {

            init {
                // A tap before any data is bound is ignored because dataBean is null.
                itemView.setOnClickListener(object : View.OnClickListener{
                    override fun onClick(view: View?) {
                        dataBean?.let {
                            // The request code 100 is passed to PanelManager as it stands.
                            PanelManager.getInstance().switchPanelForResult(PanelInfo.ID_ORDER_DETAIL, 100,
                                    Bundle().apply { putID(dataBean!!.id) }
                                    )
                        }
                    }
                })
            }

            override fun setData(data: OrderBean) {
                super.setData(data)
                // If car or travel is null, string concatenation makes the text read "(null)KM".
                itemView.findViewById<TextView>(R.id.travel_tv).text = "("+data.car?.travel+")KM"
                // The same date is formatted twice: the "yyyy-MM" pattern for the top label and
                // the minute-level pattern for the detail label.
                itemView.findViewById<TextView>(R.id.date_time_top_tv).text = data.date.toDataString("yyyy-MM")
                itemView.findViewById<TextView>(R.id.date_time_tv).text = data.date.toDataString("yyyy-MM-dd HH:mm")

                // Names are joined with single spaces and no leading space, for example ["A","B"]
                // gives "A B". A null list leaves the text empty, which clears the previous row's
                // services.
                var innerService = ""
                data.innerServiceNames?.let {
                    var index = 0
                    for (str in it) {
                        val space = if(index == 0) "" else " "
                        innerService += space + str
                        index ++
                    }
                }
                itemView.findViewById<TextView>(R.id.inner_service_tv).text = innerService
            }
        }
    }
}
