package com.sylaza.driver.companion.mvp.presenter.info

/**
 * Only the entries handled in QACommentInfoP get a view; QA_COMMENT_CLICK yields none there.
 */
enum class QACommentAuth : Auth {
    //属性
    QA_COMMENT_CLICK,

    QA_COMMENT_ICON,//主评论区域 评论人顶马头像
    QA_COMMENT_NAME,//主评论区域 评论人顶马昵称
    QA_COMMENT_ACCOUNT,//主评论区域 评论人顶马账户(电话)
    QA_COMMENT_RECOMMEND,//主评论区域 评论人顶马被推荐标志
    QA_COMMENT_CONTENT,//主评论区域 评论人顶马评论内容
    QA_COMMENT_DATE,//主评论区域 评论人顶马评论时间
    COMMENT_STAR, //评论星
    COMMENT_STAR_VALUE, //评论星分值
}
