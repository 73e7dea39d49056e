/*
 * Lists the parts of a news item as Auth values, with no data attached.
 */
package com.sylaza.driver.companion.mvp.presenter.info

/**
 * 消息 item 根据传返回控制显示
 */
enum class NewsAuth : Auth {
    NewsAuth_CLICK,
    NewsAuth_TITLE,
    NewsAuth_DATE,
    NewsAuth_IMAGE,
    NewsAuth_READ_NUM,
    NewsAuth_COLLECTION
}
