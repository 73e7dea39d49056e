/*
 * Shows a booking confirmation screen for a service plan at a store and submits the booking. The
 * screen is built from an OrderConfirmBean passed in the intent. onCreate fills in the price,
 * services, store and coupon views and wires the click handlers. The date row opens either a plain
 * date picker or a pickup panel, depending on the toggle. onActivityResult stores what comes back
 * (a date, a pickup bean or a coupon) in fields and redraws. The submit handler checks the inputs,
 * turns those fields and the plan into a string map, sends BUILD_ORDER and, on success, opens the
 * order detail and closes this page.
 */
package com.sylaza.driver.companion.ui.activity.business

import com.sylaza.driver.companion.utils.findViewById
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.ToggleButton
import com.alibaba.fastjson.JSON
import com.sylaza.driver.companion.R
import com.sylaza.driver.companion.base.TitleBaseActivity
import com.sylaza.driver.companion.bean.CommonListBean
import com.sylaza.driver.companion.bean.CouponBean
import com.sylaza.driver.companion.bean.OrderConfirmBean
import com.sylaza.driver.companion.bean.PickUpServiceBean
import com.sylaza.driver.companion.common.panel.PanelInfo
import com.sylaza.driver.companion.common.panel.PanelManager
import com.sylaza.driver.companion.field.RequestCodeNew
import com.sylaza.driver.companion.field.ResultCode
import com.sylaza.driver.companion.net.CommonRequest
import com.sylaza.driver.companion.net.RequestApiInfo
import com.sylaza.driver.companion.net.resp.OrderResp
import com.sylaza.driver.companion.ui.activity.base.PageType
import com.sylaza.driver.companion.ui.activity.base.startCommonList
import com.sylaza.driver.companion.ui.activity.order.selectDateActivity
import com.sylaza.driver.companion.ui.viewholder.VHType
import com.sylaza.driver.companion.ui.views.OrderServiceInfoView
import com.sylaza.driver.companion.utils.LoginUtil
import com.sylaza.driver.companion.utils.getBean
import com.sylaza.driver.companion.utils.getID
import com.sylaza.driver.companion.utils.putBean
import com.sylaza.driver.companion.utils.putID
import com.sylaza.util.getColorById
import com.sylaza.util.gone
import com.sylaza.util.putStr
import com.sylaza.util.setText
import com.sylaza.util.setTextWithColor
import com.sylaza.util.toStringWithOut0
import com.sylaza.util.toast
import com.sylaza.util.visible

/**
 * orderConfirmBean, selectedDate and pickUpServiceBean are the state shared between the result
 * handler, the toggle listener and the submit handler; each is only replaced, never cleared, once
 * set.
 */
class OrderConfirmActivity : TitleBaseActivity() {
    /**
     * Stays null when the intent has no OrderConfirmBean under "bean"; then onCreate skips all
     * plan and store views, and submit stops after validation without sending anything.
     */
    var orderConfirmBean :OrderConfirmBean? = null
    /**
     * The date picker's result, sent as "time" when the order is not a pickup order.
     */
    var selectedDate: String? = null
    /**
     * Filled from the pickup panel's result; its id is overwritten at submit with the store's
     * pickUpCarService id.
     */
    var pickUpServiceBean: PickUpServiceBean? = null
    /**
     * Kept so onDestroy can read the contact name after the views are set up.
     */
    var contactET:EditText? = null
    /**
     * Accepts only an OrderConfirmBean under the "bean" extra; any other type or a missing extra
     * leaves orderConfirmBean null.
     */
    override fun initIntent() {
        super.initIntent()
        if (intent != null) {
            if (intent.getExtras() != null) {
                val bean = intent.getExtras().getSerializable("bean")
                if (bean is OrderConfirmBean) {
                    orderConfirmBean = bean
                }
            }
        }
    }

    /**
     * Sums plan.showPrice and store.hourlyPay as they stand at call time and writes the sum to
     * both price views, so callers re-run it after anything that may change the bean.
     */
    fun setTotal(){
        if(orderConfirmBean == null){
            return
        }
        val price = orderConfirmBean!!.plan.showPrice + orderConfirmBean!!.store.hourlyPay
        val priceStr = "¥ ${toStringWithOut0(price)}"
        findViewById<TextView>(R.id.total_price_small).setText(priceStr)
        val textView = findViewById<TextView>(R.id.total_price)
        // The submit handler rebuilds totalFee by removing the "实付：¥ " prefix from this view's
        // text, so the label and price format here must stay in step with that replace.
        textView.setTextWithColor("实付：", priceStr, getColorById(this,R.color.red_text))

    }

