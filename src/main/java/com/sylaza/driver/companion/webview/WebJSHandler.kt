/*
 * Links a web page shown in a WebView to the app: the page sends JSON commands to postMessage, and
 * the app answers by running the page's appCallback function with a JSON argument. postMessage
 * reads each command into a JSMessage and acts only when pageUrl has the same scheme and authority
 * as App.mobileUrl. It then picks a handler by command name: some open screens, share, dial or
 * close the activity, and others send a reply. Replies go through uploadParams, which builds the
 * JSON and passes it as a Message to handler, which calls loadUrl. Construction registers the
 * object on the event bus and destroy unregisters it, so loginComplete pushes login state to the
 * page only between those two calls.
 */
package com.sylaza.driver.companion.webview

import android.Manifest
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.webkit.WebView

import com.sylaza.driver.companion.App
import com.sylaza.driver.companion.R
import com.sylaza.driver.companion.base.TitleBaseActivity
import com.sylaza.driver.companion.bean.Action
import com.sylaza.driver.companion.bean.CommonListBean
import com.sylaza.driver.companion.bean.JSMessage
import com.sylaza.driver.companion.bean.UpdateRootBean
import com.sylaza.driver.companion.bean.UpdateUid
import com.sylaza.driver.companion.common.panel.PanelForm
import com.sylaza.driver.companion.common.panel.PanelInfo
import com.sylaza.driver.companion.common.panel.PanelManager
import com.sylaza.driver.companion.event.ui.LoginEvent
import com.sylaza.driver.companion.mvp.presenter.info.startNewsDetail
import com.sylaza.driver.companion.net.RequestApiInfo
import com.sylaza.driver.companion.ui.activity.base.BaseRVAuth
import com.sylaza.driver.companion.ui.activity.base.startCommonList
import com.sylaza.driver.companion.ui.activity.order.OrderDetailActivity
import com.sylaza.driver.companion.ui.dialog.ShareDialog
import com.sylaza.driver.companion.ui.viewholder.VHType
import com.sylaza.driver.companion.utils.LoginUtil
import com.sylaza.driver.companion.utils.ShareUtil
import com.sylaza.driver.companion.utils.putID
import com.sylaza.util.BaseActivityManager
import com.sylaza.util.BusProvider
import com.sylaza.util.ImageUtils
import com.sylaza.util.dpToPx
import com.google.gson.Gson
import com.squareup.otto.Subscribe
import com.umeng.socialize.bean.SHARE_MEDIA

import java.net.URLDecoder

import pub.devrel.easypermissions.AfterPermissionGranted
import pub.devrel.easypermissions.EasyPermissions

