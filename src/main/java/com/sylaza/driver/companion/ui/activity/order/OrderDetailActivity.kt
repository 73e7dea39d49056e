/*
 * Shows one order in detail and keeps it current. onCreate reads the order id from the extras and
 * calls refreshData, which requests ORDER_DETAIL and hands the result to setData; setData stores
 * the order and switches each section on or off from the order's state and type. The button view,
 * the 5 s poll in OrderDetailHandler and the comment result all lead back into refreshData or
 * setData. Reservation edits come back through onActivityResult and are sent as EDIT_ORDER
 * requests. refreshLastPage and backToAllOrder decide what happens when the user leaves: a REFRESH
 * result for the previous page, or opening the order list.
 */
package com.sylaza.driver.companion.ui.activity.order

import com.sylaza.driver.companion.utils.findViewById
import android.content.Intent
import android.databinding.DataBindingUtil
import android.graphics.Bitmap
import android.graphics.Paint
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.RelativeLayout
import android.widget.TextView
import com.alibaba.fastjson.JSON
import com.sylaza.adapter.AutoFitViewGroup
import com.sylaza.adapter.LabelListAdapter
import com.sylaza.base.CommonResp
import com.sylaza.bean.ImageListBean
import com.sylaza.driver.companion.R
import com.sylaza.driver.companion.base.TitleBaseActivity
import com.sylaza.driver.companion.bean.InnerServicesBean
import com.sylaza.driver.companion.bean.OrderBean
import com.sylaza.driver.companion.bean.OrderStatus
import com.sylaza.driver.companion.bean.PickUpServiceBean
import com.sylaza.driver.companion.bean.ProductBean
import com.sylaza.driver.companion.common.panel.PanelInfo
import com.sylaza.driver.companion.common.panel.PanelManager
import com.sylaza.driver.companion.databinding.ActivityOrderDetailBinding
import com.sylaza.driver.companion.field.RequestCodeNew
import com.sylaza.driver.companion.field.ResultCode
import com.sylaza.driver.companion.net.CommonRequest
import com.sylaza.driver.companion.net.RequestApiInfo
import com.sylaza.driver.companion.net.resp.OrderResp
import com.sylaza.driver.companion.ui.activity.startOrders
import com.sylaza.driver.companion.ui.viewholder.AutoFitImageVH
import com.sylaza.driver.companion.ui.views.AllItemSelectorController
import com.sylaza.driver.companion.ui.views.AllSelectCallback
import com.sylaza.driver.companion.ui.views.CheckResultsView
import com.sylaza.driver.companion.ui.views.InnerServicesView
import com.sylaza.driver.companion.ui.views.OrderButtonViewP
import com.sylaza.driver.companion.ui.views.OrderServiceInfoView
import com.sylaza.driver.companion.utils.LoginUtil
import com.sylaza.driver.companion.utils.contactHelper
import com.sylaza.driver.companion.utils.getBean
import com.sylaza.driver.companion.utils.getID
import com.sylaza.driver.companion.utils.putBean
import com.sylaza.util.bringToIndex
import com.sylaza.util.dpToPx
import com.sylaza.util.gone
import com.sylaza.util.setRightDrawable
import com.sylaza.util.visible
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.WriterException
import com.google.zxing.qrcode.QRCodeWriter
import com.hedan.textdrawablelibrary.TextViewDrawable
import java.util.ArrayList
import java.util.Hashtable

class OrderDetailActivity : TitleBaseActivity() {

    override fun getPanelInfo(): PanelInfo {
        return PanelInfo.ID_ORDER_DETAIL
    }

    /**
     * Null until the first successful detail request. refreshPrice and the date edits check it
     * first, but refreshBottomPrice and the comment result path dereference it with !!.
     */
    var order: OrderBean? = null
    lateinit var databinding: ActivityOrderDetailBinding
    lateinit var orderButtonViewP: OrderButtonViewP
    /**
     * Taken from the launching intent's extras. While it is null, refreshData sends nothing and no
     * order is loaded.
     */
    var id: String? = null
    /**
     * Read from the "BOOLEAN" extra. When it is true, onDestroy opens the order list after this
     * screen closes.
     */
    var backToAllOrder = false
    /**
     * Every refreshData call sets it, and onCreate clears it after the first load. So only later
     * reloads, from a button action or the poll seeing a new state, make back return
     * ResultCode.REFRESH.
     */
    var refreshLastPage = false
    var setRadioByProgram = false
    /**
     * True between onPause and onResume. While it is true, OrderDetailHandler skips its state
     * request but still reschedules itself.
     */
    var hide = false
    /**
     * The handler keeps a reference to this activity and re-posts itself until onDestroy removes
     * its messages.
     */
    var handler: Handler = OrderDetailHandler(this)

