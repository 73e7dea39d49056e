/*
 * Shows one question-and-answer post as a list: the question's images, a title block and then its
 * answers, with a share button in the header and an answer button. onCreate sets up the info
 * presenter and click handlers before initData fetches the post, so the presenter exists when the
 * response arrives. The fetched post is kept in post, and the share dialog reads it later. A new
 * answer from the add panel comes back through onActivityResult and is inserted into the adapter's
 * list without reloading.
 */
package com.sylaza.driver.companion.ui.activity.qa

import com.sylaza.driver.companion.utils.findViewById
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import com.sylaza.bean.ImageListBean
import com.sylaza.driver.companion.App
import com.sylaza.driver.companion.R
import com.sylaza.driver.companion.bean.CommentBean
import com.sylaza.driver.companion.bean.PostBean
import com.sylaza.driver.companion.common.panel.PanelInfo
import com.sylaza.driver.companion.common.panel.PanelManager
import com.sylaza.driver.companion.field.RequestCodeNew
import com.sylaza.driver.companion.field.ResultCode
import com.sylaza.driver.companion.mvp.presenter.add.AddType
import com.sylaza.driver.companion.mvp.presenter.info.QAAuth
import com.sylaza.driver.companion.mvp.presenter.info.QAInfoP
import com.sylaza.driver.companion.net.RequestApiInfo
import com.sylaza.driver.companion.net.VolleyImpl
import com.sylaza.driver.companion.net.interfaces.IReqHandler
import com.sylaza.driver.companion.net.resp.PostResp
import com.sylaza.driver.companion.ui.dialog.ShareDialog
import com.sylaza.driver.companion.ui.viewholder.VHType
import com.sylaza.driver.companion.utils.LoginUtil
import com.sylaza.driver.companion.utils.ShareUtil
import com.sylaza.interfaces.IApi
import com.sylaza.util.add
import com.sylaza.util.toast
import com.sylaza.util.visible
import com.umeng.socialize.bean.SHARE_MEDIA