class WebJSHandler (val activity:TitleBaseActivity?,private val webView:WebView) {
    private val TAG="JSHandler"
    /**
     * Handler() with no Looper argument uses the Looper of the thread that builds this object, so
     * each reply is loaded on that thread. Only messages whose what is SEND_CMD are acted on, and
     * their obj must be the JSON string.
     */
    internal var handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            if (msg.what == SEND_CMD) {
                var s = msg.obj as String

                // s is already JSON, so the page receives an object literal as appCallback's
                // argument.
                webView.loadUrl("javascript: appCallback(" + s + ")")

            }

        }
    }

    // The page now shown, set when it starts loading; only the app's own pages may use the bridge.
    @Volatile var pageUrl: String? = null

    init {
        BusProvider.register(this)
    }

    /**
     * Compares scheme and authority (user info, host and port) only, so any path on the app's host
     * passes. A null pageUrl, a different scheme or a different port all return false.
     */
    private fun isAppPage(): Boolean {
        val page = Uri.parse(pageUrl ?: return false)
        val app = Uri.parse(App.mobileUrl)
        return page.scheme == app.scheme && page.authority == app.authority
    }

    //被js调用
    fun postMessage(encode: Boolean, json: String) {
        // Empty input and calls from any other page are dropped silently, with no reply.
        if (TextUtils.isEmpty(json) || !isAppPage()) return
        var jsonNew = ""
        if (encode)
            // The one-argument URLDecoder.decode uses the platform default charset and turns '+'
            // into a space.
            jsonNew = URLDecoder.decode(json)
        else
            jsonNew = json
        Log.d(TAG,jsonNew)

        // Gson returns null when the text is the JSON literal null, which is why the next line
        // checks for it.
        val message = Gson().fromJson(jsonNew, JSMessage::class.java)
        message ?: return
        if (TextUtils.isEmpty(message.getCommand())) return
        val command = message.getCommand()
        // Commands are matched by exact, case-sensitive string. A name that matches no branch does
        // nothing, and the page gets no reply.
        if (command == CMD_GET_UID) {
            var callBackCommand = message.callBackCommand
            uploadParams(callBackCommand, UpdateUid().setUid(LoginUtil.getId()))
        } else if (command == CMD_RIGHT_BTN) {
            openList(message)

        } else if (command == CMD_OPEN_SHARE) {
            share(message.params)

        }else if (command == CMD_OPEN_SHARE_UM) {
            shareUM(message.params)

        }else if (command == CMD_OPEN_POST) {
            val params = message.params
            openPostDetail(params)

        }else if (command == CMD_LOGIN) {

            LoginUtil.isGotoLogin()

        }else if (command == CMD_CLOSE) {

            activity!!.returnBack()


        }else if (command == CMD_GET_SUPPORT_CMD) {
            var callBackCommand = message.callBackCommand
            uploadParams(callBackCommand, SupportCMDBean())

        }else if (command == CMD_GET_VERSION) {
            var callBackCommand = message.callBackCommand
            // The version reply is a fixed integer, not read from the package.
            uploadParams(callBackCommand, 33)

        }else if (command == CMD_REVIEW) {
            var callBackCommand = message.callBackCommand
            uploadParams(callBackCommand, ReviewBean())

        }else if (command == CMD_OUTSIDE_OPEN) {
            // The URL is opened with ACTION_VIEW, so another app that handles the link shows it
            // outside this WebView.
            var uri = Uri.parse(message.params.url)
            var intent= Intent(Intent.ACTION_VIEW,uri)
            activity!!.startActivity(intent)

        }else if (command == CMD_CALL_TEL) {
            val params = message.params
            call(params)

        }else if (command == CMD_SWITCH_BACK) {
            activity!!.returnBack()
        }else if (command == CMD_OPEN_VC) {
            val params = message.params
            openVC(webView,params)

        }

    }

    /**
     * The request code 1 in this annotation matches the code passed to requestPermissions below.
     */
    @AfterPermissionGranted(1)
    fun call( params:Action) {
        val perms = arrayOf(Manifest.permission.CALL_PHONE)
        if (EasyPermissions.hasPermissions(activity!!, *perms)) {
            // ACTION_DIAL only fills in the number in the dialer; the user still has to place the
            // call.
            var uri = Uri.parse("tel:"+params.tel!!)
            var intent= Intent(Intent.ACTION_DIAL,uri)
            activity!!.startActivity(intent)
        } else {
            EasyPermissions.requestPermissions(activity, "需要授权拨打电话权限", 1, *perms)
        }
    }

    private fun openPostDetail(params: Action) {
        // Only type 1 leads anywhere. An empty id or a type of zero or less returns early, and
        // types above 1 fall through and do nothing.
        if (TextUtils.isEmpty(params.id) || params.type<=0) return
        if (params.type==1) {
            PanelForm.startPostDetailActivity(params.id)
            return
        }


    }

    private fun share(paramsBean: Action?) {
        paramsBean?: return
        // runOnUiThread makes the share run on the main thread, whatever thread postMessage was
        // called on.
        activity!!.runOnUiThread {
            ShareUtil.share(activity, paramsBean.icon, paramsBean.title, paramsBean.text, paramsBean.url, getShareMedia(paramsBean.type))
        }
    }

    /**
     * Anything not listed falls back to WEIXIN. For example, type 3 gives WEIXIN and type 4 gives
     * QQ.
     */
    fun getShareMedia(type: Int): SHARE_MEDIA {
        return when (type) {
            0 -> SHARE_MEDIA.SINA
            1 -> SHARE_MEDIA.WEIXIN
            2 -> SHARE_MEDIA.WEIXIN_CIRCLE
            4 -> SHARE_MEDIA.QQ
            else -> SHARE_MEDIA.WEIXIN
        }
    }

    private fun shareUM(paramsBean: Action?) {
        paramsBean?: return
        activity!!.runOnUiThread {
            // Unlike share, this lets the user pick the platform in ShareDialog, and clickShare
            // passes that choice on with the same content.
            object : ShareDialog(activity!!) {
                override fun clickShare(share_media: SHARE_MEDIA) {

                    ShareUtil.share(activity, paramsBean.icon, paramsBean.title, paramsBean.text, paramsBean.url, share_media)
                }
            }.showDialog()
                    }
    }


    /**
     * Puts params.icon into the title bar's right image and makes it visible. Tapping it sends
     * params.callBackCommand back to the page, so each rightBtn command replaces the previous
     * click listener.
     */
    private fun openList(message: JSMessage?) {
        message ?: return
        val params = message.params
        params ?: return
        activity?:return
        activity!!.runOnUiThread {
            val mTitleHeaderBar = activity!!.mTitleHeaderBar
            val rightImageView = mTitleHeaderBar.rightImageView
            ImageUtils.loadBitMap(params.icon,rightImageView)
            rightImageView.visibility = View.VISIBLE
            rightImageView.setOnClickListener {
                // The argument is a String?, so this calls the String overload, which sends a
                // command to the page rather than reading one.
                openList(params.callBackCommand)
            }


        }

    }

    /**
     * The reply's command field is the callback name the page gave, and params is left at
     * UpdateRootBean's default when null. Sending through handler keeps every reply in order on
     * handler's thread.
     */
    private fun uploadParams(callbackCMD: String, params: Any?) {
        val bean = UpdateRootBean()
        if (params != null) {
            bean.params = params
        }
        bean.command = callbackCMD
        val s = Gson().toJson(bean)
        Log.d(TAG, s)
        val message = Message()
        message.obj = s
        message.what = SEND_CMD
        handler.sendMessage(message)
    }

    private fun openList(callCMD: String?) {
        if (TextUtils.isEmpty(callCMD)) return
        // webView.post runs the script on the WebView's thread. The sent JSMessage has only
        // command set.
        webView.post(
                {
                    val message = JSMessage()
                    message.command = callCMD
                    val s ="javascript: appCallback(" + Gson().toJson(message) + ")"
                    webView.loadUrl(s)

                }
        )
    }

    /**
     * Must be called when the page closes; otherwise the object stays registered on the bus and
     * loginComplete keeps firing.
     */
    fun destroy() {
        BusProvider.unregister(this)
    }

    /**
     * Runs for each LoginEvent posted on the bus. It sends applogin with the user id only when a
     * user is logged in and an app page is shown.
     */
    @Subscribe
    fun loginComplete(event: LoginEvent?) {
        if (event == null || !LoginUtil.isLogin() || !isAppPage()) return
        uploadParams(CMD_APP_LOGIN, UpdateUid().setUid(LoginUtil.getId()))

    }

    /**
     * These strings must match what the page sends exactly; for example "closevc" and "openvc"
     * differ only in their first letters.
     */
    companion object {
        val SEND_CMD = 1
        private val CMD_GET_UID = "getUid"
        private val CMD_CLOSE = "closevc"
        private val CMD_GET_SUPPORT_CMD = "getSupportCmd"
        private val CMD_GET_VERSION = "getversion"
        //打开分享框
        private val CMD_OPEN_SHARE = "share"
        //打开分享框UM
        private val CMD_OPEN_SHARE_UM = "shareUM"
        //打开帖子detail页
        private val CMD_OPEN_POST = "openview"
        private val CMD_RIGHT_BTN = "rightBtn"
        //登录
        private val CMD_LOGIN = "login"
        //登录了
        private val CMD_APP_LOGIN = "applogin"
        //App是否在审核,js应该隐藏内容
        private val CMD_REVIEW = "isReviewing"
        //用外部应用打开链接
        private val CMD_OUTSIDE_OPEN = "openUrlOutside"
        //拨打电话
        private val CMD_CALL_TEL = "callTel"
        //返回上一页
        private val CMD_SWITCH_BACK = "switchBack"
        private val CMD_OPEN_VC = "openvc"

        /**
         * Opens a screen chosen by action.type. When isClick is false, only the type 3 refresh can
         * act. Types 7, 8 and any type not listed do nothing.
         */
        fun openVC(webView: WebView?, action: Action, isClick:Boolean=true ) {
            when (action.type) {
                1 -> {
                    if (!isClick) return
                    // Type 1 loads the URL in the given WebView when there is one, and otherwise
                    // starts a new CommonWebViewActivity.
                    if (webView!=null) webView.post { webView.loadUrl(action.url) }
                    else CommonWebViewActivity.startThisActivity(action.url)
                }
                2 -> {
                    if (!isClick) return
                    CommonWebViewActivity.startThisActivity(action.url)
                }

                3 -> {
                    val activity = BaseActivityManager.activeActivity
                    // If the active activity is already an OrderDetailActivity for the same id, it
                    // is refreshed instead of opened again, even when isClick is false. Example:
                    // id 12 open and action.id 12 gives a refresh; action.id 13 with isClick true
                    // switches to a new order detail panel.
                    if (activity is OrderDetailActivity) {
                     val id = activity.id
                        if (id != null && id == action.id) {
                            activity.refreshData()
                            return
                        }
                    }
                    if (!isClick) return
                    PanelManager.getInstance().switchPanel(PanelInfo.ID_ORDER_DETAIL, Bundle().also { putID(it,action.id) })
                }

                4 -> {
                    if (!isClick) return
                    PanelManager.getInstance().switchPanel(PanelInfo.ID_QA_DETAIL, action.id)
                }

                5 -> {
                    if (!isClick) return
                    startNewsDetail(action.id)
                }

                6 -> {
                    if (!isClick) return
                    PanelManager.getInstance().switchPanel(PanelInfo.ID_STORE_DETAIL, action.id)

                }

                9 -> {
                    if (!isClick) return
                    // When isGotoLogin returns true, the coupon list is not opened.
                    if (LoginUtil.isGotoLogin()) return
                    // Sets up a single-type coupon list with selectParentId -1, and sets its
                    // padding and divider from dimension resources.
                    val bean = CommonListBean("优惠券", null, null, arrayOf(VHType.VH_COUPON_LIST.also { it.selectParentId = -1 }), null)
                    bean.paddingTop = 5.dpToPx()
                    bean.paddingBottom = App.getContext().resources.getDimension(R.dimen.main_left_right).toInt()
                    bean.dividerHeight = App.getContext().resources.getDimension(R.dimen.horizontal_line_higher).toInt()
                    bean.apiInfo = RequestApiInfo.COUPON_LIST
                    // The fixed "type" to "2" pair is stored as bean.map, together with the
                    // COUPON_LIST apiInfo, before the list starts.
                    val map = HashMap<String, String>().also { it["type"]="2" }
                    bean.map = map
                    bean.setAuth(BaseRVAuth.enPullToRefresh)
                    startCommonList(bean)
                }
            }

        }

    }

}
