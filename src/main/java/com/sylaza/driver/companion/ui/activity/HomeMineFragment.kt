/*
 * Builds the personal tab of the home screen. It has a cached view whose tiles and order buttons
 * open list or tabbed screens, and a header and badge counts filled from the logged-in user. Click
 * handlers are wired in onActivityCreated, and most tiles return early when
 * LoginUtil.isGotoLogin() reports that login is needed. resume() is the single refresh path,
 * reached from onResume, onFragmentResume, LoginStateEvent posts and the end of onActivityCreated;
 * it redraws the header and requests badge counts, which setRedPoint writes to the tiles. The
 * top-level startOrders builds the five order-status tabs used by the order buttons.
 */
package com.sylaza.driver.companion.ui.activity

import android.app.Activity
import android.os.Bundle
import android.support.v4.app.Fragment
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.sylaza.driver.companion.App
import com.sylaza.driver.companion.R
import com.sylaza.driver.companion.base.RightType
import com.sylaza.driver.companion.bean.CommonListBean
import com.sylaza.driver.companion.bean.IHostFragmentResume
import com.sylaza.driver.companion.common.panel.PanelInfo
import com.sylaza.driver.companion.common.panel.PanelManager
import com.sylaza.driver.companion.event.ui.LoginStateEvent
import com.sylaza.driver.companion.field.RequestCodeNew
import com.sylaza.driver.companion.net.SylaZaApi
import com.sylaza.driver.companion.net.RequestApiInfo
import com.sylaza.driver.companion.net.interfaces.IReqHandler
import com.sylaza.driver.companion.net.resp.RedPointResp
import com.sylaza.driver.companion.ui.activity.base.BaseRVAuth
import com.sylaza.driver.companion.ui.activity.base.PageType
import com.sylaza.driver.companion.ui.activity.base.TestData
import com.sylaza.driver.companion.ui.activity.base.startCommonList
import com.sylaza.driver.companion.ui.activity.set.startBaseTabActivity
import com.sylaza.driver.companion.ui.viewholder.VHType
import com.sylaza.driver.companion.utils.DefaultCar
import com.sylaza.driver.companion.utils.LoginUtil
import com.sylaza.driver.companion.webview.CommonWebViewActivity
import com.sylaza.util.BusProvider
import com.sylaza.util.ImageUtils
import com.sylaza.util.dpToPx
import com.squareup.otto.Subscribe
import kotlinx.android.synthetic.main.fragment_home_mine.*

class HomeMineFragment : Fragment(), IHostFragmentResume {

    // Holds the inflated layout across onCreateView calls, so the same view object is returned
    // each time and the bus registration below runs only on the first inflation.
    var mView: View? = null


