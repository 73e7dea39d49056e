/*
 * Drives an order's action buttons. setData stores the order, attaches one shared click listener
 * to the two text buttons, the pay button and, when present, the confirm button, and then picks
 * labels from the order's state. A click is dispatched by the button's visible label, so the label
 * chosen in setButtonText is also the command that onTextClick runs. Actions open a confirmation
 * dialog and post a state change, request a prepay and start WeChat or Alipay payment, or switch
 * panels. A successful state change or payment hands the order to the subclass through the
 * abstract onSuccess.
 */
package com.sylaza.driver.companion.ui.views

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.TextView
import com.alipay.sdk.app.PayTask
import com.sylaza.base.CommonResp
import com.sylaza.driver.companion.R
import com.sylaza.driver.companion.bean.OrderBean
import com.sylaza.driver.companion.bean.OrderStatus
import com.sylaza.driver.companion.bean.RepairItem
import com.sylaza.driver.companion.common.panel.PanelInfo
import com.sylaza.driver.companion.common.panel.PanelManager
import com.sylaza.driver.companion.field.RequestCodeNew
import com.sylaza.driver.companion.instance.WXPayInstance
import com.sylaza.driver.companion.mvp.presenter.add.AddType
import com.sylaza.driver.companion.net.CommonRequest
import com.sylaza.driver.companion.net.RequestApiInfo
import com.sylaza.driver.companion.net.resp.PrePayResp
import com.sylaza.driver.companion.ui.activity.order.OrderDetailActivity
import com.sylaza.driver.companion.utils.DialogUtil
import com.sylaza.driver.companion.utils.LoginUtil
import com.sylaza.driver.companion.utils.contactHelper
import com.sylaza.driver.companion.utils.putBean
import com.sylaza.driver.companion.utils.putID
import com.sylaza.driver.companion.utils.showOKDialog
import com.sylaza.util.getColorById
import com.sylaza.util.gone
import com.sylaza.util.putStr
import com.sylaza.util.toast
import com.sylaza.util.visible
import com.orhanobut.dialogplus.DialogPlus
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.WXAPIFactory

/**
 * Subclasses supply onSuccess, which receives the order after a state change or a successful
 * payment. Either host, a View or an Activity, must contain button1, button2 and pay_button.
 */
