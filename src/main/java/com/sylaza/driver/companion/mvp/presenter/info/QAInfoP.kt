/*
 * Builds, for each QAAuth value, a binder that fills one part of a question-and-answer post layout
 * from a PostBean. getInfoView is the single factory: it maps a value to an anonymous InfoBindView
 * aimed at a layout id, and it returns null for a null or unlisted value. Most binders only copy
 * fields into text or image views. The click binder opens the detail panel. The collection binder
 * sends a request and, on success, flips both the shown state and the bean's favorite flag.
 * setCollection keeps the collect label and icon in step with that flag.
 */
package com.sylaza.driver.companion.mvp.presenter.info

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.sylaza.base.CommonResp
import com.sylaza.driver.companion.R
import com.sylaza.driver.companion.base.TitleBaseActivity
import com.sylaza.driver.companion.bean.PostBean
import com.sylaza.driver.companion.common.panel.PanelInfo
import com.sylaza.driver.companion.common.panel.PanelManager
import com.sylaza.driver.companion.mvp.presenter.info.QAAuth.*
import com.sylaza.driver.companion.net.RequestApiInfo
import com.sylaza.driver.companion.net.VolleyImpl
import com.sylaza.driver.companion.net.interfaces.IReqHandler
import com.sylaza.mvp.view.InfoBindView
import com.sylaza.util.gone
import com.sylaza.util.loadImage
import com.sylaza.util.setText
import com.sylaza.util.setTextWithVisible
import com.sylaza.util.setTopDrawable
import com.sylaza.util.subPhone
import com.sylaza.util.toDataString
import com.sylaza.util.toast
import com.sylaza.util.visible
import com.hedan.textdrawablelibrary.TextViewDrawable

/**
 * The authority array goes to InfoBindP unchanged; this class only supplies the binder for each
 * value.
 */
class QAInfoP(authority: Array<QAAuth>?) : InfoBindP<QAAuth, PostBean>(authority) {

