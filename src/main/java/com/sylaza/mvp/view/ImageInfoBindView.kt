/*
 * Loads the string that getValue picks from a bean into the bound view through
 * ImageUtils.loadBitMap, but only when that view is an ImageView.
 */
package com.sylaza.mvp.view

import android.view.View
import android.widget.ImageView
import com.sylaza.util.ImageUtils

open class ImageInfoBindView<B>(id: Int, var getValue: (B) -> String?) : InfoBindView<View, B>(id) {

    /**
     * The copy shares the same id and getValue lambda but has no bound view or bean yet.
     */
    override fun copy(): ImageInfoBindView<B>? {
        return ImageInfoBindView<B>(id, getValue)
    }

    override fun setData(view: View?, bean: B) {
        if (view is ImageView) {
            ImageUtils.loadBitMap(getValue(bean), view)
        }
    }
}