    override fun onResume() {
        super.onResume()
        hide = false
    }

    override fun onPause() {
        super.onPause()
        hide = true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        databinding = DataBindingUtil.inflate<ActivityOrderDetailBinding>(layoutInflater, R.layout.activity_order_detail, null, false)
        setContentView(databinding.root)
        setHeaderTitle("订单详情")
        // After any action this button view reports as successful, the whole order is fetched
        // again with the loading indicator (the default) and redrawn.
        orderButtonViewP = object : OrderButtonViewP(this) {
            override fun onSuccess(orderBean: OrderBean) {
                refreshData()
            }
        }
        // Without extras, id stays null and no request is sent.
        if (intent != null && intent.extras != null) {
            id = intent.extras.getID()
            backToAllOrder = intent.extras.getBoolean("BOOLEAN", false)
            refreshData()
            // refreshData sets refreshLastPage synchronously before its request finishes. Clearing
            // it here keeps the first load from counting as a change the previous page must
            // refresh for.
            refreshLastPage = false
        }
        findViewById<TextViewDrawable>(R.id.order_reservation_time).setOnClickListener {
            // Only states 1 and 3, which show the edit tag, let the time be changed.
            if (order?.store != null && (order?.state == OrderStatus.S_1_WAIT_PAY.ordinal || order?.state == OrderStatus.S_3_WAIT_STORE.ordinal)) {
                val store = order?.store!!
                // An order without a pick-up service uses the plain date picker. Otherwise the
                // pick-up panel opens with the store, a true flag and the current pick-up bean,
                // and its answer arrives in onActivityResult under SELECT_PICK_UP_DATE.
                if (order?.pickUpCarService == null) {
                    selectDateActivity()
                } else {
                    val bundle = Bundle().putBean(store)
                    bundle.putBoolean("BOOLEAN", true)
                    bundle.putSerializable("pickup_bean", order?.pickUpCarService)
                    PanelManager.getInstance().switchPanelForResult(PanelInfo.ID_SET_PICK_UP, RequestCodeNew.SELECT_PICK_UP_DATE.code, bundle)
                }
            }
        }
        // Only a tap by the user saves the pay method; setData raises setRadioByProgram while it
        // checks the saved button, so restoring the choice does not write it back.
        findViewById<RadioGroup>(R.id.pay_method).setOnCheckedChangeListener { p0, p1 ->
            if (!setRadioByProgram) {
                // Stores 1 for radio_weixin and 2 for radio_zhifubao. setData reads 1 back as
                // weixin and any other value as zhifubao.
                when (p1) {
                    R.id.radio_weixin -> {
                        LoginUtil.savePayMethond(1)
                    }
                    R.id.radio_zhifubao -> {
                        LoginUtil.savePayMethond(2)
                    }
                }
            }
        }
        findViewById<RelativeLayout>(R.id.shrink).setOnClickListener {
            // The visibility of inner_line is the only record of the expanded state. Collapsing
            // shows the up arrow and hides the line and the check list; expanding does the
            // reverse.
            if (findViewById<View>(R.id.inner_line).visibility == View.VISIBLE) {
                findViewById<ImageView>(R.id.shrink_iv).setImageResource(R.drawable.icon_arrow_up_gray_32)
                findViewById<View>(R.id.inner_line).gone()
                findViewById<LinearLayout>(R.id.inner_services_layout_check).gone()
            } else {
                findViewById<ImageView>(R.id.shrink_iv).setImageResource(R.drawable.icon_arrow_down)
                findViewById<View>(R.id.inner_line).visible()
                findViewById<LinearLayout>(R.id.inner_services_layout_check).visible()
            }
        }
        findViewById<CheckResultsView>(R.id.check_results_view).allRadio = findViewById<ImageView>(R.id.repair_results_select_all)
        findViewById<TextViewDrawable>(R.id.contact_helper).setOnClickListener {
            contactHelper(this)
        }
        // Starts polling, with the first check 5 s from now. The handler re-posts itself after
        // each message until onDestroy removes its messages.
        handler.sendEmptyMessageDelayed(0, 5000)
        findViewById<TextView>(R.id.baoyang_tv).setOnClickListener {
            PanelManager.getInstance().switchPanel(PanelInfo.ID_ORDER_BAOYANG)
        }
    }

