/*
 * A LinearLayout that inflates a fixed nine-cell image layout into itself and keeps references to
 * its nine image views and their nine container views. Each constructor collects the ids in the
 * same order (suffixes 11, 12, 13, 21 through 33), so index i in images and index i in
 * imageLayouts always belong to the same cell. NineHelper depends on that pairing and treats
 * indexes 0–2, 3–5 and 6–8 as groups. The class is open so that it can be subclassed.
 */
package com.sylaza.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import com.sylaza.R
import java.util.ArrayList

open class NineGridImageLayout : LinearLayout {

    /**
     * Nine image views in id-suffix order; they must stay aligned with imageLayouts.
     */
    var images = ArrayList<ImageView>()
    /**
     * Containers of the image views; NineHelper hides these to collapse unused cells.
     */
    var imageLayouts = ArrayList<View>()

    /**
     * All three constructors repeat the same inflation and lookups. Any change to the id list must
     * be made in all three, or the lists will differ depending on how the view was created.
     */
    constructor(context: Context) : super(context) {
        // Inflating with this as the root attaches the layout's views as children, which lets the
        // findViewById calls below find them.
        LayoutInflater.from(context).inflate(R.layout.layout_nine_grid, this)
        images.add(findViewById(R.id.image_view_11))
        images.add(findViewById(R.id.image_view_12))
        images.add(findViewById(R.id.image_view_13))
        images.add(findViewById(R.id.image_view_21))
        images.add(findViewById(R.id.image_view_22))
        images.add(findViewById(R.id.image_view_23))
        images.add(findViewById(R.id.image_view_31))
        images.add(findViewById(R.id.image_view_32))
        images.add(findViewById(R.id.image_view_33))

        imageLayouts.add(findViewById(R.id.image_layout_11))
        imageLayouts.add(findViewById(R.id.image_layout_12))
        imageLayouts.add(findViewById(R.id.image_layout_13))
        imageLayouts.add(findViewById(R.id.image_layout_21))
        imageLayouts.add(findViewById(R.id.image_layout_22))
        imageLayouts.add(findViewById(R.id.image_layout_23))
        imageLayouts.add(findViewById(R.id.image_layout_31))
        imageLayouts.add(findViewById(R.id.image_layout_32))
        imageLayouts.add(findViewById(R.id.image_layout_33))
    }

    /**
     * This is the constructor Android calls when the view is inflated from XML.
     */
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        LayoutInflater.from(context).inflate(R.layout.layout_nine_grid, this)
        images.add(findViewById(R.id.image_view_11))
        images.add(findViewById(R.id.image_view_12))
        images.add(findViewById(R.id.image_view_13))
        images.add(findViewById(R.id.image_view_21))
        images.add(findViewById(R.id.image_view_22))
        images.add(findViewById(R.id.image_view_23))
        images.add(findViewById(R.id.image_view_31))
        images.add(findViewById(R.id.image_view_32))
        images.add(findViewById(R.id.image_view_33))

        imageLayouts.add(findViewById(R.id.image_layout_11))
        imageLayouts.add(findViewById(R.id.image_layout_12))
        imageLayouts.add(findViewById(R.id.image_layout_13))
        imageLayouts.add(findViewById(R.id.image_layout_21))
        imageLayouts.add(findViewById(R.id.image_layout_22))
        imageLayouts.add(findViewById(R.id.image_layout_23))
        imageLayouts.add(findViewById(R.id.image_layout_31))
        imageLayouts.add(findViewById(R.id.image_layout_32))
        imageLayouts.add(findViewById(R.id.image_layout_33))
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        LayoutInflater.from(context).inflate(R.layout.layout_nine_grid, this)
        images.add(findViewById(R.id.image_view_11))
        images.add(findViewById(R.id.image_view_12))
        images.add(findViewById(R.id.image_view_13))
        images.add(findViewById(R.id.image_view_21))
        images.add(findViewById(R.id.image_view_22))
        images.add(findViewById(R.id.image_view_23))
        images.add(findViewById(R.id.image_view_31))
        images.add(findViewById(R.id.image_view_32))
        images.add(findViewById(R.id.image_view_33))

        imageLayouts.add(findViewById(R.id.image_layout_11))
        imageLayouts.add(findViewById(R.id.image_layout_12))
        imageLayouts.add(findViewById(R.id.image_layout_13))
        imageLayouts.add(findViewById(R.id.image_layout_21))
        imageLayouts.add(findViewById(R.id.image_layout_22))
        imageLayouts.add(findViewById(R.id.image_layout_23))
        imageLayouts.add(findViewById(R.id.image_layout_31))
        imageLayouts.add(findViewById(R.id.image_layout_32))
        imageLayouts.add(findViewById(R.id.image_layout_33))
    }
}
