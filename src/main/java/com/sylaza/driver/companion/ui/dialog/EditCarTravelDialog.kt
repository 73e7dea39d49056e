/*
 * Builds a FrameLayout whose only child is the view that createView returns for the
 * dialog_common_edit layout. Each of the three constructors passes its arguments to the matching
 * FrameLayout constructor and then adds that same view.
 */
package com.sylaza.driver.companion.ui.dialog

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import com.sylaza.driver.companion.R
import com.sylaza.util.createView

class EditCarTravelDialog : FrameLayout {
    constructor(context: Context) : super(context)  {
        val view = this.createView(R.layout.dialog_common_edit)
        addView(view)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        val view = this.createView(R.layout.dialog_common_edit)
        addView(view)
    }
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr){
        val view = this.createView(R.layout.dialog_common_edit)
        addView(view)
    }

}