    /**
     * The poll passes false so background checks show no loading indicator. A null response, or
     * one without an order, is ignored and the last drawn order stays on screen.
     */
    fun refreshData(showLoading: Boolean = true) {
        refreshLastPage = true
        if (id != null) {
            object : CommonRequest<OrderResp>(this@OrderDetailActivity, RequestApiInfo.ORDER_DETAIL,
                    hashMapOf("id" to id!!), showLoading) {
                override fun onSuccess(result: OrderResp?) {
                    if (result != null && result.order != null) {
                        setData(result.order!!)
                    }
                }
            }
        }
    }

    /**
     * Redraws the whole screen from one order and may run many times on the same activity, after
     * each fetch and after the comment result. For example, state S_4 hides pay_root and
     * detail_layout, shows the QR code for order.id and the hint about showing the code, and hides
     * the reservation edit tag.
     */
    fun setData(order: OrderBean) {
        findViewById<LinearLayout>(R.id.root_view).visible()
        this.order = order
        databinding.order = order
        orderButtonViewP.setData(order)
        findViewById<OrderServiceInfoView>(R.id.order_service_info).setData(order.plan?.innerServices)
        // The pay section is shown for the three waiting-for-payment states 1, 14 and 15.
        if (order.stateEnum == OrderStatus.S_1_WAIT_PAY || order.stateEnum == OrderStatus.S_14_WAIT_PAY_CHECKRESULT || order.stateEnum == OrderStatus.S_15_WAIT_PAY_CHECK_FEE) {
            setHeaderTitle("订单支付")
            findViewById<LinearLayout>(R.id.pay_root).visible()
        } else {
            findViewById<LinearLayout>(R.id.pay_root).gone()
        }

        // The service breakdown is shown for states 5, 6, 7 and 13 and hidden for all others.
        if (order.stateEnum == OrderStatus.S_5_SERVICING || order.stateEnum == OrderStatus.S_6_ORDER_COMPLETE_WAIT_CONFIRM
                || order.stateEnum == OrderStatus.S_7_USER_CONFIRM || order.stateEnum == OrderStatus.S_13_CHECK_COMPLETE) {
            showServicesDetail(order.plan?.innerServices)
        } else {
            findViewById<LinearLayout>(R.id.detail_layout).gone()
        }

        // S_4_WAIT_SERVICE is also the state whose hint asks for the QR code to be shown in store.
        if (order.state == OrderStatus.S_4_WAIT_SERVICE.ordinal) {
            showQRCode(true, order.id)
        } else {
            showQRCode(false)
        }
        // States without a hint map to an empty string, which hides qr_code_tag below.
        val content = when (order.stateEnum) {
            OrderStatus.S_4_WAIT_SERVICE -> "到店保养时，请出示二维码进行核销。"
            OrderStatus.S_5_SERVICING -> "如您对店家建议的易损件更换和深度养护项目及其价格有疑问，可在线或致电联系蓝途客服，我们会为您给出专业建议。"
            OrderStatus.S_12_CHECKING -> "如您对检测结果及维修项目有疑问，可进一步咨询蓝途客服。"
            OrderStatus.S_13_CHECK_COMPLETE -> "如您对以下检测结果及增加项有疑问，可进一步咨询蓝途客服。"
            else -> ""
        }
        // This runs after showQRCode, so whenever a hint exists its 20dp top margin replaces the
        // 15dp or 65dp margin showQRCode gave order_state_tv. For example, state 4 ends with 20dp.
        if (!TextUtils.isEmpty(content)) {
            (findViewById<TextView>(R.id.order_state_tv).layoutParams as LinearLayout.LayoutParams).topMargin = 20.dpToPx()
            findViewById<TextView>(R.id.qr_code_tag).visible()
            findViewById<TextView>(R.id.qr_code_tag).text = content
        } else {
            findViewById<TextView>(R.id.qr_code_tag).gone()
        }
        // Uses the same states 1 and 3 that the reservation click listener accepts, so the edit
        // icon appears only where a tap can change the time.
        showReservationTag(OrderStatus.S_1_WAIT_PAY.ordinal == order.state || OrderStatus.S_3_WAIT_STORE.ordinal == order.state)
        // Pick-up orders relabel the row and show the pick-up time. Other orders show order.time.
        if (order.pickUpCarService != null) {
            findViewById<TextView>(R.id.reservation_info_tv).setText("预约取车日期")
            findViewById<TextViewDrawable>(R.id.order_reservation_time).setText(order.pickUpCarService!!.pickupTime)
        } else {
            findViewById<TextViewDrawable>(R.id.order_reservation_time).setText(order.time)
        }
        // The flag stays raised only while the saved button is checked, so the listener ignores
        // this change.
        setRadioByProgram = true
        if (LoginUtil.payMethond == 1) {
            findViewById<RadioButton>(R.id.radio_weixin).isChecked = true
        } else {
            findViewById<RadioButton>(R.id.radio_zhifubao).isChecked = true
        }
        setRadioByProgram = false
        // A fresh select-all controller is built on each redraw. Each selection change updates the
        // select-all image and the price, and in state 13 also the prices inside the check results
        // view.
        if (order.showProductsLayout) {
            var selectAllHelper = AllItemSelectorController()
            selectAllHelper.setAll(findViewById<ImageView>(R.id.repair_results_select_all), object : AllSelectCallback {
                override fun onchange(b: Boolean, first: Boolean) {
                    findViewById<ImageView>(R.id.repair_results_select_all).setImageResource(if (b) R.drawable.icon_selected else R.drawable.icon_select)
                    refreshPrice()
                    if (order.stateEnum == OrderStatus.S_13_CHECK_COMPLETE) {
                        findViewById<CheckResultsView>(R.id.check_results_view).notifyPrice()
                    }
                }
            })
            // Selection is editable only in state 13. There the select-all control is shown and
            // starts with the selected image.
            val edit = order.stateEnum == OrderStatus.S_13_CHECK_COMPLETE

            if (edit) {
                findViewById<TextView>(R.id.select_all_tv).visible()
                findViewById<ImageView>(R.id.repair_results_select_all).setImageResource(R.drawable.icon_selected)
                findViewById<ImageView>(R.id.repair_results_select_all).visible()
                findViewById<TextView>(R.id.repair_result_tag_tv).setText("检测结果及维修建议")
            } else {
                findViewById<TextView>(R.id.select_all_tv).gone()
                findViewById<ImageView>(R.id.repair_results_select_all).gone()
                // Order type 1 is labelled as chosen replacement parts, and other types as chosen
                // items.
                findViewById<TextView>(R.id.repair_result_tag_tv).setText(if (order.orderType == 1) "已选更换配件" else "已选项目")
            }
            findViewById<CheckResultsView>(R.id.check_results_view).setData(order, selectAllHelper, edit)
            findViewById<CheckResultsView>(R.id.check_results_view).visible()
        } else {
            // Without the products layout, only the bottom original and discounted prices are
            // filled in.
            refreshBottomPrice()
        }
        // When the check confirmation is shown, the bottom bar is hidden. refreshPrice may also
        // run again just below if showOrderServicePayInfo is set.
        if (order.isShowCheckConfirm) {
            findViewById<LinearLayout>(R.id.bottom_layout).gone()
            refreshPrice()
        } else {
            findViewById<LinearLayout>(R.id.bottom_layout).visible()
        }
        if (order.showOrderServicePayInfo) {
            refreshPrice()
        }
        // Type 2 orders additionally get fault images and a different section order.
        if (order.orderType == 2) {
            if (order.showfaultImgs) {
                val group = findViewById<AutoFitViewGroup>(R.id.fault_auto_fit)
                group.setAdapter(object : LabelListAdapter<ImageListBean, AutoFitImageVH>(LayoutInflater.from(this@OrderDetailActivity)) {
                    override fun getVH(mInflater: LayoutInflater): AutoFitImageVH {
                        return AutoFitImageVH(mInflater)
                    }
                })
                var list = ArrayList<ImageListBean>()
                // Each entry receives the whole image list plus its own position, so three images
                // give entries for positions 0, 1 and 2.
                order.faultImgs?.mapIndexedTo(list, { i, bean ->
                    ImageListBean(order.faultImgs!!, i)
                })
                // Clears the views left by an earlier setData before the new list is set.
                findViewById<AutoFitViewGroup>(R.id.fault_auto_fit).removeAllViews()
                findViewById<AutoFitViewGroup>(R.id.fault_auto_fit).setData(list)
            }
            // bringToIndex places each section at a fixed child position in root_view. For states
            // 6, 7 and 16, the check result goes to 4, the products to 5 and the repair info to
            // 10; otherwise the first two go to 3 and 4.
            if (order.stateEnum == OrderStatus.S_7_USER_CONFIRM || order.stateEnum == OrderStatus.S_6_ORDER_COMPLETE_WAIT_CONFIRM
                    || order.stateEnum == OrderStatus.S_16_UserConfirmWithOutFeeItem) {
                findViewById<LinearLayout>(R.id.root_view).bringToIndex(findViewById<LinearLayout>(R.id.store_check_result), 4)
                findViewById<LinearLayout>(R.id.root_view).bringToIndex(findViewById<LinearLayout>(R.id.repair_products_layout), 5)
                findViewById<LinearLayout>(R.id.root_view).bringToIndex(findViewById<LinearLayout>(R.id.repair_info_layout), 10)
            } else {
                findViewById<LinearLayout>(R.id.root_view).bringToIndex(findViewById<LinearLayout>(R.id.store_check_result), 3)
                findViewById<LinearLayout>(R.id.root_view).bringToIndex(findViewById<LinearLayout>(R.id.repair_products_layout), 4)
            }
        }

    }

