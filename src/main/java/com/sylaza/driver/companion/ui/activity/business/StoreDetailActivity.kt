/*
 * Shows one store's details, fetched by the id taken from the launching intent, next to a comments
 * list held by the inherited recycler view setup. onCreate wires the share button and a two-tab
 * switch between the detail and comment layouts. It then sends a store-detail request whose
 * success callback fills the banner, staff, labels, descriptions, hours and comment list, and
 * saves the bean in `store`. The click handlers for share, next step and distance read that field
 * later, so they see null until the response arrives. The back key first closes an open share
 * dialog, and a FINISH_LAST_PAGE result from a launched panel closes this screen too.
 */
package com.sylaza.driver.companion.ui.activity.business

import com.sylaza.driver.companion.utils.findViewById
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.sylaza.driver.companion.R
import com.sylaza.driver.companion.base.BaseRecyclerViewActivity
import com.sylaza.driver.companion.bean.StoreBean
import com.sylaza.driver.companion.bean.User
import com.sylaza.driver.companion.common.panel.PanelInfo
import com.sylaza.driver.companion.common.panel.PanelManager
import com.sylaza.driver.companion.field.RequestCodeNew
import com.sylaza.driver.companion.field.ResultCode
import com.sylaza.driver.companion.instance.LocationUtils
import com.sylaza.driver.companion.mvp.presenter.info.BusinessAuth
import com.sylaza.driver.companion.mvp.presenter.info.StoreInfoP
import com.sylaza.driver.companion.mvp.presenter.info.UserAuth
import com.sylaza.driver.companion.mvp.presenter.info.UserInfoP
import com.sylaza.driver.companion.net.RequestApiInfo
import com.sylaza.driver.companion.net.CommonRequest
import com.sylaza.driver.companion.net.resp.BannerResp
import com.sylaza.driver.companion.net.resp.StoreResp
import com.sylaza.driver.companion.ui.dialog.ShareDialog
import com.sylaza.driver.companion.ui.viewholder.VHType
import com.sylaza.driver.companion.ui.views.SimpleTabCallback
import com.sylaza.driver.companion.ui.views.SimpleTabView
import com.sylaza.driver.companion.utils.BannerImageLoader
import com.sylaza.driver.companion.utils.DefaultCar
import com.sylaza.driver.companion.utils.LoginUtil
import com.sylaza.driver.companion.utils.ShareUtil
import com.sylaza.driver.companion.utils.putBean
import com.sylaza.driver.companion.App
import com.sylaza.util.call
import com.sylaza.util.createView
import com.sylaza.util.gone
import com.sylaza.util.putStr
import com.sylaza.util.visible
import com.hedan.textdrawablelibrary.TextViewDrawable
import com.umeng.socialize.bean.SHARE_MEDIA
import com.youth.banner.Banner

class StoreDetailActivity : BaseRecyclerViewActivity() {

    var shareDialog: ShareDialog? = null
    var store: StoreBean? = null
    /**
     * Built for every BusinessAuth value. It is bound to this activity's views in onCreate and
     * filled only in the request's success callback.
     */
    var infoP = StoreInfoP(BusinessAuth.values())
    /**
     * Stays null when the intent carries no extras. It is sent as the "id" request parameter.
     */
    var id: String? = null
    // 0 = detail tab, 1 = comments tab
    var index = 0
    /**
     * The list shows only store-comment rows.
     */
    override fun getEnabledVHTypes(): ArrayList<VHType> {
        return arrayListOf(VHType.VH_STORE_COMMENT)
    }

    override fun initIntent() {
        super.initIntent()
        if (intent.extras != null) {
            id = intent.extras.getString("id")
        }
    }

