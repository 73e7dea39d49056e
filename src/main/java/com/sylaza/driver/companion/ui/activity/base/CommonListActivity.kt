/*
 * Hosts a CommonListFragment built from the CommonListBean passed in the launch extras under
 * Intent_TAG, and sets the header title from that bean. onCreate uses whatever bean holds once
 * super.onCreate returns, so if initIntent has not stored a bean by then, no fragment or title is
 * set up. Results from pages opened from here are answered either by refreshing the fragment or by
 * closing this page too. getTempValue and saveTempValue keep per-tag values in tempValueMap, and
 * fall back to the intent extras when a tag is missing.
 */
package com.sylaza.driver.companion.ui.activity.base

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import com.sylaza.driver.companion.R
import com.sylaza.driver.companion.bean.CommonListBean
import com.sylaza.driver.companion.bean.CouponBean
import com.sylaza.driver.companion.common.panel.PanelInfo
import com.sylaza.driver.companion.field.RequestCodeNew
import com.sylaza.driver.companion.field.ResultCode
import com.sylaza.driver.companion.base.TitleBaseActivity
import com.sylaza.util.visible
import java.util.HashMap

class CommonListActivity : TitleBaseActivity() {
    /**
     * Filled only on single_select pages, from the extra keyed "bean", and only when that extra is
     * a CouponBean.
     */
    var couponBean: CouponBean?=null
    internal var tempValueMap: HashMap<String, Any>? = null

    override fun getPanelInfo() = PanelInfo.ID_COMMON_LIST

    var bean: CommonListBean? = null
    var fragment: CommonListFragment? = null
    override fun initIntent() {
        intent?.extras?.let {
            // Any other value type leaves bean null, which makes onCreate skip both the fragment
            // and the title.
            it.getSerializable(Intent_TAG).let { any ->
                if (any is CommonListBean) {
                    bean = any
                }
            }
            bean?.let {
                if (it.pageType === PageType.single_select) {
                    intent?.extras?.let {
                        it.getSerializable("bean")?.let {
                            if (it is CouponBean) {
                                couponBean = it

                            }
                        }
                    }
                }
            }

        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        bean?.let {
            fragment = CommonListFragment.newInstance(bean!!)
            setFragment(R.id.xing_content, fragment)
            // A single_select page gets a right-header "cancel" button that closes it without
            // setting any result.
            if (bean!!.pageType === PageType.single_select) {
                mTitleHeaderBar.rightTextView.text = "取消"
                mTitleHeaderBar.rightTextView.visible()
                mTitleHeaderBar.rightTextView.setOnClickListener { finish() }
            }

        }

        initData()
    }

    internal var rightClickListener: View.OnClickListener = object : View.OnClickListener {
        override fun onClick(v: View?) {

        }
    }

    fun initData() {
        bean ?: return
        initTitle()

    }

    fun initTitle() {
        bean!!.title?.let {
            if (!TextUtils.isEmpty(it)) {
                setHeaderTitle(it)
            }
        }
    }


    protected override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A REFRESH result from any request code reloads the list; only when it is not REFRESH
        // does the finish-forwarding branch get checked.
        if (resultCode === ResultCode.REFRESH.code) {//刷新数据
            fragment?.setRefreshing(true)


        } else if (requestCode === RequestCodeNew.WAIT_FISISH.code && resultCode === ResultCode.FINISH_LAST_PAGE.code) {
            // Passes FINISH_LAST_PAGE back to this page's own caller, so a stack of pages closes
            // one after another.
            activity!!.setResult(ResultCode.FINISH_LAST_PAGE.code)
            activity!!.finish()
        }
    }


    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // When the bean grants enBackRefresh, Back sets REFRESH so the caller reloads; super still
        // handles the key and closes the page.
        if (keyCode === KeyEvent.KEYCODE_BACK && bean != null) {
            if (bean!!.checkAuth(BaseRVAuth.enBackRefresh)) {
                setResult(ResultCode.REFRESH.code)
            }
        }

        return super.onKeyDown(keyCode, event)

    }

    /**
     * Looks in tempValueMap first, then in the intent extras; it returns null when there is no
     * intent or no extras.
     */
    fun getTempValue(tag: String): Any? {

        if (tempValueMap != null && tempValueMap!![tag] != null) {
            return tempValueMap!![tag]
        } else {

            intent ?: return null
            intent?.extras ?: return null
            val value = intent.extras!!.get(tag)
            if (tempValueMap == null) {
                tempValueMap = HashMap<String, Any>()
                tempValueMap!![tag] = value
            }
            return value


        }
    }

    /**
     * Creates the map on first use; put replaces any earlier value stored for the same tag.
     */
    fun saveTempValue(tag: String, value: Any) {
        if (tempValueMap == null) {
            tempValueMap = HashMap<String, Any>()
        }
        if (tempValueMap!![tag] == null) {
            tempValueMap!!.remove(tag)
        }
        tempValueMap!!.put(tag, value)
    }
}
