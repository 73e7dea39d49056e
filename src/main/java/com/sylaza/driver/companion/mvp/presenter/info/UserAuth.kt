/*
 * Declares user-related keys, each a constant of an enum implementing Auth.
 */
package com.sylaza.driver.companion.mvp.presenter.info

enum class UserAuth : Auth {
    USER_ICON, USER_NICK, USER_ACCOUNT, USER_LABEL, USER_TAG, USER_DESC, SEX,USER_PHONE, WECHAT, INDUSTRY, ADDRESS,IDENTIFY
}