    /**
     * Each call builds a new binder object, and nothing is cached here, so every value that is
     * asked for gets a fresh anonymous instance.
     */
    override fun getInfoView(authority: QAAuth?): InfoBindView<*, *>? {

        return authority?.let {
            when (authority) {
                QA_CLICK -> object : InfoBindView<View, PostBean>(R.id.qa_root) {
                    override fun bindView() {
                        super.bindView()
                        // The listener reads bean when the view is tapped, not when it is bound,
                        // so it opens whichever post is bound at that moment with ID_QA_DETAIL.
                        view?.setOnClickListener {
                            if (bean != null && bean?.id != null) {
                                PanelManager.instance.switchPanel(PanelInfo.ID_QA_DETAIL, bean!!.id!!)
                            }
                        }
                    }

                }
                QA_USER_ICON -> object : InfoBindView<ImageView, PostBean>(R.id.qa_user_icon) {
                    override fun setData(view: ImageView?, bean: PostBean) {
                        // Both the view and the user must be present; otherwise the image view is
                        // left as it was.
                        if (bean.user != null && view != null) {
                            view.loadImage(bean.user!!.icon)
                        }
                    }
                }
                QA_USER_NAME -> object : InfoBindView<TextView, PostBean>(R.id.qa_user_account) {
                    override fun setData(view: TextView?, bean: PostBean) {
                        if (bean.user == null) return
                        // Only accounts longer than six characters are passed through subPhone. An
                        // empty, null or shorter account leaves the text view unchanged, and a
                        // null user returns before this check.
                        if (!TextUtils.isEmpty(bean.user!!.account) && bean.user!!.account!!.length > 6) {
                            setText(view,bean.user!!.account!!.subPhone())

                        }
                    }

                }
                QA_USER_CAR_NAME -> object : InfoBindView<TextView, PostBean>(R.id.qa_user_car_name) {
                    override fun setData(view: TextView?, bean: PostBean) {
                        // A post with no user leaves the car name view untouched, the same as the
                        // account binder.
                        if (bean.user == null) return
                        setText(view,bean.user!!.carName)
                    }

                }
                QA_TITLE -> object : InfoBindView<TextView, PostBean>(R.id.qa_title) {
                    override fun setData(view: TextView?, bean: PostBean) {

                        // A missing question returns early here and in the content binder below,
                        // so neither text is cleared.
                        if (bean.qu == null) return
                        setText(view,bean.qu!!.title)
                    }

                }
                QA_QUESTION_CONTENT -> object : InfoBindView<TextView, PostBean>(R.id.qa_question_content) {
                    override fun setData(view: TextView?, bean: PostBean) {
                        if (bean.qu == null) return
                        setText(view,bean.qu!!.content)
                    }

                }
                QA_CONTENT -> object : InfoBindView<TextView, PostBean>(R.id.qa_content) {
                    override fun setData(view: TextView?, bean: PostBean) {
                        // Unlike the other text binders, a missing answer hides the view instead
                        // of leaving it as is.
                        if (bean.an == null) {
                            view?.gone()
                            return
                        }
                        setTextWithVisible(view,bean.an!!.content)
                    }

                }
                QA_DATE -> object : InfoBindView<TextView, PostBean>(R.id.qa_date) {
                    override fun setData(view: TextView?, bean: PostBean) {
                        // The date text comes entirely from toDataString; this binder adds no
                        // formatting of its own.
                        setText(view,bean.date.toDataString())
                    }

                }
                QA_COMMENT_NUM -> object : InfoBindView<TextView, PostBean>(R.id.qa_comment_num) {
                    override fun setData(view: TextView?, bean: PostBean) {
                        // The counts are shown as plain numbers with no grouping or abbreviation,
                        // here and for the read count.
                        view?.text = bean.commentNum.toString()
                    }

                }
                QA_READ_NUM -> object : InfoBindView<TextView, PostBean>(R.id.qa_read_num) {
                    override fun setData(view: TextView?, bean: PostBean) {
                        view?.text = bean.readNum.toString()
                    }

                }
                // This binder passes 0 as its id and overrides bindView(view) to find its six
                // child views itself.
                QA_VH_PHOTO -> object : InfoBindView<View, PostBean>(0) {
                    lateinit var imagesLayout: View
                    lateinit var image1: ImageView
                    lateinit var image2: ImageView
                    lateinit var image3: ImageView
                    lateinit var imagesSingleLayout: View
                    lateinit var imageSingle: ImageView
                    // The lateinit fields are assigned here, so setData can run only after this
                    // bindView. Both layouts start hidden until data arrives.
                    override fun bindView(view: View?) {
                        super.bindView(view)
                        view?.apply {
                            imagesLayout = findViewById(R.id.qa_images_layout)
                            image1 = findViewById(R.id.qa_image1)
                            image2 = findViewById(R.id.qa_image2)
                            image3 = findViewById(R.id.qa_image3)
                            imagesSingleLayout = findViewById(R.id.qa_image_single_layout)
                            imageSingle = findViewById(R.id.qa_image_single)
                        }
                        imagesLayout.visibility = View.GONE
                        imagesSingleLayout.visibility = View.GONE
                    }

                    // Fewer than three images show only the first one; otherwise the first three go into the grid
                    override fun setData(view: View?, bean: PostBean) {
                        // A null or empty list takes the else branch and hides both layouts. With
                        // 2 images, only imgs[0] is shown in the single layout. With 5 images, the
                        // loop runs five times, loads indexes 0 to 2, and skips 3 and 4 because no
                        // branch matches them.
                        if (bean.qu?.imgs != null && bean.qu!!.imgs!!.size >= 1) {
                            if (bean.qu!!.imgs!!.size < 3) {
                                imagesLayout.gone()
                                imagesSingleLayout.visible()
                                imageSingle.loadImage(bean.qu!!.imgs!![0])
                            } else {
                                imagesSingleLayout.gone()
                                imagesLayout.visible()
                                var index = 0
                                bean.qu!!.imgs!!.forEach {
                                    when (index) {
                                        0 -> image1.loadImage(it)
                                        1 -> image2.loadImage(it)
                                        2 -> image3.loadImage(it)
                                    }
                                    index++
                                }
                            }
                        } else {
                            imagesLayout.gone()
                            imagesSingleLayout.gone()
                        }
                    }


                }
                QA_COLLECTION -> object : InfoBindView<TextViewDrawable, PostBean>(R.id.qa_collect) {
                    override fun bindView() {
                        super.bindView()
                        view?.setOnClickListener {

                            if (bean != null && bean?.id != null) {
                                // type is always sent as 2. collect carries the state being
                                // requested: a post already marked favorite sends 0, and any other
                                // post sends 1.
                                val map = HashMap<String, String?>()
                                map.put("type", "2")
                                if (bean!!.favorite) {
                                    map.put("collect", "0")
                                } else {
                                    map.put("collect", "1")
                                }
                                // Like the detail click, a post without an id sends nothing.
                                map.put("id", bean!!.id!!)

                                // The loading dialog is shown before the request and hidden again
                                // in both callbacks, so neither path leaves it open.
                                TitleBaseActivity.showLoadingDialog(it.context)
                                VolleyImpl.startVolley<CommonResp>(RequestApiInfo.COLLECT, map, object : IReqHandler<CommonResp> {
                                    override fun onRequestSuccess(result: CommonResp?) {
                                        TitleBaseActivity.hideLoadingDialog(it.context)
                                        // The label and the flag both come from the value before
                                        // the flip. For example, favorite true leads to
                                        // setCollection(false) and then favorite = false. The
                                        // error path leaves favorite unchanged and toasts the
                                        // message only when it is non-null.
                                        setCollection(!bean!!.favorite, view!!)
                                        bean!!.favorite = !bean!!.favorite
                                    }

                                    override fun onRequestError(code: Int, message: String?) {
                                        TitleBaseActivity.hideLoadingDialog(it.context)
                                        message?.toast()

                                    }
                                })
                            }
                        }
                    }

                    // Binding only mirrors the bean's stored flag; no request is made here.
                    override fun setData(view: TextViewDrawable?, bean: PostBean) {
                        if (view == null) return
                        setCollection(bean.favorite, view)
                    }
                }

                else -> null
            }
        }

    }

    /**
     * Shows the red icon and the longer label for a collected post, and the gray icon and the
     * shorter label otherwise. Callers pass the state to show, which after a successful request is
     * the negation of the current flag.
     */
    private fun setCollection(collection: Boolean, view: TextViewDrawable) {
        if (collection) {
            view.setTopDrawable(R.drawable.icon_fav_red_40)
            view.text = "已收藏"
        } else {
            view.setTopDrawable(R.drawable.icon_fav_gray_40)
            view.text = "收藏"
        }
    }
}
