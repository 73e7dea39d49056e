/*
 * Inflates a layout into itemView when constructed and keeps the item last passed to setData.
 * Subclasses receive that item in onTagClick, and it is null until setData runs.
 */
package com.sylaza.adapter

import android.view.LayoutInflater
import android.view.View

abstract class ViewHolder<D>(inflater: LayoutInflater?, layoutId: Int) {
    val itemView: View
    var data: D? = null

    init {
        if (inflater == null) {
            throw IllegalArgumentException("itemView may not be null")
        }
        this.itemView = inflater.inflate(layoutId, null)
    }

    open fun setData(d: D, position: Int) {

        data = d
    }

    abstract fun onTagClick(data: D?)
}