    override
    fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The layout is inflated once per fragment instance, with a null parent, so the root's
        // layout params are not resolved against the container.
        if (mView == null) {
            mView = inflater.inflate(R.layout.fragment_home_mine, null)
            // Pairs with the unregister in onDestroy; registration must happen before any
            // LoginStateEvent this fragment should react to.
            BusProvider.register(this)
        }
        return mView
    }

    override
    fun onActivityCreated(state: Bundle?) {
        super.onActivityCreated(state)

        // Coupon list: the request carries type 2, rows use the coupon view holder with select
        // parent id -1, and pull to refresh is on. Padding and divider sizes are read from
        // dimension resources through activity!!, so the fragment must be attached when the tile
        // is tapped.
        car_info_layout_11.setOnClickListener({
            if (LoginUtil.isGotoLogin()) {
                return@setOnClickListener
            }
            val bean = CommonListBean()
            val couponTypes = arrayListOf(VHType.VH_COUPON_LIST)
            couponTypes[0].setSelectParentId(-1)
            bean.setTitle("优惠券").setVHTypes(couponTypes).setApiInfo(RequestApiInfo.COUPON_LIST).setMap(hashMapOf("type" to "2"))
                    .setPaddingTop(5.dpToPx())
                    .setPaddingBottom(activity!!.resources.getDimension(R.dimen.main_left_right).toInt())
                    .setDividerHeight(activity!!.resources.getDimension(R.dimen.horizontal_line_higher).toInt())
                    .setAuth(BaseRVAuth.enPullToRefresh)
            startCommonList(bean)
        })

        // Distribution center list, loaded from DISTRIBUTION_LIST with the distribution page type
        // and no extra request parameters.
        car_info_layout_12.setOnClickListener({
            if (LoginUtil.isGotoLogin()) {
                return@setOnClickListener
            }
            val bean = CommonListBean()
            bean.setVHTypes(arrayListOf(VHType.VH_DISTRIBUTION)).setApiInfo(RequestApiInfo.DISTRIBUTION_LIST).setTitle("分销中心").setPageType(PageType.distribution)
            startCommonList(bean)
        })

        // Gated on a default car rather than on login: when isGotoAddCar() returns true the tap
        // ends there; otherwise the car panel opens with the EDIT_MY_CAR request code so it can
        // return a result.
        car_info_layout_13.setOnClickListener({
            if (DefaultCar().instance.isGotoAddCar()) {
                return@setOnClickListener
            }
            PanelManager.getInstance().switchPanelForResult(PanelInfo.ID_MY_CAR, RequestCodeNew.EDIT_MY_CAR.code)
        })

        // The emergency repair store list opens with no login check, with a 1 dp divider converted
        // to pixels.
        car_info_layout_14.setOnClickListener({
            startCommonList(CommonListBean().setVHTypes(arrayListOf(VHType.VH_STORE_EMERGENCY)).setTitle("紧急报修").setApiInfo(RequestApiInfo.STORE_LIST)
                    .setPageType(PageType.emergency).setAuth(BaseRVAuth.enPullToRefresh).setDividerHeight(1.dpToPx()))
        })

        car_info_layout_21.setOnClickListener({
            // 我的积分: the points screen, with the points-rules link in its title bar.
            if (LoginUtil.isGotoLogin()) {
                return@setOnClickListener
            }
            PanelManager.getInstance().switchPanel(PanelInfo.ID_POINTS, Bundle().apply { putInt("right_type", RightType.point.index()) })
        })

        // The message center list is filled from TestData.messageList and has no RequestApiInfo
        // set.
        car_info_layout_22.setOnClickListener({
            if (LoginUtil.isGotoLogin()) {
                return@setOnClickListener
            }
            val bean = CommonListBean()
            bean.setTestData(TestData.messageList).setVHTypes(arrayListOf(VHType.VH_MESSAGE)).setAuth(BaseRVAuth.enDivider).setTitle("消息中心")
            startCommonList(bean)
        })

        // Favorites open as three tabs that share COLLECTION_LIST and differ only in the type
        // parameter: 1 for stores, 2 for news, 3 for Q&A. The store tab's view holder gets the
        // same -1 select parent id as the coupon list.
        car_info_layout_23.setOnClickListener({
            if (LoginUtil.isGotoLogin()) {
                return@setOnClickListener
            }
            val storeTypes = arrayListOf(VHType.VH_STORE_LIST)
            storeTypes[0].setSelectParentId(-1)
            val mine = CommonListBean().setTitle("商家").setVHTypes(storeTypes).setMap(hashMapOf("type" to "1"))
                    .setAuth(BaseRVAuth.enPullToRefresh).setApiInfo(RequestApiInfo.COLLECTION_LIST)
                    .setDividerHeight(activity!!.resources.getDimension(R.dimen.horizontal_line_higher).toInt())
            val news = CommonListBean().setTitle("资讯").setVHTypes(arrayListOf(VHType.VH_NEWS_LIST)).setMap(hashMapOf("type" to "2"))
                    .setAuth(BaseRVAuth.enPullToRefresh).setApiInfo(RequestApiInfo.COLLECTION_LIST)
                    .setDividerHeight(activity!!.resources.getDimension(R.dimen.horizontal_line_higher).toInt())
            val ask = CommonListBean().setTitle("问答").setVHTypes(arrayListOf(VHType.VH_QA_LIST)).setMap(hashMapOf("type" to "3"))
                    .setAuth(BaseRVAuth.enPullToRefresh).setApiInfo(RequestApiInfo.COLLECTION_LIST)
                    .setDividerHeight(activity!!.resources.getDimension(R.dimen.horizontal_line_higher).toInt())

            startBaseTabActivity(arrayOf(mine, news, ask), "收藏中心")
        })


        // The four order buttons pass indexes 1 to 4, matching the array slots that startOrders
        // fills with states 1 to 4; the order list entry uses the default index 0, the tab with no
        // state filter.
        order_list.setOnClickListener { startOrders(activity!!) }
        order_layout_1.setOnClickListener { startOrders(activity!!, 1) }
        order_layout_2.setOnClickListener { startOrders(activity!!, 2) }
        order_layout_3.setOnClickListener { startOrders(activity!!, 3) }
        order_layout_4.setOnClickListener { startOrders(activity!!, 4) }

        // With listeners set, the header and badges are drawn at once; onResume follows in the
        // lifecycle and runs resume() again.
        initUi()
        resume()
    }


    override
    fun onDestroy() {
        super.onDestroy()
        // Matches the single registration in onCreateView; after this, LoginStateEvent posts no
        // longer reach the fragment.
        BusProvider.unregister(this)
    }


    // Only the header checks login; settings and share open directly, and share loads a page built
    // from App.mobileUrl plus a fixed path.
    private fun initUi() {
        user_layout.setOnClickListener({
            if (LoginUtil.isGotoLogin()) {
                return@setOnClickListener
            }
            PanelManager.switchPage(PanelInfo.ID_MY_PROFILE)
        })

        setting_tv.setOnClickListener { PanelManager.switchPage(PanelInfo.ID_SETTING) }
        share.setOnClickListener { CommonWebViewActivity.startThisActivity(App.mobileUrl + "/app/recommend.html") }
    }

    fun resume() {
        // resume runs from onResume, onFragmentResume and login events, so it can be called while
        // the fragment has no view (before it is created, or after it was destroyed with the
        // fragment kept); onActivityCreated calls it again once the view is back.
        if (view == null) {
            return
        }
        // Logged in: the avatar is loaded from user.icon, with the placeholder drawable when icon
        // is empty.
        if (LoginUtil.isLogin()) {
            val user = LoginUtil.getUser()
            if (user != null) {
                if (TextUtils.isEmpty(user.icon)) {
                    myinfo_user_icon.setImageResource(R.drawable.icon_my_face_space)
                } else {
                    ImageUtils.loadHeadIcon(user.icon, myinfo_user_icon)
                }
                // Keeps the first 3 characters and everything from index 7, replacing indexes 3 to
                // 6 with four stars: "13812345678" becomes "138****5678", and an 8-character
                // "abcdefgh" becomes "abc****h". Accounts of 7 or fewer characters are shown
                // unmasked.
                if (user.account.length > 7) {
                    myinfo_user_name.text = user.account.substring(0, 3) + "****" + user.account.substring(7, user.account.length)
                } else {
                    myinfo_user_name.text = user.account
                }
                // The profile fetch starts only when a user object exists; its result is not
                // handled here.
                SylaZaApi.getMyInfo()
            }
            // Badge counts are requested whenever logged in, even with no user object. A success
            // is cached through setRedPointResp before drawing; errors are ignored, so the badges
            // keep their last values.
            LoginUtil.refreshRedPoint(object : IReqHandler<RedPointResp> {
                override fun onRequestSuccess(result: RedPointResp?) {
                    LoginUtil.setRedPointResp(result)
                    setRedPoint(result)
                }

                override fun onRequestError(code: Int, message: String?) {
                }
            })
        } else {
            // Logged out: login prompt text, placeholder avatar, and all five badges reset to zero
            // by calling setRedPoint with no argument.
            myinfo_user_name.setText(R.string.goto_login)
            myinfo_user_icon.setImageResource(R.drawable.icon_my_face_space)
            setRedPoint()
        }

    }

    // Only five views carry badges: coupons, distribution, messages, and the first and third order
    // buttons; the second and fourth order buttons are never set here. The message badge is a sum,
    // so event 2, sys 1 and qa 0 show 3. A null result zeroes every badge.
    private fun setRedPoint(result: RedPointResp? = null) {
        if (result != null) {
            car_info_layout_11.setRedPointText(result.discount)
            car_info_layout_12.setRedPointText(result.distributes)
            car_info_layout_22.setRedPointText(result.event + result.sys + result.qa)

            order_layout_1.setRedPointText(result.pay)
            order_layout_3.setRedPointText(result.build)
        } else {
            car_info_layout_11.setRedPointText(0)
            car_info_layout_12.setRedPointText(0)
            car_info_layout_22.setRedPointText(0)

            order_layout_1.setRedPointText(0)
            order_layout_3.setRedPointText(0)
        }
    }


    // Otto delivers posted LoginStateEvent objects here; the event's fields are not read, and any
    // login change just reruns resume().
    @Subscribe
    fun onEvent(event: LoginStateEvent) {
        resume()
    }

    override
    // Called by the host through IHostFragmentResume; like the other entry points it only reruns
    // resume().
    fun onFragmentResume() {
        resume()
    }

    override
    fun onResume() {
        super.onResume()
        resume()
    }

}

