package com.sylaza.driver.companion.mvp.presenter.info

/**
 * Entries only name binding slots; the view mapping lives in the presenter that consumes them.
 */
enum class QAAuth : Auth {
    QA_CLICK,//点击

    QA_TITLE,//标题
    QA_USER_ICON,//用户icon
    QA_USER_CAR_NAME,//用户 主要车型
    QA_USER_NAME,//用户昵称
    QA_QUESTION_CONTENT,//问题所在
    QA_CONTENT,//回答内容
    QA_DATE,//发布日期
    QA_READ_NUM,//阅读量
    QA_COMMENT_NUM,//评论量
    QA_VH_PHOTO,//附带的 图片
    QA_COLLECTION,//收藏
}
