/*
 * Writes the string that getValue picks from a bean into a bound TextView through the setText
 * helper. When gravity is set, tagText can be placed before or after that string.
 */
package com.sylaza.mvp.view

import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.TextView
import com.sylaza.util.setText

open class TextInfoBindView<B>(id: Int, var getValue: (B) -> String?) : InfoBindView<View, B>(id) {
    var gravity: Int? = null
    var tagText: String? = null
    override fun setData(view: View?, bean: B) {
        if (view is TextView) {
            val value = getValue(bean)
            setText(view, getValueByGravity(value))
        }
    }

    /**
     * For example, with tagText "Price: " and value "12", START gives "Price: 12" and END gives
     * "12Price: ". A null or empty value, a missing gravity or tagText, or any other gravity
     * returns the value unchanged.
     */
    private fun getValueByGravity(value: String?): String? {
        var result: String? = value
        if (gravity != null && tagText != null && !TextUtils.isEmpty(value)) {
            if (gravity == Gravity.START) {
                result = tagText + result
            } else if (gravity == Gravity.END) {
                result = result + tagText
            }
        }
        return result
    }

    /**
     * Only id and getValue carry over, so gravity and tagText start as null in the copy.
     */
    override fun copy(): TextInfoBindView<B>? {
        return TextInfoBindView(id, getValue)
    }
}
