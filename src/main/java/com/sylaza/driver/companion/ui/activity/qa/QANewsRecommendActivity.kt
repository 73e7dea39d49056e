/*
 * Builds the Q&A and news recommendation screen. It hides the content and shows a loading dialog,
 * then requests QA_NEWS_RECOMMEND through VolleyImpl. On success it reveals the content and fills
 * two containers with rows, one for questions and one for articles. On error it only closes the
 * dialog and toasts the message. The two "more" buttons open the same tab panel and differ only by
 * the "BOOLEAN" flag they pass.
 */
package com.sylaza.driver.companion.ui.activity.qa

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import com.sylaza.driver.companion.R
import com.sylaza.driver.companion.base.TitleBaseActivity
import com.sylaza.driver.companion.common.panel.PanelInfo
import com.sylaza.driver.companion.common.panel.PanelManager
import com.sylaza.driver.companion.mvp.presenter.info.NewsAuth
import com.sylaza.driver.companion.mvp.presenter.info.NewsInfoP
import com.sylaza.driver.companion.mvp.presenter.info.QAAuth
import com.sylaza.driver.companion.mvp.presenter.info.QAInfoP
import com.sylaza.driver.companion.net.RequestApiInfo
import com.sylaza.driver.companion.net.VolleyImpl
import com.sylaza.driver.companion.net.interfaces.IReqHandler
import com.sylaza.driver.companion.net.resp.PostsResp
import com.sylaza.util.toast
import kotlinx.android.synthetic.main.activity_qarecommend.*

/**
 * 爱驾问答推荐页面
 */
class QANewsRecommendActivity : TitleBaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_qarecommend)
        // Content starts hidden and is made visible only in the success callback, so after an
        // error the screen stays blank apart from the toast.
        root_visible_view.visibility = View.GONE
        setHeaderTitle("爱驾问答")
        showLoadingDialog()
        // No request parameters are sent.
        VolleyImpl.startVolley(RequestApiInfo.QA_NEWS_RECOMMEND,null,object:IReqHandler<PostsResp>{
            override fun onRequestSuccess(result: PostsResp?) {
                root_visible_view.visibility = View.VISIBLE
                hideLoadingDialog()
                addViews(result)
            }

            override fun onRequestError(code: Int, message: String?) {
                hideLoadingDialog()
                message?.let { toast(it) }
            }
        })

        more_news.setOnClickListener {
            val arg = Bundle()
            // more_news passes false and more_qa passes true under the same key to the same panel
            // ID, so this flag is the only thing telling the target which section was asked for.
            arg.putBoolean("BOOLEAN",false)
            PanelManager.getInstance().switchPanel(PanelInfo.ID_QA_NEWS_TAB,arg)
        }
        more_qa.setOnClickListener {
            val arg = Bundle()
            arg.putBoolean("BOOLEAN",true)
            PanelManager.getInstance().switchPanel(PanelInfo.ID_QA_NEWS_TAB,arg)
        }
    }

    private fun addViews(result: PostsResp?) {
        // A null result or a null list gives 0 and skips the loop. Each item adds two children, a
        // row and a divider, so 3 questions add 6 views to qa_layout.
        val qaLength = result?.qas?.size?:0
        if (qaLength > 0){
            result?.qas?.forEach {
                val questionView = LayoutInflater.from(this).inflate(R.layout.vh_list_qa,null)
                // Every row gets its own presenter built with all QAAuth values, then bound to its
                // freshly inflated view before the data is set.
                val qaInfoP = QAInfoP(QAAuth.values())
                qaInfoP.bindView(questionView)
                qaInfoP.setData(it)
                qa_layout.addView(questionView)
                qa_layout.addView(LayoutInflater.from(this).inflate(R.layout.horizontal_single_line, null))
            }
        }

        val newsLength = result?.articles?.size?:0
        if (newsLength > 0){
            result?.articles?.forEach{
                val newsView = LayoutInflater.from(this).inflate(R.layout.vh_news_recommend,null)
                // Same pattern as the question rows, using NewsInfoP with all NewsAuth values and
                // the news row layout.
                val newsInfoP = NewsInfoP(NewsAuth.values())
                newsInfoP.bindView(newsView)
                newsInfoP.setData(it)
                news_layout.addView(newsView)
                news_layout.addView(LayoutInflater.from(this).inflate(R.layout.horizontal_single_line, null))
            }
        }

    }

    override fun getPanelInfo(): PanelInfo {
        return PanelInfo.ID_RECOMMEND
    }
}
