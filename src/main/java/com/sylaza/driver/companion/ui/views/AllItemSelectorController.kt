/*
 * Keeps a select-all view in step with registered item views. A click on the all view pushes the
 * new flag to every item, an item click recomputes it, and both report through onAllChange to
 * allSelectCallback.
 */
package com.sylaza.driver.companion.ui.views

import android.view.View

class AllItemSelectorController {

    var allSelectCallback: AllSelectCallback? = null

    var allSelected = false
    var views = arrayListOf<View>()
    var callbacks = arrayListOf<ItemSelectCallback>()

    fun setAll(v: View, callback: AllSelectCallback) {
        allSelectCallback = callback
        v.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // Flipping the stored flag means a mixed state, where the flag is false, selects
                // every item on the next click.
                allSelected = !allSelected
                callbacks.forEach {
                    it.onchange(allSelected, fromAll = true)
                }
                onAllChange(allSelected)
            }
        })
    }

    fun addItem(v: View, callback: ItemSelectCallback) {
        views.add(v)
        callbacks.add(callback)
        v.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val select = !callback.isSelected()
                callback.onchange(select, false)
                // One deselected item clears the flag; with three items and two selected,
                // selecting the third makes selectAll true.
                if (!select) {
                    onAllChange(false)
                } else {
                    var selectAll = true
                    callbacks.forEach {
                        if (!it.isSelected()) {
                            selectAll = false
                        }
                    }
                    onAllChange(selectAll)
                }
            }
        })
    }

    /**
     * With no registered items, selectAll stays true.
     */
    fun refreshAll() {
        var selectAll = true
        callbacks.forEach {
            if (!it.isSelected()) {
                selectAll = false
            }
        }
        onAllChange(selectAll, true)
    }


    private fun onAllChange(select: Boolean, firstShow: Boolean = false) {
        allSelected = select
        allSelectCallback?.onchange(select)
    }
}