class QADetailActivity : DetailActivity() {
    var infoP: QAInfoP? = null
    var post: PostBean? = null
    var shareDialog: ShareDialog? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_qa_detail
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        initView()
        initData()
    }

    private fun initView() {

        // The presenter gets the QAAuth entries listed here, and setData in initData fills them
        // once the detail request returns.
        infoP = QAInfoP(
                arrayOf(QAAuth.QA_DATE, QAAuth.QA_TITLE, QAAuth.QA_QUESTION_CONTENT,
                        QAAuth.QA_USER_NAME, QAAuth.QA_USER_CAR_NAME, QAAuth.QA_USER_ICON,
                        QAAuth.QA_READ_NUM, QAAuth.QA_COLLECTION, QAAuth.QA_COMMENT_NUM)
        )

        infoP!!.bindView(this)
        with(mTitleHeaderBar.rightImageView) {
            visible()
            setImageResource(R.drawable.icon_top_share)
            setOnClickListener {
                shareDialog = object : ShareDialog(this@QADetailActivity.activity) {
                    override fun clickShare(plat: SHARE_MEDIA) {
                        val post = this@QADetailActivity.post
                        // post stays null until initData succeeds, so a share tapped before the
                        // detail loads does nothing.
                        if (post != null) {
                            // default share image (app drawable resource)
                            var url = "drawable:2131230822"

                            // The share image is the first image's small URL, then its full URL,
                            // else the default resource; only the first image is checked.
                            if (post.qu?.imgs != null && post.qu?.imgs!!.size > 0) {
                                if (!TextUtils.isEmpty(post.qu?.imgs!![0].smallImageurl)) {
                                    url = post.qu?.imgs!![0].smallImageurl!!
                                } else if (!TextUtils.isEmpty(post.qu?.imgs!![0].imageUrl)) {
                                    url = post.qu?.imgs!![0].imageUrl!!
                                }
                            }
                            // The share link joins the app's mobile URL, the post id and the
                            // logged-in user's id.
                            ShareUtil.share(this@QADetailActivity.activity, url, post.qu?.title,
                                    post.qu?.content,
                                    App.mobileUrl + "/share/p?s=android-2-" + post.id + "&uid=" + LoginUtil.id, plat)
                        }
                    }
                }.apply { showDialog() }
            }
        }
        // Opens the add panel in answer mode for this post's id; the new answer returns to
        // onActivityResult under the ADD_ANSWER request code.
        findViewById<View>(R.id.anser_image).setOnClickListener {
            PanelManager.getInstance().switchPanelForResult(
                    PanelInfo.ID_ADD_BASE, RequestCodeNew.ADD_ANSWER.code,
                    Bundle().apply {
                        putSerializable("ADD_TYPE", AddType.ADD_ANSWER)
                        putString("id", this@QADetailActivity.id)
                    }
            )
        }
    }

    override fun enableErrorRefreshLayout(): Boolean {
        return false
    }


    /**
     * Fetches the post detail with type 1, while getParameterMap below sets type 2 for the list
     * API.
     */
    private fun initData() {
        val map = HashMap<String, String>()
        map.put("id", id.toString())
        map.put("type", "1")
        showLoadingDialog()
        VolleyImpl.startVolley<PostResp>(RequestApiInfo.DETAIL, map, object : IReqHandler<PostResp> {
            override fun onRequestSuccess(result: PostResp?) {
                hideLoadingDialog()
                // A response with no topic or no answer list is dropped: the loading dialog
                // closes, but nothing is shown and no error is reported.
                if (result is PostResp && result.topic != null && result.topic!!.ans != null) {
                    post = result.topic
                    val list = mutableListOf<Any>()

                    if (result.topic!!.qu != null) {
                        // Each image becomes its own row holding the full image list plus its own
                        // position; three images give rows with positions 0, 1 and 2.
                        result.topic!!.qu!!.imgs?.let { imgs ->
                            imgs.forEach { bean ->
                                list
                                        .add(VHType.VH_NEWS_ITEM_IMAGE, ImageListBean(imgs.toMutableList()).apply {
                                            position = imgs.indexOf(bean)
                                        }, false)
                            }
                        }
                    }
                    // Row order is the images, then the title block, then the answers in the order
                    // they came back.
                    list.add(VHType.VH_QA_TITLE, result.topic!!, false)
                    list.addAll(result.topic!!.ans!!)

                    infoP!!.setData(result.topic)
                    adapter?.addDataList(list)
                    adapter?.notifyDataSetChanged()
                    presenter!!.mView.checkLikstCount()
                }
            }

            override fun onRequestError(code: Int, error: String?) {
                hideLoadingDialog()
                error?.toast()
            }
        })
    }

    override fun getParameterMap(): HashMap<String, String>? {
        return super.getParameterMap()?.apply {
            put("type", "2")
        }
    }

    override fun getEnabledVHTypes(): ArrayList<VHType> {
        return arrayListOf(VHType.VH_QA_COMMENT, VHType.VH_NEWS_ITEM_IMAGE, VHType.VH_QA_TITLE)
    }

    override fun getPanelInfo(): PanelInfo {
        return PanelInfo.ID_QA_DETAIL
    }

    override fun getRequestApiInfo(): IApi? {
        return RequestApiInfo.NEWS_QA_LIST
    }

    override fun isAutoRefresh(): Boolean {
        return false
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a refresh result from the add-answer panel with a CommentBean under "bean" is
        // handled, and only when the list already has rows.
        if (requestCode == RequestCodeNew.ADD_ANSWER.code && resultCode == ResultCode.REFRESH.code) {
            if (adapter != null && adapter!!.dataList != null && adapter!!.dataList.size > 0 && data != null && data.extras != null && data.extras!!.getSerializable("bean") is CommentBean) {
                var index = adapter!!.dataList.size
                val commentBean = data.extras!!.getSerializable("bean")
                // The new comment goes before the first existing CommentBean, at the top of the
                // answers; rows [image, title, c1, c2] give index 2. With no CommentBean yet,
                // index stays at the list size and the comment is appended.
                for (i in 0..adapter!!.dataList.size - 1) {
                    if (adapter!!.dataList[i] is CommentBean) {
                        index = i
                        break
                    }
                }
                adapter!!.dataList.add(index, commentBean)
                adapter!!.notifyDataSetChanged()
            }
        }
    }
}