    override fun getPanelInfo(): PanelInfo {
        return PanelInfo.ID_STORE_DETAIL
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mTitleHeaderBar.rightImageView.run {
            visible(this)
            setImageResource(R.drawable.icon_top_share)
            setOnClickListener {
                // Builds a new dialog on each click. The share link joins the mobile base URL, the
                // store id and the logged-in user's id.
                shareDialog = object : ShareDialog(activity) {
                    override fun clickShare(share_media: SHARE_MEDIA) {
                        ShareUtil.share(activity, store?.pre?.imageUrl, store?.name, store?.address, App.mobileUrl + "/share/p?s=android-3-" + store?.id + "&uid=" + LoginUtil.getId(),
                                share_media)

                    }
                }
                shareDialog?.showDialog()
            }
        }
        // The initial visibility matches the default index 0, with the detail layout shown.
        findViewById<LinearLayout>(R.id.detail_layout).visibility = View.VISIBLE
        findViewById<RelativeLayout>(R.id.comments_layout).visibility = View.GONE
        findViewById<SimpleTabView>(R.id.simple_tab).callback = (object : SimpleTabCallback {
            override fun onTabClick(tabIndex: Int) {
                // Saves the tab for enableEmptyFooter, which reports an empty footer only while
                // the comments tab (1) is selected.
                index = tabIndex
                if (index == 0) {
                    findViewById<LinearLayout>(R.id.detail_layout).visibility = View.VISIBLE
                    findViewById<RelativeLayout>(R.id.comments_layout).visibility = View.GONE
                } else {
                    findViewById<LinearLayout>(R.id.detail_layout).visibility = View.GONE
                    findViewById<RelativeLayout>(R.id.comments_layout).visibility = View.VISIBLE
                }

            }

        })
        infoP.bindView(this)
        // The request parameters always include the store id and include "loc" only when
        // LocationUtils has a location string.
        object : CommonRequest<StoreResp>(this, RequestApiInfo.STORE_DETAIL, HashMap<String, String>().apply {
            putStr("id", id)
            LocationUtils.locationStr?.let { putStr("loc", it) }
        }) {
            override fun onSuccess(result: StoreResp?) {
                result?.store?.let { store ->
                    findViewById<SimpleTabView>(R.id.simple_tab).setRightText("评价" + (store.commentNum?.let {

                        // Builds the comment-tab suffix: commentNum 3 gives "(3)", while 0, a
                        // negative count or null gives an empty suffix.
                        if (it > 0) {
                            "($it)"
                        } else
                            ""
                    }
                            ?: ""))
                    val banner = findViewById<Banner>(R.id.banner)
                    // Pages the banner every 5000 ms through the store's image list.
                    banner.setDelayTime(5000)
                    banner.setImageLoader(BannerImageLoader())
                    banner.setImages(store.imgs)
                    banner.start()
                    // The next-step button shows only for stores with enableBaoyang set.
                    if (store.enableBaoyang)
                        visible(findViewById<TextView>(R.id.next_step_tv))
                    else
                        gone(findViewById<TextView>(R.id.next_step_tv))
                    // From here on, the share, next-step and distance handlers see the loaded
                    // store.
                    this@StoreDetailActivity.store = store
                    setHeaderTitle(store.name)
                    infoP.setData(result.store)

                    // Appends one inflated user row per user and shows the users section only when
                    // the list is non-null and non-empty.
                    if (store.users != null && store.users?.size ?: 0 > 0) {
                        store.users?.forEach {
                            findViewById<LinearLayout>(R.id.users_layout).addView(getItemUserView(it))
                        }
                        visible(findViewById<LinearLayout>(R.id.users_tag))

                    } else {
                        gone(findViewById<LinearLayout>(R.id.users_tag))
                    }

                    if (store.labels != null && store.labels?.size ?: 0 > 0) {
                        visible(findViewById<LinearLayout>(R.id.store_tag_layout))
                        store.labels?.forEach {
                            // Each label row is inflated from item_store_tag and added with layout
                            // weight 1, so all labels get equal weight.
                            var v: View = findViewById<LinearLayout>(R.id.store_tag_layout).createView(R.layout.item_store_tag)!!
                            v.findViewById<TextView>(R.id.label_tv).text = it
                            val p = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                            p.weight = 1f
                            findViewById<LinearLayout>(R.id.store_tag_layout).addView(v, p)
                        }
                    } else
                        gone(findViewById<LinearLayout>(R.id.store_tag_layout))


                    // Unlike users and labels, only null is checked here, so an empty list still
                    // shows the section with no rows.
                    if (store.descripts != null) {
                        visible(findViewById<LinearLayout>(R.id.descriptions_layout))
                        store.descripts?.forEach { des ->
                            findViewById<LinearLayout>(R.id.descriptions_layout).apply {
                                var v: View = findViewById<LinearLayout>(R.id.descriptions_layout).createView(R.layout.item_store_description)!!
                                v.findViewById<TextView>(R.id.description_title).text = des.title
                                v.findViewById<TextView>(R.id.description_content).text = des.desc
                                addView(v)
                            }
                        }
                    } else {
                        gone(findViewById<LinearLayout>(R.id.descriptions_layout))
                    }

                    // Shows the hours as the opening and closing values joined by " - ".
                    findViewById<TextView>(R.id.open_time).text = "营业时间：" + store.openDoor + " - " + store.closeDoor

                    // Appends the response's topics to the adapter and then refreshes the whole
                    // list.
                    adapter?.addDataList(result.topics)
                    adapter?.notifyDataSetChanged()
                    // Tapping the call button dials only when the store has a phone number.
                    findViewById<TextViewDrawable>(R.id.call_store).setOnClickListener { store.tel?.let { call(it, findViewById<TextViewDrawable>(R.id.call_store).context) } }
                }
            }
        }
        findViewById<TextView>(R.id.next_step_tv).setOnClickListener({

            // Opens the plan panel for a result only when the default car has both upkeep contents
            // and a car bean. Both go in a BannerResp under "bean", with the loaded store under
            // "store_bean". Otherwise it opens the brand list.
            if (DefaultCar().instance.upkeepContents != null && DefaultCar().instance.carBean != null) {
                PanelManager.instance.switchPanelForResult(PanelInfo.ID_PLAN, RequestCodeNew.WAIT_FISISH.code, Bundle().apply {
                    val b = BannerResp()
                    b.upkeepContents = DefaultCar().instance.upkeepContents
                    b.car = DefaultCar().instance.carBean
                    putSerializable("bean", b)
                    putSerializable("store_bean", this@StoreDetailActivity.store)
                }
                )
            } else
                PanelManager.instance.switchPanel(PanelInfo.ID_BRAND_LIST)

        })
        findViewById<TextViewDrawable>(R.id.store_distance).setOnClickListener {

            val b = Bundle()
            // Copies the store name onto the store's location object and passes it to the
            // navigation panel. It is null if the detail has not loaded.
            b.putBean(store?.loc?.apply { storeName = store?.name })
            PanelManager.instance.switchPanel(PanelInfo.ID_NAVIGATE, b)
        }
    }

