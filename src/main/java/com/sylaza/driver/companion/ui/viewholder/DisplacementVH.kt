/*
 * Builds a list row that shows one displacement's volume and, when tapped, builds an ADD_CAR
 * request. The tap reads a SelectCarTitleBean from the hosting activity's intent extra "bean",
 * pairing its class and year ids with the id of the DisplacementBean this row is bound to. On
 * success it closes the activity with a finish-last-page result, opens the my-car panel for a
 * result, and posts a DefaultCarChangeEvent.
 */
package com.sylaza.driver.companion.ui.viewholder

import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.sylaza.driver.companion.R
import com.sylaza.driver.companion.adapter.BaseViewHolder
import com.sylaza.driver.companion.bean.DisplacementBean
import com.sylaza.driver.companion.bean.SelectCarTitleBean
import com.sylaza.driver.companion.common.panel.PanelInfo
import com.sylaza.driver.companion.common.panel.PanelManager
import com.sylaza.driver.companion.event.car.DefaultCarChangeEvent
import com.sylaza.driver.companion.field.RequestCodeNew
import com.sylaza.driver.companion.field.ResultCode
import com.sylaza.driver.companion.net.CommonRequest
import com.sylaza.driver.companion.net.RequestApiInfo
import com.sylaza.driver.companion.net.resp.CarResp
import com.sylaza.interfaces.BaseViewHolderWrapper
import com.sylaza.util.BusProvider

/**
 * 排量 viewHolder
 */
class DisplacementVH : BaseViewHolderWrapper() {
    override fun getViewHolder(): BaseViewHolder<*> = object : BaseViewHolder<DisplacementBean>(R.layout.vh_displacement, getInflater(), getParent(), getActivity()) {
        init {
            itemView.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View?) {
                    val intent = getActivity().intent
                    val serializable = intent.extras.getSerializable("bean")

                    // If the "bean" extra holds anything other than a SelectCarTitleBean,
                    // including nothing, the tap does nothing.
                    if (serializable is SelectCarTitleBean) {
                        // clazzId, yearId and the bound bean's id must all be non-null here, or
                        // the parameter map throws before the request object exists.
                        object : CommonRequest<CarResp>(getActivity(), RequestApiInfo.ADD_CAR, hashMapOf(
                                "clazz" to serializable.clazzId!!,
                                "displacement" to dataBean!!.id!!,
                                "year" to serializable.yearId!!
                        )) {
                            override fun onSuccess(result: CarResp?) {
                                // The result code is set before finish so the calling screen
                                // receives it.
                                getActivity().setResult(ResultCode.FINISH_LAST_PAGE.code)
                                getActivity().finish()
                                val bundle = Bundle()
                                bundle.putBoolean("BOOLEAN", true)
                                // The id goes into the bundle only when the response, its car and
                                // that car's id are all non-null; otherwise the panel gets only
                                // the BOOLEAN flag.
                                if (result != null && result.car != null && result.car!!.id != null)
                                    bundle.putString("id", result.car!!.id)
                                PanelManager.instance.switchPanelForResult(PanelInfo.ID_MY_CAR, RequestCodeNew.EDIT_MY_CAR.code, bundle)

                                BusProvider.post(DefaultCarChangeEvent())
                            }
                        }
                    }
                }
            })
        }

        override fun setData(data: DisplacementBean) {
            super.setData(data)
            val textView = itemView.findViewById<TextView>(R.id.text_view)
            // The volume text is looked up and shown again on every bind, because this holder
            // keeps no reference to the view.
            textView.setText(data.volume)
        }

    }
}
