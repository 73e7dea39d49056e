/*
 * Lets the user pick a store from an embedded StoreListFragment and then opens a confirmation
 * panel for that store. The caller's "type" extra sets the mode: 0 is a plan purchase that shows
 * the plan's prices, and 1 is a repair-service booking. initIntent fills plan and the fragment's
 * query map before initView reads them. The store button checks the selection before it switches
 * panels. When a later panel reports FINISH_LAST_PAGE, this screen passes that code back and
 * closes as well.
 */
package com.sylaza.driver.companion.ui.activity.order

import android.graphics.Paint
import android.os.Bundle
import android.content.Intent
import com.sylaza.driver.companion.R
import com.sylaza.driver.companion.base.TitleBaseActivity
import com.sylaza.driver.companion.bean.OrderConfirmBean
import com.sylaza.driver.companion.bean.PlanBean
import com.sylaza.driver.companion.bean.StoreBean
import com.sylaza.driver.companion.common.panel.PanelInfo
import com.sylaza.driver.companion.common.panel.PanelManager
import com.sylaza.driver.companion.field.RequestCodeNew
import com.sylaza.driver.companion.field.ResultCode
import com.sylaza.driver.companion.ui.viewholder.VHType
import com.sylaza.driver.companion.utils.contactHelper
import com.sylaza.driver.companion.utils.getID
import com.sylaza.driver.companion.utils.putID
import com.sylaza.util.getColorById
import com.sylaza.util.gone
import com.sylaza.util.invisible
import com.sylaza.util.putStr
import com.sylaza.util.setTextWithColor
import com.sylaza.util.toStringWithOut0
import com.sylaza.util.toast
import com.sylaza.util.visible
import kotlinx.android.synthetic.main.activity_select_store.*

class SelectStoreActivity : TitleBaseActivity() {
    override fun initIntent() {
        super.initIntent()
        if (intent.extras == null) {
            return
        }
        // The current value of type (0) is the default, so a missing extra leaves the screen in
        // plan mode.
        type = intent.extras.getInt("type", type)
        if (type == 0) {
            val bean = intent.extras.getSerializable("bean")
            if (bean is PlanBean) {
                plan = bean
                plan!!.run {
                    // storeListFragment already exists here because property initializers run when
                    // the activity is constructed, before any method. The map holds the plan id
                    // and a selected oil id. Each put under "oil" replaces the one before, so when
                    // several oils are selected only the last one found stays.
                    storeListFragment.map = (hashMapOf<String, String>().apply {
                        putStr("id", plan!!.id)
                        innerServices?.forEach {
                            it.oils?.forEach {
                                if (it.select) {
                                    putStr("oil", it.id)
                                }
                            }
                        }
                    })
                }
            }
        } else if (type == 1) {
            // Mode 1 reads no plan, so the query holds only the caller's "scene_id" under
            // "repairServiceId" and the price area stays hidden.
            storeListFragment.map = (hashMapOf<String, String>().apply {
                putStr("repairServiceId", intent.extras.getString("scene_id"))
            })
        }
    }

    var plan: PlanBean? = null
    // The store button accepts it only when it is non-null and its select flag is true.
    var storeBean: StoreBean? = null
    var type = 0
    var storeListFragment = StoreListFragment().apply {
        pullToRefresh = false
        onChangeIndex = {
            if (type == 0 && plan != null)
                // Prices depend on plan, which exists only for type 0 with a plan extra, so the
                // hour-pay text is refreshed only then.
                setHourPay()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_select_store)
        initView()
    }

    private fun setHourPay() {
        setTextWithColor(total_price, "折后价：", "¥" + plan!!.showPrice.toStringWithOut0(), getColorById(this, R.color.red_text))
        // Assigning flags replaces every paint flag with strike-through alone, so anti-aliasing
        // has to be switched back on in the next line.
        plan_price.paint.flags = Paint.STRIKE_THRU_TEXT_FLAG
        plan_price.paint.isAntiAlias = true
        plan_price.text = "原价：¥${plan!!.amount.toStringWithOut0()}"
    }

    private fun initView() {

        if (type == 0)
            setHeaderTitle("爱驾商家")
        else if (type == 1) {
            setHeaderTitle("预约详情")
        }
        // Store rows use the store-list holder, and selectParentId points it at the radio group
        // layout.
        storeListFragment.enableType = VHType.VH_STORE_LIST.apply { selectParentId = R.id.select_radio_parent }
        storeListFragment.enableAutoRefresh = true
        supportFragmentManager.beginTransaction().replace(R.id.fragment_id, storeListFragment).commit()
        if (plan != null) {
            plan_name.text = "已选择 \"${plan!!.name}\""
            setHourPay()
            visible(plan_name)
            visible(price_layout)
        } else {
            gone(plan_name)
            // invisible rather than gone keeps the price area's space in the layout.
            invisible(price_layout)
        }
        start_select_store.setOnClickListener {

            if (type == 0) {
                if (plan == null) {
                    toast("请先选择方案")
                    return@setOnClickListener
                }
                if (storeBean == null || !storeBean!!.select) {
                    toast("请先选择商家")
                    return@setOnClickListener
                }
                // The confirm panel gets the plan and store in one OrderConfirmBean, plus the id
                // forwarded from this screen's extras.
                PanelManager.getInstance().switchPanelForResult(PanelInfo.ID_ORDER_COMFIRM,
                        RequestCodeNew.WAIT_FISISH.code,
                        Bundle().apply {
                            putSerializable("bean", OrderConfirmBean(plan!!, storeBean!!))
                            putID(intent.extras.getID())
                        })
            } else if (type == 1) {
                if (storeBean == null || !storeBean!!.select) {
                    toast("请先选择商家")
                    return@setOnClickListener
                }
                // Mode 1 reuses the caller's extras and adds the selected store under "store", so
                // the service confirm panel sees scene_id and the other keys this screen received.
                PanelManager.getInstance().switchPanelForResult(PanelInfo.ID_ORDER_SERVICE_CONFIRM, RequestCodeNew.WAIT_FISISH.code, intent.extras.apply { putSerializable("store", storeBean) })
            }


        }
        contact_helper.setOnClickListener { contactHelper(this) }
    }


    override fun getPanelInfo() = PanelInfo.ID_SELECT_STORE

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Other result codes leave this screen open, so the user can pick again.
        if (resultCode == ResultCode.FINISH_LAST_PAGE.code) {
            setResult(ResultCode.FINISH_LAST_PAGE.code)
            finish()
        }
    }
}
