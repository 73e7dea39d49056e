/*
 * Hosts the news and Q&A containers behind a two-segment control and shows one at a time. The
 * launch intent sets the starting segment. Later taps on the control switch containers through
 * showNews and showQA, which also show or hide the ask button. The title bar's right icon opens
 * the Q&A search page whichever segment is selected.
 */
package com.sylaza.driver.companion.ui.activity.qa

import com.sylaza.driver.companion.utils.findViewById
import android.os.Bundle
import android.view.View
import android.widget.RelativeLayout
import com.sylaza.driver.companion.R
import com.sylaza.driver.companion.base.TitleBaseActivity
import com.sylaza.driver.companion.common.panel.PanelInfo
import com.sylaza.driver.companion.common.panel.PanelManager
import com.sylaza.driver.companion.mvp.presenter.add.AddType
import com.sylaza.driver.companion.utils.LoginUtil
import com.sylaza.ui.view.SegmentControl
import com.sylaza.util.gone
import com.sylaza.util.visible

class NewsQATabActivity : TitleBaseActivity() {

    var isQa = false

    override fun initIntent() {
        super.initIntent()
        if (intent.extras != null) {
            // If the extra is missing, the screen starts on news.
            isQa = intent.extras.getBoolean("BOOLEAN")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // This is set before super.onCreate so it is in place when the base activity's creation
        // runs.
        this.layoutId = R.layout.activity_news_qa_tab
        super.onCreate(savedInstanceState)
        // These two lines are overridden just below by showQA or showNews, which set the final
        // visibility for the chosen segment.
        findViewById<RelativeLayout>(R.id.fragemtn_news).visibility = View.VISIBLE
        findViewById<RelativeLayout>(R.id.fragemtn_qa).visibility = View.GONE
        mTitleHeaderBar.rightImageView.setImageResource(R.drawable.icon_top_search)
        mTitleHeaderBar.rightImageView.visibility = View.VISIBLE
        mTitleHeaderBar.rightImageView.setOnClickListener { PanelManager.switchPage(PanelInfo.ID_SEARCH_QA) }
        if (isQa) {
            findViewById<SegmentControl>(R.id.segment_control).selectedIndex = 1
            showQA()
        } else {
            findViewById<SegmentControl>(R.id.segment_control).selectedIndex = 0
            showNews()
        }

        findViewById<SegmentControl>(R.id.segment_control)
            .setOnSegmentControlClickListener(object : SegmentControl.OnSegmentControlClickListener {
                override fun onSegmentControlClick(index: Int) {
                    // Any index other than 0 or 1 changes nothing.
                    when (index) {
                        0 -> showNews()
                        1 -> showQA()
                    }
                }
            })

        findViewById<View>(R.id.ask_image).setOnClickListener {
            // The add-question panel opens only when LoginUtil.isGotoLogin() returns false.
            if (!LoginUtil.isGotoLogin()) {
                PanelManager.getInstance().switchPanel(PanelInfo.ID_ADD_BASE, Bundle().apply {
                    putSerializable("ADD_TYPE", AddType.ADD_QUESTION)
                })
            }
        }
    }

    private fun showQA() {
        gone(findViewById<View>(R.id.fragemtn_news))
        visible(findViewById<View>(R.id.fragemtn_qa))
        // The ask button appears only with the Q&A container; showNews hides it again.
        visible(findViewById<View>(R.id.ask_image))
    }

    private fun showNews() {
        visible(findViewById<View>(R.id.fragemtn_news))
        gone(findViewById<View>(R.id.fragemtn_qa))
        gone(findViewById<View>(R.id.ask_image))
    }

    override fun getPanelInfo(): PanelInfo {
        return PanelInfo.ID_QA_NEWS_TAB
    }
}
