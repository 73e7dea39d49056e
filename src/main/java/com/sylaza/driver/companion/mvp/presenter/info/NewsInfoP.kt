/*
 * Presenter that maps each NewsAuth value to the info view filling one widget of a news item. It
 * also holds the shared favorite-button styling and the detail-page launcher used by the click and
 * collection views.
 */
package com.sylaza.driver.companion.mvp.presenter.info

import com.sylaza.driver.companion.App
import com.sylaza.driver.companion.R
import com.sylaza.driver.companion.bean.PostBean
import com.sylaza.driver.companion.webview.CommonWebViewActivity
import com.sylaza.mvp.view.InfoBindView
import com.sylaza.util.setTopDrawable
import com.hedan.textdrawablelibrary.TextViewDrawable

class NewsInfoP(authority: Array<NewsAuth>?) : InfoBindP<NewsAuth, PostBean>(authority) {

    /**
     * A null authority, or one not listed in the when, yields no view for that slot.
     */
    override fun getInfoView(authority: NewsAuth?) : InfoBindView<*, *>?{
        if (authority != null) {
            return when (authority) {
                NewsAuth.NewsAuth_CLICK -> NewsClickInfoView(this, R.id.news_root)
                NewsAuth.NewsAuth_TITLE -> NewsTitleInfoView(R.id.news_title)
                NewsAuth.NewsAuth_DATE -> NewsDateInfoView(R.id.news_date)
                NewsAuth.NewsAuth_READ_NUM -> NewsReadNumInfoView(R.id.news_read_num)
                NewsAuth.NewsAuth_COLLECTION -> NewsCollectionInfoView(this, R.id.news_collect)
                NewsAuth.NewsAuth_IMAGE -> NewsImageInfoView(R.id.news_image)
                else -> null
            }
        }
        return null
    }

    /**
     * Shared by setData and the request's success callback, so both draw the button the same way.
     * True gives the red icon with the collected label; false gives the gray icon with the plain
     * label.
     */
    fun setCollection(collection: Boolean, view: TextViewDrawable) {
        if (collection) {
            view.setTopDrawable(R.drawable.icon_fav_red_40)
            view.setText("已收藏")
        } else {
            view.setTopDrawable(R.drawable.icon_fav_gray_40)
            view.setText("收藏")
        }
    }
}

/**
 * Opens the web view at App.mobileUrl followed by /article/ and the id.
 */
fun startNewsDetail(id: String?) {
    CommonWebViewActivity.startThisActivity("${App.mobileUrl}/article/$id")
}
