/*
 * Vertical list that rebuilds its children from a list of services on each setData call: a
 * numbered name row per service, the chosen oil product views for paid services, and divider lines
 * between services. Each oil view gets its own OilInfoP with every OilAuth field, so no presenter
 * state is shared across rows.
 */
package com.sylaza.driver.companion.ui.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.sylaza.driver.companion.R
import com.sylaza.driver.companion.bean.InnerServicesBean
import com.sylaza.driver.companion.mvp.presenter.info.OilAuth
import com.sylaza.driver.companion.mvp.presenter.info.OilInfoP
import com.sylaza.util.createView
import com.sylaza.util.dpToPx
import com.sylaza.util.getColorById
import com.sylaza.util.gone

open class OrderServiceInfoView : LinearLayout {
    constructor(context: Context) : super(context) {
        orientation = VERTICAL

    }

    constructor(context: Context, attributeSet: AttributeSet?) : super(context, attributeSet) {
        orientation = VERTICAL

    }

    constructor(context: Context, attributeSet: AttributeSet?, defStyle: Int) : super(context, attributeSet, defStyle) {
        orientation = VERTICAL

    }

    fun setData(innerServices: ArrayList<InnerServicesBean>?) {
        // Clearing first makes repeated calls replace rather than append; a null list leaves the
        // view empty.
        removeAllViews()
        innerServices?.let {
            it.forEachIndexed { index, e ->
                val textView = TextView(context)
                // Numbering is one-based, e.g. index 0 named Wash shows 1、Wash.
                textView.text = "${index+1}、${e.name}"
                textView.setTextColor(getColorById(context, R.color.black_text))
                textView.setTextSize(14f)
                textView.setPadding(resources.getDimension(R.dimen.main_left_right).toInt(), 0, resources.getDimension(R.dimen.main_left_right).toInt(), 0)
                addView(textView)
                val params = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
                params.bottomMargin = dpToPx(10)
                // Oil views are added only for paid services with at least one oil; otherwise the
                // divider below gets an extra 10dp top margin.
                if (e.pay && (e.oils?.size ?: 0) > 0) {
                    // Show the selected oil, or the only one if there is just one
                    e.oils?.forEach {
                        // Every selected oil gets a view, and a lone oil is shown even if
                        // unselected; with two unselected oils nothing is added.
                        if (it.select || e.oils!!.size == 1){
                            val oilInfoP = OilInfoP(*OilAuth.values())
                            val oilView = createView(R.layout.view_product)!!
                            oilInfoP.bindView(oilView)
                            oilInfoP.setData(it)
                            oilView.findViewById<View>(R.id.more_brand).gone()
                            oilView.setPadding(resources.getDimension(R.dimen.main_left_right).toInt(), 0, resources.getDimension(R.dimen.main_left_right).toInt(), 0)
                            addView(oilView)

                        }
                    }
                } else {
                    params.topMargin = dpToPx(10)
                }
                // Dividers go only between services, so three services get two lines.
                if (index < it.size - 1) {
                    addView(createView(R.layout.horizontal_single_line), params)
                }
            }
        }
    }
}
