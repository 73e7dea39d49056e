/*
 * Hosts a news pane and a Q&A pane in one fragment. A SegmentControl switches between them: index
 * 0 shows news and index 1 shows Q&A. isQa picks the starting pane and segment when the view is
 * created. The header's right icon opens the Q&A search page, and its left layout is hidden. The
 * ask button is visible only with the Q&A pane, and it opens the add-question panel unless
 * LoginUtil.isGotoLogin() returns true.
 */
package com.sylaza.driver.companion.ui.activity.qa

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import com.sylaza.base.BaseFragment
import com.sylaza.driver.companion.R
import com.sylaza.driver.companion.common.panel.PanelInfo
import com.sylaza.driver.companion.common.panel.PanelManager
import com.sylaza.driver.companion.mvp.presenter.add.AddType
import com.sylaza.driver.companion.ui.views.header.TitleHeaderBar
import com.sylaza.driver.companion.utils.LoginUtil
import com.sylaza.ui.view.SegmentControl
import com.sylaza.util.gone
import com.sylaza.util.visible

/**
 * 资讯/问答切换页面
 */
class QATabFragment : BaseFragment(){
    /**
     * 主view
     */
    lateinit var rootView: View
    /**
     * Read only inside onCreateView, so it must be set before the view is created; changing it
     * afterwards does not switch panes. The default true opens on Q&A with segment index 1.
     */
    var isQa = true
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        rootView = inflater.inflate(R.layout.fragment_news_qa_tab, null)
        // These defaults are overridden right away by showQA or showNews in the isQa branch below,
        // which also set the ask button.
        rootView.findViewById<RelativeLayout>(R.id.fragemtn_news).visibility = View.VISIBLE
        rootView.findViewById<RelativeLayout>(R.id.fragemtn_qa).visibility = View.GONE
        rootView.findViewById<TitleHeaderBar>(R.id.ly_header_bar_title_wrap).rightImageView.setImageResource(R.drawable.icon_top_search)
        rootView.findViewById<TitleHeaderBar>(R.id.ly_header_bar_title_wrap).rightImageView.visibility = android.view.View.VISIBLE
        rootView.findViewById<TitleHeaderBar>(R.id.ly_header_bar_title_wrap).findViewById<RelativeLayout>(R.id.left_layout).visibility = View.GONE
        rootView.findViewById<TitleHeaderBar>(R.id.ly_header_bar_title_wrap).rightImageView.setOnClickListener { PanelManager.switchPage(PanelInfo.ID_SEARCH_QA) }

        if (isQa){
            rootView.findViewById<SegmentControl>(R.id.segment_control).selectedIndex = 1
            showQA()
        }else{
            rootView.findViewById<SegmentControl>(R.id.segment_control).selectedIndex = 0
            showNews()
        }



        // Any index other than 0 or 1 is ignored and leaves the current pane showing.
        rootView.findViewById<SegmentControl>(R.id.segment_control).setOnSegmentControlClickListener { index ->
            when(index){
                0->{showNews()}
                1->{showQA()}
            }
        }

        rootView.findViewById<View>(R.id.ask_image).setOnClickListener {
            // When isGotoLogin returns true, nothing happens here, and the add panel is not
            // opened.
            if (!LoginUtil.isGotoLogin()) {
                PanelManager.getInstance().switchPanel(PanelInfo.ID_ADD_BASE,
                        Bundle().apply {
                            // ADD_TYPE tells the add panel to create a question rather than
                            // another AddType.
                            putSerializable("ADD_TYPE", AddType.ADD_QUESTION)
                        })
            }
        }

        return rootView
    }

    /**
     * showQA and showNews are exact mirrors, so exactly one pane is visible and the ask button
     * follows the Q&A pane.
     */
    private fun showQA() {
        rootView.findViewById<RelativeLayout>(R.id.fragemtn_news).gone()
        rootView.findViewById<RelativeLayout>(R.id.fragemtn_qa).visible()
        rootView.findViewById<View>(R.id.ask_image).visible()
    }
    private fun showNews() {
        rootView.findViewById<RelativeLayout>(R.id.fragemtn_news).visible()
        rootView.findViewById<RelativeLayout>(R.id.fragemtn_qa).gone()
        rootView.findViewById<View>(R.id.ask_image).gone()
    }
}
