/*
 * A two-tab switcher built from the view_store_detail layout, where text1 is tab 0 and text2 is
 * tab 1. The selected tab is colored app_color and the other black_text. Each of the three
 * constructors inflates the layout, colors tab 0 as selected and installs the same click handlers.
 * A tap on the unselected tab updates index, swaps the colors and calls callback. Writing index
 * directly neither recolors the tabs nor notifies anyone.
 */
package com.sylaza.driver.companion.ui.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.RelativeLayout
import com.sylaza.driver.companion.R
import com.sylaza.util.dpToPx
import kotlinx.android.synthetic.main.view_store_detail.view.*

class SimpleTabView : RelativeLayout {
    // When this is null, taps still switch the tabs but no listener is told.
    var callback: SimpleTabCallback? = null
    // Starts at 0 to match the selected color that every constructor gives tab 0.
    var index = 0

    constructor(context: Context) : super(context) {
        LayoutInflater.from(context).inflate(R.layout.view_store_detail, this)
        text1.setTextColor(context.resources.getColor(R.color.app_color))
        text2.setTextColor(context.resources.getColor(R.color.black_text))
        text1.setOnClickListener {
            // This guard turns a tap on the already selected tab into a no-op, so onTabClick fires
            // only when the selection changes.
            if (index != 0) {
                index = 0
                callback?.onTabClick(index)
                text1.setTextColor(context.resources.getColor(R.color.app_color))
                text2.setTextColor(context.resources.getColor(R.color.black_text))
            }
        }
        text2.setOnClickListener {
            if (index != 1) {
                index = 1
                text1.setTextColor(context.resources.getColor(R.color.black_text))
                text2.setTextColor(context.resources.getColor(R.color.app_color))
                callback?.onTabClick(index)
            }
        }
    }

    // Does the same setup as the one-argument constructor; attrs goes only to the RelativeLayout
    // superclass.
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        LayoutInflater.from(context).inflate(R.layout.view_store_detail, this)
        text1.setTextColor(context.resources.getColor(R.color.app_color))
        text2.setTextColor(context.resources.getColor(R.color.black_text))
        text1.setOnClickListener {
            if (index != 0) {
                index = 0
                callback?.onTabClick(index)
                text1.setTextColor(context.resources.getColor(R.color.app_color))
                text2.setTextColor(context.resources.getColor(R.color.black_text))
            }
        }
        text2.setOnClickListener {
            if (index != 1) {
                index = 1
                text1.setTextColor(context.resources.getColor(R.color.black_text))
                text2.setTextColor(context.resources.getColor(R.color.app_color))
                callback?.onTabClick(index)
            }
        }
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        LayoutInflater.from(context).inflate(R.layout.view_store_detail, this)
        text1.setTextColor(context.resources.getColor(R.color.app_color))
        text2.setTextColor(context.resources.getColor(R.color.black_text))
        text1.setOnClickListener {
            if (index != 0) {
                index = 0
                callback?.onTabClick(index)
                text1.setTextColor(context.resources.getColor(R.color.app_color))
                text2.setTextColor(context.resources.getColor(R.color.black_text))
            }
        }
        text2.setOnClickListener {
            if (index != 1) {
                index = 1
                text1.setTextColor(context.resources.getColor(R.color.black_text))
                text2.setTextColor(context.resources.getColor(R.color.app_color))
                callback?.onTabClick(index)
            }
        }
    }

    // Replaces tab 1's label and gives it 13 dp of top and bottom padding, converted to pixels by
    // dpToPx; its left and right padding become 0.
    fun setRightText(text: String) {
        text2.text = text
        text2.setPadding(0, dpToPx(13), 0, dpToPx(13))
    }
}
