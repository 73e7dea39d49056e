/*
 * Shows one time option as a text row; tapping it returns that text to the calling activity as a
 * result and closes the current activity.
 */
package com.sylaza.driver.companion.ui.viewholder

import android.content.Intent
import com.sylaza.driver.companion.R
import com.sylaza.driver.companion.adapter.BaseViewHolder
import com.sylaza.driver.companion.field.ResultCode
import com.sylaza.interfaces.BaseViewHolderWrapper
import kotlinx.android.synthetic.main.vh_select_time.view.*

class SelectTimeVH : BaseViewHolderWrapper() {
    override fun getViewHolder(): BaseViewHolder<*> {
        return object :BaseViewHolder<String>(R.layout.vh_select_time,inflater,parent,activity) {
            override fun setData(data: String) {
                super.setData(data)
                itemView.text_view.text = data
                // The listener is replaced on every bind and reads the label when tapped, so a
                // reused row always returns the text it shows now.
                itemView.setOnClickListener {
                    // The result uses the FINISH_LAST_PAGE code, and the chosen text is stored as
                    // an extra under the key "string".
                    activity.setResult(ResultCode.FINISH_LAST_PAGE.code, Intent().putExtra("string", itemView.text_view.text.toString()))
                    activity.finish()
                }
            }
        }
    }
}
