/*
 * Base for detail screens that load through the DETAIL request, keyed by the id passed in the
 * launch intent, with a share icon in the title bar.
 */
package com.sylaza.driver.companion.ui.activity.qa

import android.os.Bundle
import android.view.View
import com.sylaza.driver.companion.R
import com.sylaza.driver.companion.base.BaseRecyclerViewActivity
import com.sylaza.driver.companion.net.RequestApiInfo
import com.sylaza.interfaces.IApi

abstract class DetailActivity : BaseRecyclerViewActivity() {

    open var id: String? = null

    override fun initIntent() {
        super.initIntent()

        if (intent.extras != null) {
            id = intent.extras.getString("id")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val shareBtn = mTitleHeaderBar.rightImageView
        shareBtn.setImageResource(R.drawable.icon_top_share)
        shareBtn.visibility = View.VISIBLE
        shareBtn.setOnClickListener {
        }
    }

    override fun getRequestApiInfo(): IApi? {
        return RequestApiInfo.DETAIL
    }

    override fun getParameterMap(): HashMap<String, String>? {
        // With no id there is no parameter map at all; otherwise the map holds just that id under
        // "id".
        return if (id == null) null else HashMap<String, String>().also { it["id"] = id!! }
    }
}
