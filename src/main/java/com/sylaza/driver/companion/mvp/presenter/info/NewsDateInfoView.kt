/*
 * Shows a post's date on a TextView, formatted by the toDataString extension and passed to the
 * setText extension.
 */
package com.sylaza.driver.companion.mvp.presenter.info

import android.widget.TextView
import com.sylaza.driver.companion.bean.PostBean
import com.sylaza.mvp.view.InfoBindView
import com.sylaza.util.setText
import com.sylaza.util.toDataString

class NewsDateInfoView(id: Int) : InfoBindView<TextView, PostBean>(id) {
    override fun setData(view: TextView?, bean: PostBean) {
        view.setText(bean.date.toDataString())
    }
}