    /**
     * The only effect here is the strike-through on total_price for order type 1; other types, and
     * a null order, change nothing.
     */
    fun refreshPrice() {
        if (order == null) {
            return
        }
        if (order!!.orderType == 1) {
            // Assigning flags replaces every paint flag, including anti-aliasing, which is why
            // anti-aliasing is switched back on in the next line.
            findViewById<TextView>(R.id.total_price).paint.flags = Paint.STRIKE_THRU_TEXT_FLAG //中划线
            findViewById<TextView>(R.id.total_price).paint.isAntiAlias = true//抗锯齿
        }
    }

    /**
     * Applies to order type 1 only. If either price string is empty, both show zero; for example,
     * totalPrice2 "128" with an empty costByUser2 gives "原价：¥0" and "折后价：¥0".
     */
    fun refreshBottomPrice() {
        if (order!!.orderType == 1) {
            if (TextUtils.isEmpty(order?.totalPrice2) || TextUtils.isEmpty(order?.costByUser2)) {
                findViewById<TextView>(R.id.total_price).setText("原价：¥0")
                findViewById<TextView>(R.id.pay_price).setText("折后价：¥0")
            } else {
                findViewById<TextView>(R.id.total_price).setText("原价：¥${order!!.totalPrice2!!}")
                findViewById<TextView>(R.id.pay_price).setText("折后价：¥${order!!.costByUser2}")
            }
        }
    }