    override fun getPanelInfo(): PanelInfo {
        return PanelInfo.ID_ORDER_COMFIRM
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_order_confirm)
        setHeaderTitle("预约确认")
        // Everything in this block needs the bean; onCreate has to run after initIntent has set
        // it, or none of these views are filled.
        if (orderConfirmBean != null) {
            val planBean = orderConfirmBean!!.plan
            setTotal()
            findViewById<TextView>(R.id.plan_amount).text = "¥${toStringWithOut0(planBean.amount)}"
            findViewById<OrderServiceInfoView>(R.id.order_service_info).setData(planBean.innerServices)
            val store = orderConfirmBean!!.store
            store?.let {
                setText(findViewById<TextView>(R.id.store_name), store.name)
                // The pickup row, and with it the toggle, is shown only when the store offers a
                // pickUpCarService.
                if(store.pickUpCarService != null){
                    val pickLayout = findViewById<LinearLayout>(R.id.pick_up_layout)
                    visible(pickLayout)
                } else {
                    val pickLayout = findViewById<LinearLayout>(R.id.pick_up_layout)
                    gone(pickLayout)
                }
            }
            // A zero or negative couponTotal shows "-¥0" instead of a formatted amount.
            if(orderConfirmBean != null && orderConfirmBean!!.plan.couponTotal > 0){
                findViewById<TextView>( R.id.coupon_tips).text = "-¥${toStringWithOut0(orderConfirmBean!!.plan.couponTotal)}"
            } else {
                findViewById<TextView>( R.id.coupon_tips).text = "-¥0"
            }
            // Choosing a coupon: the user's coupons, each usable only when the plan's amount
            // reaches its threshold; the answer comes back under SELECT_SINGLE.
            findViewById<TextView>(R.id.coupon_tips).setOnClickListener {
                // The Bundle passes the plan amount for the coupon threshold and the plan's first
                // coupon as the current choice, which is null when it has none.
                startCommonList(CommonListBean("选择优惠券", null, RequestApiInfo.COUPON_LIST,
                        arrayOf(VHType.VH_COUPON_LIST.apply { selectParentId = R.id.select_radio_parent })).apply {
                    map = hashMapOf("type" to "2")
                    pageType = PageType.single_select
                    dividerHeight = resources.getDimension(R.dimen.horizontal_line_higher).toInt()
                }, RequestCodeNew.SELECT_SINGLE.code, Bundle().apply {
                    putDouble("double", planBean.amount)
                    putSerializable("bean", planBean.coupons?.firstOrNull())
                })
            }
        }


