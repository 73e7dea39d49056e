/*
 * Binds a point message row that shows the title, the date formatted as year, month, day, hour and
 * minute, and the point value as text colored by its sign.
 */
package com.sylaza.driver.companion.ui.viewholder

import android.widget.TextView
import com.sylaza.driver.companion.R
import com.sylaza.driver.companion.adapter.BaseViewHolder
import com.sylaza.driver.companion.bean.PointMessageBean
import com.sylaza.interfaces.BaseViewHolderWrapper
import com.sylaza.util.getColorById
import com.sylaza.util.toDataString

class PointMessageVH : BaseViewHolderWrapper() {
    override fun getViewHolder(): BaseViewHolder<*> {

        return object : BaseViewHolder<PointMessageBean>(R.layout.vh_point_message, inflater, parent, activity) {
            override fun setData(data: PointMessageBean) {
                super.setData(data)
                itemView.findViewById<TextView>(R.id.point_meaage_title_tv).text = data.title

                // A null date leaves the date view empty, which also clears any text left from an
                // earlier bind.
                if (data.date != null)

                    itemView.findViewById<TextView>(R.id.point_meaage_date_tv).text = data.date!!.toDataString("yyyy年MM月dd日 HH:mm")
                else
                    itemView.findViewById<TextView>(R.id.point_meaage_date_tv).text = ""

                itemView.findViewById<TextView>(R.id.point_meaage_point_tv).text = data.point.toString()

                // Positive values show in red, while zero and negative values show in gray, so 5
                // is red and both 0 and -3 are gray.
                if (data.point > 0)
                    itemView.findViewById<TextView>(R.id.point_meaage_point_tv).setTextColor(itemView.context.getColorById(R.color.red_text))
                else
                    itemView.findViewById<TextView>(R.id.point_meaage_point_tv).setTextColor(itemView.context.getColorById(R.color.gray_text))
            }
        }
    }
}