    /**
     * Returns false so there is no automatic refresh, because the list data comes only from the
     * detail request in onCreate.
     */
    override fun isAutoRefresh(): Boolean {
        return false
    }

    override fun enableEmptyFooter(): Boolean {
        return index==1
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_store_detail
    }

    /**
     * Inflates with no parent, so the row gets default layout params from addView. UserInfoP fills
     * only the icon, nickname, tag and description views from the user.
     */
    private fun getItemUserView(it: User): View {
        var v = LayoutInflater.from(this).inflate(R.layout.vh_expert_store_detial, null)
        var userInfoP = UserInfoP(arrayOf(UserAuth.USER_ICON, UserAuth.USER_NICK, UserAuth.USER_TAG, UserAuth.USER_DESC))
        userInfoP.bindView(v)
        userInfoP.setData(it)
        return v

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Closes on a FINISH_LAST_PAGE result whatever the request code was, for example when the
        // plan panel signals it.
        if (resultCode == ResultCode.FINISH_LAST_PAGE.code) {
            finish()
        }
    }

    /**
     * Returns true to consume the back press while the share dialog is showing, so only the dialog
     * closes. Otherwise the base class handles the press.
     */
    override fun onClickBackKey(): Boolean {
        if (shareDialog?.dialogPlus?.isShowing ?: false) {
            shareDialog?.dialogPlus?.dismiss()
            return true

        }
        return super.onClickBackKey()
    }


}