        // With the toggle off this opens the date picker; with it on it opens the pickup panel,
        // passing the store and the previous pickup bean so an earlier choice can be edited.
        // Nothing happens while the bean or its store is null.
        findViewById<LinearLayout>(R.id.reservation_layout).setOnClickListener(object :View.OnClickListener{
                override fun onClick(p0: View?) {
                    if(orderConfirmBean != null) {
                        val storeBean = orderConfirmBean!!.store
                        storeBean?.let {
                            val toggleButton = findViewById<ToggleButton>(R.id.toggle_btn)
                            if(!toggleButton.isChecked){
                                selectDateActivity()
                            } else {
                                PanelManager.getInstance().switchPanelForResult(PanelInfo.ID_SET_PICK_UP,RequestCodeNew.SELECT_PICK_UP_DATE.code,Bundle().apply {
                                    putBean(this,storeBean)
                                    putSerializable("pickup_bean",pickUpServiceBean)
                                })

                            }
                        }
                    }


                }
            })
        // Checks run in a fixed order: login, contact name, phone, the shown date, then the pickup
        // bean when the toggle is on. The first failure shows a toast and returns. The date check
        // reads date_tv, which holds the pickup time or selectedDate depending on the toggle.
        findViewById<TextView>(R.id.start_select_store).setOnClickListener(object :View.OnClickListener{
            override fun onClick(p0: View?) {
                if(LoginUtil.isGotoLogin()){
                    return
                }
                val contactName = findViewById<EditText>(R.id.contact_name)
                if(TextUtils.isEmpty(contactName.text.toString())){
                    toast("请输入联系人")
                    return
                } else {
                    val contactPhone = findViewById<EditText>(R.id.conntact_phone)
                    if(TextUtils.isEmpty(contactPhone.text.toString())){
                        toast("请输入联系电话")
                        return
                    } else {
                        val timeTV = findViewById<TextView>(R.id.date_tv)
                        if(TextUtils.isEmpty(timeTV.text)){
                            val toggleButton = findViewById<ToggleButton>(R.id.toggle_btn)
                            if(toggleButton.isChecked){
                                toast("请选择上门取车预约时间")
                            }else{
                                toast("请选择预约时间")
                            }
                            return

                        } else {
                            val toggleButton = findViewById<ToggleButton>(R.id.toggle_btn)
                            if(toggleButton.isChecked){
                                //取车时间
                                if(pickUpServiceBean == null){
                                    toast("请选择取车时间")
                                    return
                                }
                            }
                        }
                    }
                }
                // Every value sent is a string; lists are serialized to JSON text with fastjson.
                if(orderConfirmBean != null){
                    val orderConfirmBean = orderConfirmBean!!
                    val params = HashMap<String, String>()
                    val toggleButton = findViewById<ToggleButton>(R.id.toggle_btn)
                    // All three conditions are needed for the pickup branch. If the toggle is on
                    // but the store has no pickUpCarService, the order is sent as a plain booking
                    // using selectedDate.
                    if(toggleButton.isChecked && pickUpServiceBean != null && orderConfirmBean.store.pickUpCarService != null){
                        pickUpServiceBean!!.id = orderConfirmBean.store.pickUpCarService!!.id
                        params["pickUpService"] = JSON.toJSONString(pickUpServiceBean)
                        //上门取车预约时间
                        if(pickUpServiceBean!!.pickupTime != null){
                            // The pickup time is "<date> <time>" separated by one space. With no
                            // space, neither year nor time is sent for a pickup order.
                            val pickTimeArray = pickUpServiceBean!!.pickupTime!!.split(" ")
                            if(pickTimeArray.size > 1){
                                params["year"] = pickTimeArray[0]
                                params["time"] = pickTimeArray[1]
                            }
                        }
                    } else {
                        // selectedDate may still be null here if only a pickup time was ever
                        // chosen.
                        putStr(params,"time",selectedDate)
                    }

                    // Paid services add only their selected products, and other services add all
                    // products that have an id. For example, a paid service with products a
                    // (selected) and b (not), plus a free service with c, gives ["a","c"].
                    // Services with oils send each selected oil under "oil" instead.
                    if(orderConfirmBean.plan.innerServices != null){
                        //选择的项目
                        val oldSelectedProducts = ArrayList<String>()
                        orderConfirmBean.plan.innerServices!!.forEach { serviceBean ->
                            if(serviceBean.oils != null){
                                //机油 单选
                                serviceBean.oils?.forEach {
                                    if(it.select && it.id != null){
                                        putStr(params,"oil",it.id!!)
                                    }
                                }
                            } else if(serviceBean.pay){
                                //收费 多选
                                serviceBean.products?.forEach {
                                    if(it.select && it.id != null){
                                        oldSelectedProducts.add(it.id!!)
                                    }
                                }
                            } else {
                                //全选
                                serviceBean.products?.forEach {
                                    if(it.id != null){
                                        oldSelectedProducts.add(it.id!!)
                                    }
                                }
                            }
                        }
                        // "products" is sent only when the plan has innerServices; an empty list
                        // becomes "[]".
                        params["products"] = JSON.toJSONString(oldSelectedProducts)
                    }

                    val contactName = findViewById<EditText>(R.id.contact_name)
                    putStr(params,"name",contactName.text.toString())
                    val remarkET = findViewById<EditText>(R.id.qa_desc_et)
                    putStr(params,"faultDesc",remarkET.text.toString())
                    val contactPhone = findViewById<EditText>(R.id.conntact_phone)
                    putStr(params,"phone",contactPhone.text.toString())
                    putStr(params,"store",orderConfirmBean.store.id)
                    putStr(params,"plan",orderConfirmBean.plan.id)
                    putStr(params,"orderType","1")
                    putStr(params,"oilVolume",orderConfirmBean.plan.oilVolume)
                    putStr(params,"upkeepRecordId",orderConfirmBean.plan.upkeepRecordId)
                    // The coupon ids come from plan.coupons, which the coupon result sets to one
                    // coupon or none; with none, "discounts" is "[]".
                    val couponIds = ArrayList<String>()
                    orderConfirmBean.plan.coupons?.forEach {
                        if(it.id != null){
                            couponIds.add(it.id!!)
                        }
                    }
                    putStr(params,"discounts",JSON.toJSONString(couponIds))
                    putStr(params,"version","2")
                    val totalPrice = findViewById<TextView>(R.id.total_price)
                    // The fee is the displayed total text with its prefix removed, not a value
                    // recomputed from the bean.
                    putStr(params,"totalFee",totalPrice.text.toString().replace("实付：¥ ",""))
                    // carId is read from this activity's own intent extras, not from the bean.
                    putStr(params,"carId",getID(intent.extras))
                    object : CommonRequest<OrderResp>(this@OrderConfirmActivity,
                            RequestApiInfo.BUILD_ORDER, params
                    ) {
                        // A null result leaves the page open with no message.
                        override fun onSuccess(result: OrderResp?) {
                            result?.let {
                                PanelManager.getInstance().switchPanel(PanelInfo.ID_ORDER_DETAIL, Bundle().apply {
                                    putBoolean("BOOLEAN",true)
                                    putID(this,result.orderId)
                                })
                                // The result code tells the calling page to close as well, before
                                // this one finishes.
                                setResult(ResultCode.FINISH_LAST_PAGE.code)
                                finish()
                            }
                        }
                    }
                }

            }
        })

