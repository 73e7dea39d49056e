/*
 * Shows a row of tabs from view_filter_bar, with one tab drawn in black and the rest in grey. A
 * tap goes through onclickListener to select. select recolours the tabs through setTextColor and
 * then reports the index to callback. selectedIndex is the state they share.
 */
package com.sylaza.driver.companion.ui.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import com.sylaza.driver.companion.R

class FilterBar : RelativeLayout {
    /**
     * Finds the tapped view by matching its id and passes that view's list index on, so a tap can
     * only select 2 or 3, never 0 or 1.
     */
    var onclickListener: OnClickListener = object : OnClickListener {
        override fun onClick(view: View) {
            for (view1 in tabArrayList) {
                if (null == view1) {
                    continue
                }
                if (view1.id == view.id) {
                    select(tabArrayList.indexOf(view1))
                    break
                }
            }
        }
    }
    var callback: FilterBarCallback?=null
    /**
     * Starts at 2, so the distance tab is black right after inflation.
     */
    var selectedIndex = 2
    lateinit var tabArrayList: ArrayList<TextView?>

    constructor(context: Context) : super(context) {
        initViews()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initViews()
    }

    constructor(context: Context, attrs: AttributeSet, style: Int) : super(context, attrs, style) {
        initViews()
    }

    private fun initViews() {
        LayoutInflater.from(context).inflate(R.layout.view_filter_bar, this)
        // the first two tabs are not shown in this bar
        tabArrayList = arrayListOf(
                null, null,
                findViewById<TextView>(R.id.distance_tv),
                findViewById<TextView>(R.id.judge_tv)
        )
        setTextColor(selectedIndex)
        for (view in tabArrayList) {
            view?.setOnClickListener(onclickListener)
        }
    }

    fun select(index: Int,enableCallBack:Boolean=true) {
        // Selecting the current tab again neither recolours the tabs nor calls back.
        if (selectedIndex == index) {
            return
        }
        setTextColor(index)
        if(enableCallBack) {
            callback?.onCLick(index)
        }
    }

    /**
     * Greys the old tab before blacking the new one. For example, going from 2 to 3 turns distance
     * grey and judge black, and selectedIndex becomes 3.
     */
    fun setTextColor(index: Int) {
        tabArrayList[selectedIndex]?.setTextColor(resources.getColor(R.color.gray_text))
        tabArrayList[index]?.setTextColor(resources.getColor(R.color.black_text))
        selectedIndex = index
    }
}
