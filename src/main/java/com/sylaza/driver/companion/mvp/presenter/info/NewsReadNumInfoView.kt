/*
 * Shows a post's read count on a TextView, with a fixed label before the number, through the
 * setText extension.
 */
package com.sylaza.driver.companion.mvp.presenter.info

import android.widget.TextView
import com.sylaza.driver.companion.bean.PostBean
import com.sylaza.mvp.view.InfoBindView
import com.sylaza.util.setText

class NewsReadNumInfoView(id: Int) : InfoBindView<TextView, PostBean>(id) {

    override fun setData(view: TextView?, bean: PostBean) {
        view.setText("阅读量 ${bean.readNum}")
    }
}