        // Toggling only swaps the label and which stored value date_tv shows. Neither selectedDate
        // nor pickUpServiceBean is cleared, so each choice reappears when the toggle switches
        // back.
        findViewById<ToggleButton>(R.id.toggle_btn).setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener{
            override fun onCheckedChanged(p0: CompoundButton?, isChecked: Boolean) {
                if(isChecked){
                    findViewById<TextView>(R.id.time_tv).text  = "预约上门取车时间"
                    if(pickUpServiceBean != null){
                        findViewById<TextView>(R.id.date_tv).text = pickUpServiceBean!!.pickupTime
                    } else {
                        findViewById<TextView>(R.id.date_tv).text = ""
                    }
                } else {
                    findViewById<TextView>(R.id.time_tv).text  = "预约时间"
                    findViewById<TextView>(R.id.date_tv).text = selectedDate
                }
                setTotal()
            }
        })
        // Prefills the phone with the logged-in account and the name with the contact name saved
        // by onDestroy.
        val contactPhone = findViewById<EditText>(R.id.conntact_phone)
        contactPhone.setText(LoginUtil.getUser()?.account)
        contactET = findViewById<EditText>(R.id.contact_name)
        findViewById<EditText>(R.id.contact_name).setText(LoginUtil.getContactName())
    }

    /**
     * Branches on requestCode alone and ignores resultCode; each branch does nothing when data or
     * its extra is missing.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (RequestCodeNew.SELECT_SINGLE.code == requestCode) {
            // A missing or non-CouponBean extra leaves the current coupons, the discount text and
            // the total unchanged.
            val coupon = data?.getSerializableExtra("bean") as? CouponBean
            if (coupon != null && orderConfirmBean != null) {
                // A coupon tapped again is deselected: the order then goes without one.
                orderConfirmBean!!.plan.coupons = if (coupon.select) listOf(coupon) else listOf()
                findViewById<TextView>(R.id.coupon_tips).text = "-¥${toStringWithOut0(orderConfirmBean!!.plan.couponTotal)}"
                setTotal()
            }




        } else if(requestCode == RequestCodeNew.SELECT_DATE.code){
            data?.let {
                // The string comes back under the "string" extra and is shown at once; the submit
                // handler reads it later from the field.
                selectedDate = it.getStringExtra("string")
                findViewById<TextView>(R.id.date_tv).text = selectedDate
            }
        } else if(requestCode == RequestCodeNew.SELECT_PICK_UP_DATE.code){
            data?.let {
                // Only a PickUpServiceBean is taken; any other object leaves the previous pickup
                // choice in place.
                val obj = getBean(it)
                if(obj is PickUpServiceBean){
                    this.pickUpServiceBean = obj
                    findViewById<TextView>(R.id.date_tv).text = pickUpServiceBean!!.pickupTime
                    setTotal()
                }
            }
        }

    }

    /**
     * Saves the contact name for the next visit only when it is non-empty, so clearing the field
     * keeps the name saved before.
     */
    override fun onDestroy() {
        super.onDestroy()
        if(contactET != null && !TextUtils.isEmpty(contactET!!.text.toString())){
            LoginUtil.setContactName(contactET!!.text.toString())
        }
    }
}
