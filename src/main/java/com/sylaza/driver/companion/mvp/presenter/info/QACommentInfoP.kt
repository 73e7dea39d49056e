/*
 * Maps each QACommentAuth entry to a binder that writes one part of a CommentBean into the view
 * with a fixed id. getInfoView builds a new binder on each call and returns null for a null entry.
 * Most binders return early when the nested user or answer object they depend on is missing, which
 * leaves the view showing whatever it held before.
 */
package com.sylaza.driver.companion.mvp.presenter.info

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.RatingBar
import android.widget.TextView
import com.sylaza.driver.companion.R
import com.sylaza.driver.companion.bean.CommentBean
import com.sylaza.mvp.view.InfoBindView
import com.sylaza.util.loadIcon
import com.sylaza.util.setText
import com.sylaza.util.subPhone
import com.sylaza.util.toDataString

class QACommentInfoP(authority: Array<QACommentAuth>?) : InfoBindP<QACommentAuth, CommentBean>(authority) {
    override fun getInfoView(authority: QACommentAuth?): InfoBindView<*, *>? {
        return authority?.let {
            when (it) {
                QACommentAuth.QA_COMMENT_NAME -> object : InfoBindView<TextView, CommentBean>(R.id.qa_comment_name) {
                    override fun setData(view: TextView?, bean: CommentBean) {
                        if (bean.user == null) {
                            return
                        }
                        // TextUtils.isEmpty is true for both null and an empty string, so either
                        // case falls back to the account passed through subPhone.
                        if (TextUtils.isEmpty(bean.user!!.nick)) {
                            view.setText(subPhone(bean.user!!.account))
                        } else {
                            view.setText(bean.user!!.nick)
                        }
                    }

                }
                QACommentAuth.QA_COMMENT_ACCOUNT -> object : InfoBindView<TextView, CommentBean>(R.id.qa_comment_account) {
                    override fun setData(view: TextView?, bean: CommentBean) {
                        if (bean.user == null) {
                            return
                        }
                        // The account line always uses the subPhone form, whether or not a
                        // nickname exists.
                        view.setText(subPhone(bean.user!!.account))
                    }

                }
                QACommentAuth.QA_COMMENT_DATE -> object : InfoBindView<TextView, CommentBean>(R.id.qa_comment_date) {
                    override fun setData(view: TextView?, bean: CommentBean) {
                        if (bean.user == null) {
                            return
                        }
                        view.setText(toDataString(bean.date))
                    }

                }
                QACommentAuth.QA_COMMENT_CONTENT -> object : InfoBindView<TextView, CommentBean>(R.id.qa_comment_content) {
                    override fun setData(view: TextView?, bean: CommentBean) {
                        if (bean.an == null) {
                            return
                        }
                        view.setText(bean.an!!.content)
                    }

                }
                QACommentAuth.QA_COMMENT_RECOMMEND -> object : InfoBindView<TextView, CommentBean>(R.id.qa_comment_recommend) {
                    override fun setData(view: TextView?, bean: CommentBean) {
                        // Other binders call the imported setText extension, which accepts a
                        // nullable view. Here visibility is set on the view directly, so a null
                        // view has to be excluded first.
                        if (bean.an == null || view == null) {
                            return
                        }
                        // A null recommend flag counts as not recommended.
                        if (bean.an!!.recommend == true) {
                            view.visibility = View.VISIBLE
                        } else {
                            // GONE removes the badge from the layout rather than leaving an empty
                            // gap where it would be.
                            view.visibility = View.GONE
                        }
                    }

                }
                QACommentAuth.QA_COMMENT_ICON -> object : InfoBindView<ImageView, CommentBean>(R.id.qa_comment_icon) {
                    override fun setData(view: ImageView?, bean: CommentBean) {
                        if (bean.user == null || view == null) {
                            return
                        }
                        view.loadIcon(bean.user!!.icon)
                    }

                }
                QACommentAuth.COMMENT_STAR -> object : InfoBindView<RatingBar, CommentBean>(R.id.ratingbar_star) {
                    override fun setData(ratingBar: RatingBar?, bean: CommentBean) {
                        // The score is applied as progress, not as rating, so the number of stars
                        // shown depends on the bar's max and star settings. For example, a score
                        // of 4 sets progress to 4.
                        ratingBar?.progress = bean.score
                    }
                }
                QACommentAuth.COMMENT_STAR_VALUE -> object : InfoBindView<TextView, CommentBean>(R.id.store_star_value) {
                    override fun setData(textView: TextView?, bean: CommentBean) {
                        // This binder appends the 分 unit, so a score of 4 reads 4分. It runs even
                        // when the user or answer is missing.
                        textView.setText("${bean.score}分")
                    }
                }
                else -> {
                    // QA_COMMENT_CLICK has no branch of its own and lands here, so it gets no
                    // binder.
                    null
                }
            }
        }
    }
}
