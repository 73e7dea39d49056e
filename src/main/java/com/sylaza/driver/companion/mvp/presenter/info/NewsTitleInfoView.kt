/*
 * Shows a post's article title. A post without an article leaves the view's previous text
 * untouched.
 */
package com.sylaza.driver.companion.mvp.presenter.info

import android.widget.TextView
import com.sylaza.driver.companion.bean.PostBean
import com.sylaza.mvp.view.InfoBindView
import com.sylaza.util.setText

class NewsTitleInfoView(id: Int) : InfoBindView<TextView, PostBean>(id) {

    override fun setData(view: TextView?, bean: PostBean) {
        bean.article?.let {
            view.setText(it.title)
        }
    }
}
