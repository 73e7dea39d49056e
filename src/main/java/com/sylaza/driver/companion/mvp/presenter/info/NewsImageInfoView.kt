/*
 * Shows or hides a post's preview image. With no article or no pre value, the view is set to GONE
 * and takes no layout space. Otherwise it is shown and the image is loaded.
 */
package com.sylaza.driver.companion.mvp.presenter.info

import android.view.View
import android.widget.ImageView
import com.sylaza.driver.companion.bean.PostBean
import com.sylaza.mvp.view.InfoBindView
import com.sylaza.util.loadImage

class NewsImageInfoView(id: Int) : InfoBindView<ImageView, PostBean>(id) {
    override fun setData(view: ImageView?, bean: PostBean) {
        if (view == null) return
        if (bean.article?.pre == null) {
            view.visibility = View.GONE
        } else {
            view.visibility = View.VISIBLE
            view.loadImage(bean.article?.pre)
        }
    }
}
