package com.sylaza.driver.companion.ui.views

import android.content.Context
import android.util.TypedValue
import android.view.Gravity
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.sylaza.driver.companion.R
import com.sylaza.driver.companion.net.resp.DistributionResp
import com.sylaza.util.dpToPx

/**
 * Header of the distribution list: the two totals of DistributionResp side by side, rnum as the
 * users recommended and dnum as the distributions. Built in code, it has no layout of its own.
 */
class DistribuationHeaderView(context: Context) : LinearLayout(context) {
    /**
     * These initializers run before init, in declaration order, so the recommended column sits
     * left of the distributions column.
     */
    private val rnumTV = addColumn("推荐人数")
    private val dnumTV = addColumn("分销数")

    init {
        orientation = HORIZONTAL
        setBackgroundColor(context.resources.getColor(R.color.white))
        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        setPadding(0, 15.dpToPx(), 0, 15.dpToPx())
    }

    private fun addColumn(label: String): TextView {
        val column = LinearLayout(context)
        column.orientation = VERTICAL
        column.gravity = Gravity.CENTER
        val numTV = TextView(context)
        numTV.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20f)
        numTV.setTextColor(context.resources.getColor(R.color.app_color))
        numTV.text = "0"
        column.addView(numTV)
        val labelTV = TextView(context)
        labelTV.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f)
        labelTV.setTextColor(context.resources.getColor(R.color.gray_text))
        labelTV.text = label
        column.addView(labelTV)
        // Width 0 with weight 1 splits the width equally between the two columns.
        addView(column, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        return numTV
    }

    /**
     * A missing count shows 0.
     */
    fun setData(resp: DistributionResp) {
        rnumTV.text = resp.rnum ?: "0"
        dnumTV.text = resp.dnum ?: "0"
    }
}