abstract class OrderButtonViewP {
    /**
     * Set by setData. onPaySuccess reads it, so a payment result that arrives while this is null
     * reaches no subclass callback.
     */
    var order: OrderBean? = null
    var button1: TextView
    var button2: TextView
    var payButton: TextView
    /**
     * Only the Activity constructor looks this up. It stays null when built from a View, and the
     * safe calls below then skip it.
     */
    var confirmBtn: View? = null
    private val SDK_PAY_FLAG = 1
    var context: Context
    /**
     * Holds the latest cancel or refund confirmation dialog so that onBackKeyDown can close it.
     */
    var dialog: DialogPlus? = null
    /**
     * Receives the Alipay result map posted from the payment thread and runs the success or
     * failure path on the thread that constructed this object.
     */
    internal var handler: Handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            // Alipay reports a completed payment with resultStatus "9000"
            @Suppress("UNCHECKED_CAST")
            val result = msg.obj as? Map<String, String>
            // A missing obj, or one that is not a map, makes result null, and that falls through
            // to payFail.
            if (result?.get("resultStatus") == "9000") {
                onPaySuccess()
            } else {
                payFail()
            }
        }
    }

    /**
     * Used when the buttons live inside an inflated view. confirmBtn stays null on this path.
     */
    constructor(view: View) {
        this.context = view.context
        button1 = view.findViewById(R.id.button1)
        button2 = view.findViewById(R.id.button2)
        payButton = view.findViewById(R.id.pay_button)
        initView()
    }

    constructor(activity: Activity) {
        this.context = activity
        button1 = activity.findViewById(R.id.button1)
        button2 = activity.findViewById(R.id.button2)
        payButton = activity.findViewById(R.id.pay_button)
        // The cast is nullable, so an activity layout without confirm_btn leaves confirmBtn null.
        confirmBtn = activity.findViewById(R.id.confirm_btn) as TextView?
        initView()
    }

    fun initView() {

    }

    fun setData(orderBean: OrderBean) {
        this.order = orderBean
        // Clicks are routed by the clicked view's current text, so renaming a label changes which
        // action runs.
        val listener = View.OnClickListener { v ->
            if (this@OrderButtonViewP.order != null && v is TextView) {
                if (v.text != null)
                    onTextClick(v.text.toString(), this@OrderButtonViewP.order!!)
            }
        }
        button1.setOnClickListener(listener)
        button2.setOnClickListener(listener)
        payButton.setOnClickListener(listener)
        confirmBtn?.setOnClickListener(listener)
        // Labels are applied after the listeners because isVisiable removes the listener from
        // every button whose label ends up empty.
        setButtonText(orderBean)
    }

    /**
     * Empty text hides a button and drops its listener. text2Red only affects button2's colour,
     * and confirmBtn is never relabelled. For example, passing only text1 hides button2 and
     * payButton.
     */
    fun setButtonText(text1: String = "", text2: String = "", text3: String = "", text2Red: Boolean = false) {
        button1.setText(text1)
        button2.setText(text2)
        payButton.setText(text3)
        if (text2Red) {
            button2.setTextColor(button2.context.getColorById(R.color.red_text))
        } else {
            button2.setTextColor(button2.context.getColorById(R.color.black_text))
        }
        isVisiable(button1)
        isVisiable(button2)
        isVisiable(payButton)
    }

    private fun setButtonText(order: OrderBean) {
        // state is compared with OrderStatus ordinals, so the enum's declaration order must match
        // the numeric states stored on the order. States not listed leave the buttons unchanged.
        when (order.state) {
            OrderStatus.S_0_Cancel.ordinal, OrderStatus.S_2_TIME_OUT.ordinal, OrderStatus.S_5_SERVICING.ordinal,
            OrderStatus.S_8_ADMIN_CANCEL.ordinal, OrderStatus.S_11_REFUND_REJECT.ordinal, OrderStatus.S_12_CHECKING.ordinal
            -> setButtonText(text1 = "联系客服")
            OrderStatus.S_1_WAIT_PAY.ordinal
            -> {
                // orderType 2 gets the appointment-cancel label, and type 1 or any other type gets
                // the order-cancel label. Both labels post the same S_0_Cancel state in
                // onTextClick.
                val cancelText = when (order.orderType) {
                    1 -> "取消订单"
                    2 -> "取消预约"
                    else -> "取消订单"
                }
                setButtonText(text1 = "联系客服", text2 = cancelText, text3 = "支付")
            }
            OrderStatus.S_3_WAIT_STORE.ordinal, OrderStatus.S_4_WAIT_SERVICE.ordinal
            -> {
                // Only orderType 1 is offered a refund, shown in red. Other types get the
                // appointment-cancel label instead.
                if (order.orderType == 1) {
                    setButtonText(text1 = "联系客服", text2 = "退款", text2Red = true)
                } else {
                    setButtonText(text1 = "联系客服", text2 = "取消预约")
                }
            }
            OrderStatus.S_6_ORDER_COMPLETE_WAIT_CONFIRM.ordinal
            -> {
                setButtonText("联系客服", text2 = "", text3 = "确认完成")
            }

            OrderStatus.S_16_UserConfirmWithOutFeeItem.ordinal,
            OrderStatus.S_7_USER_CONFIRM.ordinal//订单完成
            -> {
                button2.text = ""
                var text2 = ""
                var text3 = ""
                // An order that already has a comment shows the view-comment label on button2.
                // Otherwise payButton offers to write a comment. button1 stays hidden in both
                // cases.
                if (order.comment) {
                    text2 = "查看评价"
                } else {
                    text3 = "评价"
                }
                setButtonText("", text2, text3)
            }
            OrderStatus.S_9_REFUNDING.ordinal//已申请退款
            -> {
                setButtonText(text1 = "联系客服", text2 = "退款中...", text2Red = true)
            }
            OrderStatus.S_13_CHECK_COMPLETE.ordinal -> {
                // The confirm action on payButton appears only inside OrderDetailActivity,
                // labelled by orderType: type 1 gets the inspection confirm, other types get the
                // repair confirm. Everywhere else only the customer-service button remains.
                if (order.orderType == 1 || context is OrderDetailActivity) {
                    if (context is OrderDetailActivity) {
                        if (order.orderType == 1) {
                            setButtonText(text1 = "联系客服", text3 = "检测确认")
                        } else {
                            setButtonText(text1 = "联系客服", text3 = "确认维修")
                        }
                    } else
                        setButtonText(text1 = "联系客服", text3 = "")
                }
                else
                    setButtonText(text1 = "联系客服", text2 = "", text3 = "")
            }
            OrderStatus.S_14_WAIT_PAY_CHECKRESULT.ordinal, OrderStatus.S_15_WAIT_PAY_CHECK_FEE.ordinal
            -> {
                // Both unpaid-check states offer payment or a return to reselection, which sets
                // the order back to S_13_CHECK_COMPLETE.
                setButtonText(text1 = "联系客服", text2 = "返回重选", text3 = "支付")
            }
        }
    }

    /**
     * The label string selects the action. Labels not listed here, such as the refunding label, do
     * nothing.
     */
    fun onTextClick(text: String, order: OrderBean) {
        when (text) {
            "取消维修", "检测确认", "确认维修" -> {
                //如果有项目被选中,执行下面的代码 否则支付检测费用
                val itemSelect = ArrayList<RepairItem>()
                // For the cancel-repair label no items are collected, so it always takes the
                // no-selection branch below.
                if (text != "取消维修") {
                    order.repairItems?.forEach {
                        if (it.isSelected) {
                            itemSelect.add(it)
                        }
                    }
                }
                // With nothing selected, the order is settled without repair items. A zero or
                // negative checkFee on orderType 2 completes the order after a prompt. In every
                // other case checkConfirm submits an empty selection, preceded by a fee notice
                // when checkFee is positive.
                if (itemSelect.size == 0) {
                    if (order.checkFee <= 0) {
                        if (order.orderType == 2) {
                            context.showOKDialog("您无需支付任何费用，是否确认完成订单？") {
                                changeOrderState(order, OrderStatus.S_7_USER_CONFIRM.ordinal)
                            }
                        } else {
                            checkConfirm(context, null, order)
                        }
                    } else {
                        if (order.repairItems != null && order.repairItems!!.size > 0) {
                            context.showOKDialog("您没有选择在本店进行维修，请支付检测费用" + order.checkFee
                                    + "元") { checkConfirm(context, null, order) }
                        } else {
                            context.showOKDialog("您需要支付检测费用" + order.checkFee + "元") { checkConfirm(context, null, order) }
                        }
                    }
                    return
                }
                // orderType 1 shows costByUser2 and type 2 shows costByUser. Any other type yields
                // null and aborts with a reload prompt.
                val sumPrice: String? = if (order.orderType == 1) order.costByUser2 else {
                    if (order.orderType == 2) order.costByUser else null
                }
                if (sumPrice == null) {
                    context.showOKDialog("缺少价格参数，请重新加载订单详情！") {}
                    return
                }
                // For example, two selected items with costByUser2 "150" produce a prompt for 2
                // items totalling 150. Confirming passes those two items to checkConfirm.
                context.showOKDialog("您已选择${itemSelect.size}个维修项目，订单金额合计${sumPrice}元，点击确认进行支付。") { checkConfirm(context, itemSelect, order) }

            }
            "取消订单" -> {
                // The returned dialog is kept so the back key can close it. Only a positive choice
                // posts S_0_Cancel.
                dialog = DialogUtil.showOKDialog(button2.context, "提示", "您确定取消此订单吗？",
                        object : DialogUtil.DialogOnclick {
                            override fun click(dialog: DialogPlus?, isSure: Boolean) {
                                dialog!!.dismiss()
                                if (isSure) {
                                    changeOrderState(order, OrderStatus.S_0_Cancel.ordinal)
                                }
                            }
                        })
            }
            "取消预约" -> {
                dialog = DialogUtil.showOKDialog(button2.context, "提示", "您确定取消预约吗？",
                        object : DialogUtil.DialogOnclick {
                            override fun click(dialog: DialogPlus?, isSure: Boolean) {
                                dialog!!.dismiss()
                                if (isSure)
                                    changeOrderState(order, OrderStatus.S_0_Cancel.ordinal)
                            }
                        })
            }
            "支付" -> {
                // Without an id no prepay request is built, and the click is ignored.
                if (order.id != null) {
                    object : CommonRequest<PrePayResp>(payButton.context, RequestApiInfo.PRE_PAY,
                            hashMapOf("id" to order.id!!,
                                    "plat" to "${LoginUtil.payMethond}").apply {
                        /**
                         * S_14 with orderType 1 and repair items sends costByUser2 as the fee, and
                         * S_14 otherwise sends costByUser. S_15 sends checkFee as text. Every
                         * other state sends costByUser.
                         */
                        if (order.stateEnum == OrderStatus.S_14_WAIT_PAY_CHECKRESULT) {
                            if (order.orderType == 1 && order.repairItems != null && order.repairItems!!.size > 0)
                                putStr("fee", order.costByUser2)
                            else
                                putStr("fee", order.costByUser)
                        } //checkfee
                        else if (order.stateEnum == OrderStatus.S_15_WAIT_PAY_CHECK_FEE) {
                            putStr("fee", order.checkFee.toString())
                        } else {
                            putStr("fee", order.costByUser)
                        }
                    }) {
                        override fun onSuccess(response: PrePayResp?) {
                            if (response != null) {
                                // payMethond 1 routes to WeChat and any other value routes to
                                // Alipay. A null response starts no payment.
                                if (LoginUtil.payMethond == 1) {
                                    wxPay(payButton.context, response)
                                } else {
                                    aliPay(response)
                                }
                            }
                        }
                    }
                }
            }
            "退款" -> {
                dialog = DialogUtil.showOKDialog(button2.context, "提示", "您确定要申请退款吗？",
                        object : DialogUtil.DialogOnclick {
                            override fun click(dialog: DialogPlus?, isSure: Boolean) {
                                dialog!!.dismiss()
                                if (isSure)
                                    changeOrderState(order, OrderStatus.S_9_REFUNDING.ordinal)
                            }
                        })
            }
            "评价" -> {
                // Opens the add panel in comment mode with the order and its id, expecting a
                // result under the COMMONT request code.
                PanelManager.instance.switchPanelForResult(PanelInfo.ID_ADD_BASE, RequestCodeNew.COMMONT.code, Bundle().apply {
                    putSerializable("ADD_TYPE", AddType.ADD_COMMENT)
                    putBean(order)
                    putID(order.id)
                })
            }
            "联系客服" -> button1.context.contactHelper()
            "查看评价" -> {
                PanelManager.instance.switchPanel(PanelInfo.ID_ORDER_COMMENT_DETAIL, Bundle().apply {
                    putBean(order)
                    putID(order.id)
                })
            }
            "返回重选" -> {
                // Confirming sets the order back to S_13_CHECK_COMPLETE so that repair items can
                // be chosen again.
                DialogUtil.showOKDialog(context, "提示", "您确定要重新选择维修项目吗？", object : DialogUtil.DialogOnclick {
                    override fun click(dialog: DialogPlus?, isSure: Boolean) {
                        dialog?.dismiss()
                        if (isSure) {
                            changeOrderState(order, OrderStatus.S_13_CHECK_COMPLETE.ordinal)
                        }
                    }
                })
            }
            "确认完成" -> {
                DialogUtil.showOKDialog(context, "提示", "您确定此订单完成吗？", object : DialogUtil.DialogOnclick {
                    override fun click(dialog: DialogPlus?, isSure: Boolean) {
                        dialog?.dismiss()
                        if (isSure)
                            changeOrderState(order, OrderStatus.S_7_USER_CONFIRM.ordinal)
                    }
                })
            }
            else -> {
            }
        }
    }

    /**
     * Inside OrderDetailActivity, the check results view takes over through notifyPrice. Elsewhere
     * the selected item ids are posted through checkConfirmApi together with order.costByUser2.
     * cancel suppresses the item list, but no caller in this class passes it, so it stays false.
     */
    private fun checkConfirm(context: Context, selectedItems: ArrayList<RepairItem>? = null, order: OrderBean, cancel: Boolean = false) {
        if (context is OrderDetailActivity) {
            (context as Activity).findViewById<CheckResultsView>(R.id.check_results_view).notifyPrice(true, cancel)
        } else {
            val checkResult: ArrayList<String> = ArrayList()
            if(!cancel) {
                selectedItems?.forEach {
                    // Items are filtered on isSelected again, and items without an id are skipped,
                    // so the posted list can be shorter than the selection.
                    if (it.isSelected) {
                        it.id?.let { id -> checkResult.add(id) }
                    }
                }
            }
            // order.id must be non-null here, or the !! throws.
            checkConfirmApi(context, order.id!!, checkResult, true, order.costByUser2, { })
        }
    }

    abstract fun onSuccess(orderBean: OrderBean)

    /**
     * Posts the new numeric state. The local order's state is changed only inside onSuccess, after
     * which the order is handed to the subclass.
     */
    private fun changeOrderState(order: OrderBean, state: Int) {
        object : CommonRequest<CommonResp>(button2.context, RequestApiInfo.EDIT_ORDER,
                hashMapOf("id" to order.id!!, "state" to state.toString())) {
            override fun onSuccess(response: CommonResp?) {
                order.state = state
                this@OrderButtonViewP.onSuccess(order)
            }
        }
    }

    /**
     * Builds the WeChat PayReq from the prepay response fields and sends it. The callback then
     * registered on WXPayInstance routes success to onPaySuccess, and routes error or cancel to
     * payFail with a toast.
     */
    fun wxPay(context: Context, response: PrePayResp) {
        val req: PayReq
        val iwxapi = WXAPIFactory.createWXAPI(context, response.appid)
        iwxapi.registerApp(response.appid)
        req = PayReq()
        req.appId = response.appid
        req.partnerId = response.partnerid
        req.prepayId = response.prepayid
        req.packageValue = response.packageX
        req.nonceStr = response.noncestr
        req.timeStamp = response.timestamp
        req.sign = response.sign

        iwxapi.sendReq(req)
        WXPayInstance.getInstance().setIwxapi(iwxapi).setCallBack(object : WXPayInstance.WXPayCallBack {
            override fun Success() {
                onPaySuccess()
            }

            override fun error() {
                payFail()
                toast("遇到错误")
            }

            override fun cancel() {
                payFail()
                toast("取消支付")
            }
        })
    }

    fun payFail() {

    }

    private fun aliPay(response: PrePayResp) {
        // PayTask needs an Activity, so any other context starts no payment. payV2 is a blocking
        // call, so it runs on a new thread, and its result map is handed to handler.
        if (payButton.context is Activity) {
            Thread(Runnable {
                val aliPay = PayTask(payButton.context as Activity)
                val result = aliPay.payV2(response.content, true)
                Log.i("msp", result.toString() + "")

                // what stays 0, and handleMessage does not check it.
                val msg = Message()
                msg.obj = result
                handler.sendMessage(msg)
            }).start()
        }
    }

    /**
     * Reports the stored order as it is. Its state is not changed here.
     */
    fun onPaySuccess() {
        order?.let { onSuccess(it) }
    }

    /**
     * Returns whether the button is shown. The callers in this class ignore the result.
     */
    private fun isVisiable(view: TextView): Boolean {
        if (TextUtils.isEmpty(view.text)) {
            view.gone()
            view.setOnClickListener(null)
            return false
        } else {
            view.visible()
            return true
        }
    }

    /**
     * Returns true when it closed the stored dialog, so the caller can consume the back press.
     * Returns false otherwise, including when that dialog is already hidden.
     */
    fun onBackKeyDown(): Boolean {
        dialog?.let { if (it.isShowing) {
            it.dismiss()
            return true
        }}
        return false
    }
}