    /**
     * Changes the list passed in, which is the order's own innerServices, by removing services and
     * adding to oils. A second call on the same order finds no paid type-2 services left to move.
     * A null list leaves detail_layout as it was. The check list always starts collapsed with the
     * up arrow.
     */
    private fun showServicesDetail(services: ArrayList<InnerServicesBean>?) {
        if (services == null) {
            return
        }
        findViewById<ImageView>(R.id.shrink_iv).setImageResource(R.drawable.icon_arrow_up_gray_32)
        findViewById<LinearLayout>(R.id.inner_services_layout_check).gone()
        findViewById<LinearLayout>(R.id.detail_layout).visible()
        var movedProducts = ArrayList<ProductBean>()
        services.forEach {
            if (it.pay && it.type == 2) {
                it.products?.forEach {
                    movedProducts.add(it)
                }
            }
        }
        // paid type-2 services are moved into the first remaining service's oils
        services.removeAll { it.pay && it.type == 2 }
        // Both containers are emptied so that each call rebuilds the rows instead of appending to
        // old ones.
        findViewById<LinearLayout>(R.id.inner_services_layout).removeAllViews()
        findViewById<LinearLayout>(R.id.inner_services_layout_check).removeAllViews()
        // index is raised before use, so rows are numbered from 1 across both containers. For
        // example, services A (机油), B (other) and C (滤芯) get 1, 2 and 3, with B placed in the
        // check list.
        var index = 0
        var movedProductsAdded = false
        services.forEach { innerServicesBean ->
            index += 1
            if (!innerServicesBean.pay || innerServicesBean.type != 2) {
                // If the removal left no services, the moved products are shown nowhere.
                if (!movedProductsAdded) {
                    movedProducts.forEach {
                        innerServicesBean.oils?.add(it)
                    }
                    movedProductsAdded = true
                }
            }
            // Services with one of these three exact names go into the always-visible list; all
            // others go into the collapsible check list.
            if (innerServicesBean.name.equals("机油") || innerServicesBean.name.equals("滤芯")
                    || innerServicesBean.name.equals("全车清洗")) {
                // An empty callback is passed, so nothing reacts to events from these rows.
                findViewById<LinearLayout>(R.id.inner_services_layout).addView(InnerServicesView(this, order!!).apply {
                    setData(index, innerServicesBean) {


                    }
                })
            } else {
                findViewById<LinearLayout>(R.id.inner_services_layout_check).addView(InnerServicesView(this, order!!).apply {
                    setData(index, innerServicesBean) {


                    }
                })
            }
        }
    }