/**
 * Does nothing when isGotoLogin() returns true; otherwise builds five order tabs that all query
 * ORDER_LIST with orderType 1.
 */
fun startOrders(activity: Activity, index: Int = 0) {
    if (!LoginUtil.isGotoLogin()) {
        // The array starts with nulls and each slot is filled below; requireNoNulls at the end
        // throws if any slot is left empty, so adding a tab means growing this size and filling
        // the new slot.
        val listBeans = arrayOfNulls<CommonListBean>(5)
        val hashMap = HashMap<String, String>()

        // Tab 0 sends only orderType, without a state filter, so it lists every order.
        val bean = CommonListBean("全部", null, RequestApiInfo.ORDER_LIST, arrayOf(VHType.VH_ORDER_LIST))
        bean.setDividerHeight(activity.resources.getDimension(R.dimen.horizontal_line_higher).toInt())
        bean.setAuth(BaseRVAuth.enPullToRefresh)
        hashMap["orderType"] = "1"
        bean.map = hashMap
        listBeans[0] = bean

        // Tabs 1 to 4 add state 1, 2, 3 and 4 in that order, with the same divider and
        // pull-to-refresh settings as tab 0.
        val waitPayTab = CommonListBean("待付款", null, RequestApiInfo.ORDER_LIST, arrayOf(VHType.VH_ORDER_LIST))
        val waitPayMap = HashMap<String, String>()
        waitPayMap["orderType"] = "1"
        waitPayMap["state"] = "1"
        waitPayTab.map = waitPayMap
        waitPayTab.setDividerHeight(activity.resources.getDimension(R.dimen.horizontal_line_higher).toInt())
        waitPayTab.setAuth(BaseRVAuth.enPullToRefresh)
        listBeans[1] = waitPayTab

        val waitAcceptTab = CommonListBean(activity.getString(R.string.order_text_2), null, RequestApiInfo.ORDER_LIST, arrayOf(VHType.VH_ORDER_LIST))
        val waitAcceptMap = HashMap<String, String>()
        waitAcceptMap["orderType"] = "1"
        waitAcceptMap["state"] = "2"
        waitAcceptTab.map = waitAcceptMap
        waitAcceptTab.setDividerHeight(activity.resources.getDimension(R.dimen.horizontal_line_higher).toInt())
        waitAcceptTab.setAuth(BaseRVAuth.enPullToRefresh)
        listBeans[2] = waitAcceptTab

        val acceptedTab = CommonListBean("已接单", null, RequestApiInfo.ORDER_LIST, arrayOf(VHType.VH_ORDER_LIST))
        val acceptedMap = HashMap<String, String>()
        acceptedMap["orderType"] = "1"
        acceptedMap["state"] = "3"
        acceptedTab.map = acceptedMap
        acceptedTab.setDividerHeight(activity.resources.getDimension(R.dimen.horizontal_line_higher).toInt())
        acceptedTab.setAuth(BaseRVAuth.enPullToRefresh)
        listBeans[3] = acceptedTab

        val commentTab = CommonListBean("评价", null, RequestApiInfo.ORDER_LIST, arrayOf(VHType.VH_ORDER_LIST))
        val commentMap = HashMap<String, String>()
        commentMap["orderType"] = "1"
        commentMap["state"] = "4"
        commentTab.map = commentMap
        commentTab.setDividerHeight(activity.resources.getDimension(R.dimen.horizontal_line_higher).toInt())
        commentTab.setAuth(BaseRVAuth.enPullToRefresh)
        listBeans[4] = commentTab
        // index is passed on unchanged, so the order buttons' values 1 to 4 must keep lining up
        // with these array slots.
        startBaseTabActivity(listBeans.requireNoNulls(), "我的订单 ", index = index)
    }
}
