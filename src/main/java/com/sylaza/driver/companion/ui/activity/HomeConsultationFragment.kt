/*
 * Shows a consultation screen with a title, three text actions, a row of expert cards and an
 * expandable question-and-answer list. onCreate sets the header and click listeners, then calls
 * initData, whose request result feeds setExperts and setExpandableListView. The phone action
 * reads LoginUtil.redPointResp, which other code can also read and write, and fills it by request
 * only when it or its seekPhone is missing. Group clicks pass the group's expansion state to the
 * adapter as its indicator state, then let the list expand or collapse as usual.
 */
package com.sylaza.driver.companion.ui.activity

import com.sylaza.driver.companion.utils.findViewById
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.ExpandableListView
import android.widget.LinearLayout
import android.widget.TextView
import com.sylaza.adapter.ChildViewHolder
import com.sylaza.adapter.IndicatorExpandableListAdapter
import com.sylaza.driver.companion.R
import com.sylaza.driver.companion.base.TitleBaseActivity
import com.sylaza.driver.companion.bean.CommonListBean
import com.sylaza.driver.companion.bean.QuestionBean
import com.sylaza.driver.companion.bean.UserBean
import com.sylaza.driver.companion.common.panel.PanelInfo
import com.sylaza.driver.companion.common.panel.PanelManager
import com.sylaza.driver.companion.net.CommonRequest
import com.sylaza.driver.companion.net.RequestApiInfo
import com.sylaza.driver.companion.net.interfaces.IReqHandler
import com.sylaza.driver.companion.net.resp.ConsultationResp
import com.sylaza.driver.companion.net.resp.RedPointResp
import com.sylaza.driver.companion.ui.activity.base.startCommonList
import com.sylaza.driver.companion.ui.viewholder.VHType
import com.sylaza.driver.companion.utils.LoginUtil
import com.sylaza.driver.companion.utils.contactHelper
import com.sylaza.driver.companion.utils.putBean
import com.sylaza.util.call
import com.sylaza.util.dpToPx
import com.sylaza.util.gone
import com.sylaza.util.loadIcon
import com.makeramen.roundedimageview.RoundedImageView
import kotlinx.android.synthetic.main.fragment_consultation.*

class HomeConsultationFragment: TitleBaseActivity() {

    // Stays null until setExpandableListView runs on a successful response. The group click
    // listener is registered only after this is assigned, so its non-null assertion holds.
    internal var adapter: IndicatorExpandableListAdapter<Any, ChildViewHolder>? = null
    internal var view: View? = null

    private val TAG = HomeConsultationFragment::class.java.simpleName

    // The panel id is the ordinal of the ID_Consultation entry.
    override fun getPanelID(): Int {
        return PanelInfo.ID_Consultation.ordinal
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.fragment_consultation)

        setHeaderTitle("咨询中心")
        left_tv.setOnClickListener {
            contactHelper(activity!!)
        }
        right_tv.setOnClickListener {
            // A cached seekPhone is dialled straight away. Otherwise the red point data is fetched
            // once and cached in LoginUtil, so later clicks skip the request.
            if (LoginUtil.redPointResp == null || LoginUtil.redPointResp?.seekPhone == null) {
                LoginUtil.refreshRedPoint(object : IReqHandler<RedPointResp> {
                    override fun onRequestSuccess(result: RedPointResp?) {
                        LoginUtil.redPointResp = result
                        LoginUtil.redPointResp?.seekPhone?.let { call(it, activity!!) }
                    }

                    // Errors are ignored, so a failed refresh makes the click do nothing.
                    override fun onRequestError(code: Int, message: String?) {
                    }
                })
            } else {
                LoginUtil.redPointResp?.seekPhone?.let { call(it, activity!!) }
            }
        }
        more_tv.setOnClickListener {
            // Describes an expert list page with one view holder type, a title, a right-side
            // label, an endpoint and a 1 dp divider. startCommonList opens the page from it.
            val commonListBean = CommonListBean()
            commonListBean.VHTypes = arrayListOf(VHType.VH_EXPERT)
            commonListBean.title = "爱驾伴侣专家团队"
            commonListBean.rightText = "惠州"
            commonListBean.apiInfo = RequestApiInfo.EXPERT_LIST
            commonListBean.dividerHeight = dpToPx(1)
            startCommonList(commonListBean)
        }

        initData()
    }

    private fun initData() {
        object : CommonRequest<ConsultationResp>(activity!!, RequestApiInfo.HOME_EXPERT) {
            /**
             * A null result leaves the header and the list unchanged.
             */
            override fun onSuccess(result: ConsultationResp?) {
                result?.let {
                    setExperts(it.users)
                    setExpandableListView(it.qas)
                }
            }
        }
    }

    private fun setExperts(userList: List<UserBean>?) {
        // With no experts the whole expert header is hidden and no cards are added.
        if (userList == null || userList.size < 1) {
            val header = findViewById<LinearLayout>(R.id.expert_head)
            header.gone()
            return
        }

        for (bean in userList) {
            // Inflated without a parent. The card's size comes from the wrap-content params passed
            // to addView, and each bean adds one card in list order.
            var view = LayoutInflater.from(this).inflate(R.layout.item_expert, null)
            val params = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT)
            bean?.let {
                val icon = view.findViewById<RoundedImageView>(R.id.user_info_icon_iv)
                icon.loadIcon(bean.icon)
                val nick = view.findViewById<TextView>(R.id.user_info_nick_tv)
                nick.text = bean.nick
                val label = view.findViewById<TextView>(R.id.user_info_label_tv)
                label.text = bean.tag
            }
            view.setOnClickListener {
                // The clicked expert's bean goes into a Bundle for the expert detail panel.
                PanelManager.getInstance().switchPanel(PanelInfo.ID_EXPERT_DETAIL, Bundle().apply { putBean(this, bean) })
            }
            expert_layout.addView(view, params)
        }

    }

    private fun setExpandableListView(qas: List<QuestionBean>?) {
        // With a null list no adapter is set, so the list stays empty.
        if (qas == null) {
            return
        }
        //设置内容显示，title和content一一对应
        var titles = Array<String?>(qas.size) { null }
        // Each group has exactly one child string. For example, three questions give three titles
        // and three one-element arrays, each starting as the empty string.
        var contents: Array<Array<String?>> = Array(qas.size) { Array<String?>(1) { "" } }
        for (i in 0..qas.size - 1) {
            qas[i].title?.let {
                titles[i] = qas[i].title
                // Only groups with a title get content; a missing content, like a group without
                // a title, keeps the empty content string.
                contents[i][0] = qas[i].content ?: ""
            }
        }
        //设置适配器
        adapter = IndicatorExpandableListAdapter(titles, contents, ChildViewHolder::class.java)
        expandable_list.setAdapter(adapter)
        expandable_list.setOnGroupClickListener(object : ExpandableListView.OnGroupClickListener {
            override fun onGroupClick(parent: ExpandableListView?, v: View?, groupPosition: Int, id: Long): Boolean {
                Log.d(TAG, "onGroupClick: groupPosition:" + groupPosition + ", id:" + id);
                //这里是设置指示器
                val isExpanded = parent!!.isGroupExpanded(groupPosition)
                adapter!!.setIndicatorState(groupPosition, isExpanded)
                // Returning false lets ExpandableListView expand or collapse the group itself.
                return false
            }
        })
    }

}
