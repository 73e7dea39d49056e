/*
 * Binds a click listener to the news item's root view so that a click opens the current post's
 * detail page.
 */
package com.sylaza.driver.companion.mvp.presenter.info

import android.view.View
import com.sylaza.driver.companion.bean.PostBean
import com.sylaza.mvp.view.InfoBindView

class NewsClickInfoView(private val presenter:NewsInfoP, id: Int) : InfoBindView<View, PostBean>(id) {
    override fun bindView() {
        super.bindView()
        view?.setOnClickListener(object :View.OnClickListener {
            override fun onClick(view: View?) {
                // Reads the presenter's bean when the click happens, not when the listener is
                // bound. A null bean or id makes the click do nothing.
                presenter.bean?.id?.let { startNewsDetail(it) }
            }

        })
    }
}
