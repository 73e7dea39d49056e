/*
 * Extends ViewHolder with a label_text view whose taps pass the most recently set data to
 * onTagClick.
 */
package com.sylaza.adapter

import android.view.LayoutInflater
import android.widget.TextView
import com.sylaza.R

abstract class LabelItemViewHolder<D>(inflater: LayoutInflater, layoutId: Int) : ViewHolder<D>(inflater, layoutId) {

    var labelText: TextView = itemView.findViewById(R.id.label_text)
    init {

        labelText.setOnClickListener { onTagClick(data) }
    }
}
