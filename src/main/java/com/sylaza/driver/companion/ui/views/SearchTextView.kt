/*
 * Search box with an edit field and a delete button that forwards edits to an optional
 * SearchTextViewCallback. After each change it reports either the current text or emptiness, and
 * shows delete only while text is present. Pressing delete clears the field, which reports
 * emptiness through the same watcher.
 */
package com.sylaza.driver.companion.ui.views

import android.content.Context
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import com.sylaza.driver.companion.R
import com.sylaza.util.createView

class SearchTextView:FrameLayout {
    /**
     * Runs after the super call in every constructor, so all three get the layout and listeners.
     */
    init {
        addView(createView(R.layout.view_search))

        findViewById<EditText>(R.id.search_et).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                if (TextUtils.isEmpty(findViewById<EditText>(R.id.search_et).text)) {
                    // With no callback set, only the delete button's visibility changes.
                    callback?.onTextEmpty()
                    findViewById<View>(R.id.delete_view).visibility = View.GONE
                } else {
                    callback?.onTextChanged(findViewById<EditText>(R.id.search_et).text.toString())
                    findViewById<View>(R.id.delete_view).visibility = View.VISIBLE
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }
        })
        // Starts hidden because the field starts empty and the watcher has not fired yet.
        findViewById<View>(R.id.delete_view).visibility = View.GONE
        findViewById<View>(R.id.delete_view).setOnClickListener {
            findViewById<View>(R.id.delete_view).visibility = View.GONE
            findViewById<EditText>(R.id.search_et).text.clear()
        }
    }

    constructor(context: Context): super(context)

    fun setEditOnKeyListener(onKeyListener: View.OnKeyListener) {
        findViewById<EditText>(R.id.search_et).setOnKeyListener(onKeyListener)
    }
    constructor(context: Context, attributeSet: AttributeSet?): super(context, attributeSet)
    constructor(context: Context, attributeSet: AttributeSet?, defStyle: Int): super(context, attributeSet, defStyle)

    var onTextEmpty: Any? = null

    /**
     * Declared after init, so its null initializer runs after the listeners are attached; they
     * only read it on later edits.
     */
    var callback: SearchTextViewCallback? = null

    fun setSearchTextViewCallback(callback: SearchTextViewCallback) {
        this.callback = callback
    }
}
