/*
 * Shows one year choice in the car selection flow, using the displacement row layout. A tap reads
 * the SelectCarTitleBean passed in the activity's "bean" extra and writes this year into its
 * summary text and yearId. It then opens a displacement list filled from this year's own
 * displacements, passing the updated bean on.
 */
package com.sylaza.driver.companion.ui.viewholder

import android.os.Bundle
import android.widget.TextView
import com.sylaza.driver.companion.R
import com.sylaza.driver.companion.adapter.BaseViewHolder
import com.sylaza.driver.companion.bean.CommonListBean
import com.sylaza.driver.companion.bean.SelectCarTitleBean
import com.sylaza.driver.companion.bean.YearBean
import com.sylaza.driver.companion.field.RequestCodeNew
import com.sylaza.driver.companion.ui.activity.base.PageType
import com.sylaza.driver.companion.ui.activity.base.startCommonList
import com.sylaza.interfaces.BaseViewHolderWrapper

class YearVH : BaseViewHolderWrapper() {

    override fun getViewHolder(): BaseViewHolder<*> = object : BaseViewHolder<YearBean>(R.layout.vh_displacement, inflater, parent, activity) {
        init {
            itemView.setOnClickListener {
                // extras!! throws if the activity was started without extras. If the extra is not
                // a SelectCarTitleBean, the tap does nothing.
                val bean = activity.intent.extras!!.getSerializable("bean")

                if (bean is SelectCarTitleBean) {

                    // The old "-year" suffix is replaced, so picking again does not stack years:
                    // with rightText "A-2018" and yearId "2018", tapping 2020 gives "A-2020". If
                    // yearId is null, "-null" does not match and the year is simply appended.
                    bean.rightText = bean.rightText!!.removeSuffix("-" + bean.yearId) + "-" + dataBean!!.year
                    bean.yearId = dataBean!!.year

                    //选择排量
                    val layoutId = R.layout.activity_select_car
                    var vhTypes = arrayOf(VHType.VH_DISPLACEMENT)
                    val listBean = CommonListBean("选择爱车型号", null, null, vhTypes, layoutId)
                    // The rows come from this year's displacements rather than from a separate
                    // load.
                    listBean.existDataList = dataBean!!.displacements
                    listBean.pageType = PageType.car_top
                    val code = RequestCodeNew.WAIT_FISISH.code
                    val bundle = Bundle()
                    // The updated bean travels forward under the same "bean" key this holder
                    // reads.
                    bundle.putSerializable("bean", bean)
                    startCommonList(listBean, code, bundle)

                }
            }
        }

        override fun setData(data: YearBean) {
            super.setData(data)
            val textView = itemView.findViewById<TextView>(R.id.text_view)
            textView.text = data.year

        }
    }

}