    /**
     * Shows the QR code and shifts the layout when show is true and text is non-empty; otherwise it
     * restores the layout used without a code.
     */
    private fun showQRCode(show: Boolean, text: String? = null) {
        // These casts assume state_layout sits in a RelativeLayout and order_state_tv in a
        // LinearLayout, and throw otherwise. qr_code_line uses as?, so another parent just skips
        // its margin.
        val params = findViewById<LinearLayout>(R.id.state_layout).layoutParams as RelativeLayout.LayoutParams
        val stateTvParam = findViewById<TextView>(R.id.order_state_tv).layoutParams as LinearLayout.LayoutParams
        if (show && !TextUtils.isEmpty(text)) {
            stateTvParam.topMargin = 15.dpToPx()
            params.topMargin = 40.dpToPx()
            findViewById<RelativeLayout>(R.id.qr_code_image_layout).visible()
            (findViewById<View>(R.id.qr_code_line).layoutParams as? LinearLayout.LayoutParams)?.topMargin = 150.dpToPx()
            findViewById<ImageView>(R.id.qr_code_image).visible()
            // A 500-pixel code is drawn from the order id. If encoding fails, createQRCode returns
            // null and that null is passed straight to setImageBitmap.
            findViewById<ImageView>(R.id.qr_code_image).setImageBitmap(createQRCode(text!!, 500))
        } else {
            stateTvParam.topMargin = 65.dpToPx()
            params.topMargin = 0.dpToPx()
            findViewById<RelativeLayout>(R.id.qr_code_image_layout).gone()
            findViewById<ImageView>(R.id.qr_code_image).gone()
            (findViewById<View>(R.id.qr_code_line).layoutParams as? LinearLayout.LayoutParams)?.let {
                it.topMargin = 125.dpToPx()
            }
        }

    }

    private fun showReservationTag(show: Boolean) {
        if (show) {
            findViewById<LinearLayout>(R.id.order_reservation_tag).visible()
            findViewById<TextViewDrawable>(R.id.order_reservation_time).setRightDrawable(R.drawable.icon_edit_black_45)
        } else {
            findViewById<LinearLayout>(R.id.order_reservation_tag).gone()
            findViewById<TextViewDrawable>(R.id.order_reservation_time).setRightDrawable(-1)
        }
    }

