/*
 * Builds, for each UserAuth value it is asked about, an InfoBindView that writes one field of a
 * User into a fixed widget id of the user info layout. The superclass receives the authority array
 * and the User passed to setData. This class also keeps that User in user, so callers can read the
 * last one shown. Only the icon and nick binders call setOnclick once their view is bound, and
 * setOnclick returns early on a null view.
 */
package com.sylaza.driver.companion.mvp.presenter.info

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.sylaza.driver.companion.R
import com.sylaza.driver.companion.bean.User
import com.sylaza.mvp.view.InfoBindView
import com.sylaza.util.ImageUtils
import com.sylaza.util.setText
import com.sylaza.util.subPhone

class UserInfoP(private val authorities: Array<UserAuth>?) : InfoBindP<UserAuth, User>(authorities) {
    private var onClickListener: View.OnClickListener? = null
    /**
     * Holds the last User given to setData. It is null until then and can be written only from
     * inside this class.
     */
    var user: User? = null
        private set


    fun setOnclick(view: View?) {
        if (view == null) {
            return
        }

        if (authorities != null) {
            // no click handler is bound for any authority
            for (userAuth in authorities) {
            }
        }
    }

    /**
     * Calls the superclass first and then records the user, so user changes only after the
     * superclass has handled the data.
     */
    override fun setData(t: User) {
        super.setData(t)
        user = t
    }


    /**
     * Returns a new anonymous binder on every call, and authorities without a case here yield
     * null.
     */
    override fun getInfoView(authority: UserAuth): InfoBindView<*, *>? {
        return when (authority) {
            UserAuth.USER_ICON -> object : InfoBindView<ImageView, User>(R.id.user_info_icon_iv) {
                override fun bindView(view: View?) {
                    super.bindView(view)
                    setOnclick(getView())
                }

                // Loading the head icon is left to ImageUtils, which gets the raw icon value and
                // the possibly null view.
                override fun setData(imageView: ImageView?, bean: User) {
                    ImageUtils.loadHeadIcon(bean.icon, imageView)
                }
            }
            UserAuth.USER_NICK -> object : InfoBindView<TextView, User>(R.id.user_info_nick_tv) {
                override fun bindView(view: View?) {
                    super.bindView(view)
                    setOnclick(getView())
                }

                override fun setData(textView: TextView?, bean: User) {
                    setText(textView, bean.nick)
                }
            }
            UserAuth.USER_ACCOUNT -> object : InfoBindView<TextView, User>(R.id.user_info_account_tv) {
                override fun setData(textView: TextView?, bean: User) {
                    // The account goes through subPhone before it is displayed, while the
                    // USER_PHONE binder below shows the same account unchanged.
                    setText(textView, subPhone(bean.account))
                }


            }
            UserAuth.SEX -> object : InfoBindView<TextView, User>(R.id.user_info_sex_tv) {
                override fun setData(textView: TextView?, bean: User) {
                    // The sex code "1" shows 男 and "2" shows 女. Any other value, null included,
                    // clears the text to an empty string.
                    if ("1" == bean.sex) {
                        setText(textView, "男")
                    } else if ("2" == bean.sex) {
                        setText(textView, "女")
                    } else {
                        setText(textView, "")
                    }
                }
            }
            UserAuth.USER_PHONE -> object : InfoBindView<TextView, User>(R.id.user_info_phone_tv) {
                override fun setData(textView: TextView?, bean: User) {
                    setText(textView, bean.account)
                }
            }
            UserAuth.USER_LABEL -> object : InfoBindView<TextView, User>(R.id.user_info_label_tv) {
                override fun setData(t: TextView?, bean: User) {
                    setText(t, bean.label)

                }
            }
            UserAuth.USER_TAG -> object : InfoBindView<TextView, User>(R.id.user_info_tag_tv) {
                override fun setData(textView: TextView?, bean: User) {
                    setText(textView, bean.tag)
                }
            }
            UserAuth.USER_DESC -> object : InfoBindView<TextView, User>(R.id.user_info_desc_tv) {
                override fun setData(t: TextView?, bean: User) {
                    setText(t, bean.desc)
                }
            }
            else -> null
        }
    }
}
