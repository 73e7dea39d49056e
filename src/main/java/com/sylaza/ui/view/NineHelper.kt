/*
 * Binds a list of items to a NineGridImageLayout. Subclasses supply loadImage and may override
 * onClick, while setData decides which cells are shown.
 */
package com.sylaza.ui.view

import android.view.View
import android.widget.ImageView
import java.util.ArrayList

abstract class NineHelper<Data>(open var nineLayout: NineGridImageLayout) {
    var datas: ArrayList<Data>? = null

    abstract fun loadImage(data: Data, imageView: ImageView)
    open fun onClick(datas: ArrayList<Data>, index: Int) {

    }

    open fun setData(datas: ArrayList<Data>?) {
        this.datas = datas

        // Example: with 4 items, cells 0–3 load and show images, cells 4–5 are invisible, and
        // cells 6–8 are gone. Items beyond the ninth are never shown.
        for (i in 0..nineLayout.images.size - 1) {
            datas?.let {
                // A list of three or fewer items hides cells 3–8, and six or fewer hides cells
                // 6–8, so a whole group collapses.
                if ((it.size <= 3 && i >= 3) || (it.size <= 6 && i >= 6)) {
                    nineLayout.images[i].visibility = View.GONE
                    nineLayout.imageLayouts[i].visibility = View.GONE
                } else {
                    nineLayout.imageLayouts[i].visibility = View.VISIBLE
                    if (i < it.size) {

                        val data = it.get(i)
                        loadImage(data, nineLayout.images[i])
                        nineLayout.images[i].visibility = View.VISIBLE
                        // The handler receives the whole list and the index of the tapped cell.
                        nineLayout.images[i].setOnClickListener { v ->
                            onClick(it, i)
                        }
                    } else {
                        // INVISIBLE keeps the cell's space, so the shown images keep their
                        // positions in the group.
                        nineLayout.images[i].visibility = View.INVISIBLE
                    }
                }
            } ?: let {
                // A null list hides all nine cells.
                nineLayout.images[i].visibility = View.GONE
                nineLayout.imageLayouts[i].visibility = View.GONE
            }

        }
    }
}