    /**
     * None of these branches checks resultCode for the date edits. Missing data does nothing, and
     * the screen shows the new value only after EDIT_ORDER succeeds.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == RequestCodeNew.SELECT_DATE.code) {
            if (data != null) {
                val selectedDate = data.getStringExtra("string")
                if (order != null && order!!.id != null) {
                    object : CommonRequest<CommonResp>(this@OrderDetailActivity, RequestApiInfo.EDIT_ORDER,
                            hashMapOf("id" to order!!.id!!, "time" to selectedDate)) {
                        override fun onSuccess(result: CommonResp?) {
                            // Only the view is updated, not order.time, so the next setData from
                            // the same order object shows the old time until a fetch replaces it.
                            findViewById<TextViewDrawable>(R.id.order_reservation_time).setText(selectedDate)
                        }
                    }
                }
            }
        } else if (requestCode == RequestCodeNew.SELECT_PICK_UP_DATE.code) {
            if (data != null) {
                val bean = data.getBean()
                // The whole pick-up bean is sent as fastjson text in the "pickUpService"
                // parameter.
                if (bean is PickUpServiceBean && order != null && order!!.id != null) {
                    object : CommonRequest<CommonResp>(this@OrderDetailActivity, RequestApiInfo.EDIT_ORDER,
                            hashMapOf("id" to order!!.id!!, "pickUpService" to JSON.toJSONString(bean))) {
                        override fun onSuccess(result: CommonResp?) {
                            findViewById<TextViewDrawable>(R.id.order_reservation_time).setText(bean.pickupTime)
                        }
                    }
                }
            }
        } else if (requestCode == RequestCodeNew.COMMONT.code && resultCode == ResultCode.REFRESH.code) {
            // Marks the order as commented on locally, once the comment was sent, and redraws it
            // without a refetch. This throws if order is still null.
            order?.comment = true
            setData(order!!)
        }
    }

    /**
     * Back-key handling is left entirely to the order button view.
     */
    override fun onClickBackKey(): Boolean {
        return orderButtonViewP.onBackKeyDown()
    }

    /**
     * Needs size by size ints: at 500 that is 250,000 pixels, and about 1,000,000 bytes of
     * ARGB_8888 bitmap. Set modules become opaque black and the rest opaque white. Only a
     * WriterException yields null.
     */
    fun createQRCode(text: String, size: Int): Bitmap? {
        try {
            val hst = Hashtable<EncodeHintType, String>()
            //设置字符集编码类型。如果要为二维码指定字符集，使用EncodeHintType.CHARACTER_SET。注意，这是可选的
            hst.put(EncodeHintType.CHARACTER_SET, "utf-8")
            //生成二维码 编码类型、图像宽度、图像高度、设置
            val matrix = QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size, size, hst)
            val pixels = IntArray(size * size)
            //下面这里按照二维码的算法，逐个生成二维码的图片
            //两个for循环表示二维码矩阵转换为一维像素数组
            for (y in 0 until size) {
                for (x in 0 until size) {
                    //二维矩阵转化为一维像素数组
                    if (matrix.get(x, y)) {
                        // The hex literals are Long values in Kotlin. toInt keeps their low 32
                        // bits, which gives the ARGB colour ints.
                        pixels[y * size + x] = 0xff000000.toInt()
                    } else {
                        pixels[y * size + x] = 0xffffffff.toInt()
                    }
                }
            }
            //生成图片 颜色类型，ARGB8888表示32位ARGB位图
            val bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888)
            //设置二维码图像
            bitmap.setPixels(pixels, 0, size, 0, 0, size, size)
            return bitmap
        } catch (e: WriterException) {
            e.printStackTrace()
        }

        return null
    }

    /**
     * After any reload following the first, back sets REFRESH for the caller, finishes and reports
     * the key as handled. Otherwise the base handling applies.
     */
    override fun processClickBack(): Boolean {
        if (refreshLastPage) {
            setResult(ResultCode.REFRESH.code)
            finish()
            return true
        }
        return super.processClickBack()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removing every pending message stops the poll, because handleMessage always schedules
        // the next one.
        handler.removeCallbacksAndMessages(null)
        if (backToAllOrder) {
            startOrders(this)
        }
    }
}
