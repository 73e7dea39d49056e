/*
 * Notified by SearchTextView after each edit, with the text or emptiness.
 */
package com.sylaza.driver.companion.ui.views

interface SearchTextViewCallback {
    fun onTextChanged(text: String)

    fun onTextEmpty()
}
