/*
 * Shows maintenance plans for a car and lets the user pick one plan, swap oils or products inside
 * it, and move on to store selection or order confirmation. A PlanDialog collects the request
 * parameters first, and its callback calls requestPlan. handlePlanResult then rebuilds one
 * PlanView per plan; each PlanView holds InnerServicesView rows, and each row holds an OilView or
 * a ProductView. Swaps come back as OilEvent or ProductEvent on the bus. The matching row reports
 * the price difference upward through the onPriceChange lambda, so the PlanView can update its
 * amount, refetch coupons and refresh the shared price bar. The activity fields carBean,
 * storeBean, requestMap and selectedOilId are shared by these views and by the click handlers set
 * up in initView.
 */
package com.sylaza.driver.companion.ui.activity.order

import com.sylaza.driver.companion.utils.findViewById
import android.content.Context
import android.content.Intent
import android.graphics.Paint
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.sylaza.adapter.AutoFitViewGroup
import com.sylaza.adapter.LabelListAdapter
import com.sylaza.driver.companion.R
import com.sylaza.driver.companion.base.TitleBaseActivity
import com.sylaza.driver.companion.bean.CarBean
import com.sylaza.driver.companion.bean.CommonListBean
import com.sylaza.driver.companion.bean.InnerServicesBean
import com.sylaza.driver.companion.bean.KilsBean
import com.sylaza.driver.companion.bean.OilsBean
import com.sylaza.driver.companion.bean.OrderConfirmBean
import com.sylaza.driver.companion.bean.PlanBean
import com.sylaza.driver.companion.bean.ProductBean
import com.sylaza.driver.companion.bean.ProductsBean
import com.sylaza.driver.companion.bean.StoreBean
import com.sylaza.driver.companion.bean.UpkeepContentBean
import com.sylaza.driver.companion.common.panel.PanelInfo
import com.sylaza.driver.companion.common.panel.PanelManager
import com.sylaza.driver.companion.event.car.DefaultCarChangeEvent
import com.sylaza.driver.companion.event.plan.OilEvent
import com.sylaza.driver.companion.event.plan.ProductEvent
import com.sylaza.driver.companion.field.RequestCodeNew
import com.sylaza.driver.companion.field.ResultCode
import com.sylaza.driver.companion.mvp.presenter.info.CarAuth
import com.sylaza.driver.companion.mvp.presenter.info.CarInfoP
import com.sylaza.driver.companion.mvp.presenter.info.OilAuth
import com.sylaza.driver.companion.mvp.presenter.info.OilInfoP
import com.sylaza.driver.companion.mvp.presenter.info.ProductAuth
import com.sylaza.driver.companion.mvp.presenter.info.ProductInfoP
import com.sylaza.driver.companion.net.CommonRequest
import com.sylaza.driver.companion.net.RequestApiInfo
import com.sylaza.driver.companion.net.resp.BannerResp
import com.sylaza.driver.companion.net.resp.CouponsResp
import com.sylaza.driver.companion.net.resp.PlansResp
import com.sylaza.driver.companion.ui.activity.base.PageType
import com.sylaza.driver.companion.ui.activity.base.startCommonList
import com.sylaza.driver.companion.ui.dialog.PlanDialog
import com.sylaza.driver.companion.ui.dialog.PlanDialogCallback
import com.sylaza.driver.companion.ui.viewholder.ServiceProductVH
import com.sylaza.driver.companion.ui.viewholder.VHType
import com.sylaza.driver.companion.utils.DefaultCar
import com.sylaza.driver.companion.utils.DialogUtil
import com.sylaza.driver.companion.utils.contactHelper
import com.sylaza.driver.companion.utils.showDialog
import com.sylaza.util.BusProvider
import com.sylaza.util.createView
import com.sylaza.util.dpToPx
import com.sylaza.util.getColorById
import com.sylaza.util.gone
import com.sylaza.util.putStr
import com.sylaza.util.setRightDrawable
import com.sylaza.util.setText
import com.sylaza.util.setTextWithColor
import com.sylaza.util.setTextWithVisible
import com.sylaza.util.toStringWithOut0
import com.sylaza.util.visible
import com.hedan.textdrawablelibrary.TextViewDrawable
import com.orhanobut.dialogplus.DialogPlus
import com.orhanobut.dialogplus.OnClickListener
import com.squareup.otto.Subscribe

/**
 * Hosts the plan screen. The inner view classes read and write its fields (planViews,
 * selectedOilId) and call its price bar methods directly; ProductView is handed the activity
 * instead.
 */
class PlanActivity : TitleBaseActivity() {

    /**
     * One selectable plan card. It keeps its PlanBean and changes it in place: selected, amount
     * and coupons are all written here, so the bean later sent on to store selection carries these
     * edits.
     */
    inner class PlanView(context: Context) :
        FrameLayout(context) {


        var plan: PlanBean? = null
        lateinit var expandTV: TextView

        /**
         * Call this once, right after construction. setSelect and the listeners dereference plan
         * with !!, and each call appends another set of InnerServicesView rows rather than
         * replacing them.
         */
        fun setData(distance: Int?, plan: PlanBean) {
            this.plan = plan
            setSelect()
            setText(findViewById<TextView>(R.id.plan_name), plan.name)
            setTextWithVisible(findViewById<TextView>(R.id.plan_tag), plan.tag)

            // For every paid service that has oils, the card's description and distance come from
            // that service's first oil. If several services qualify, the last one processed wins.
            if (plan.innerServices != null) {
                plan.innerServices?.forEachIndexed { index, servicesBean ->
                    if (servicesBean.pay && servicesBean.oils != null) {
                        val oilBean = servicesBean.oils!![0]
                        setOil(oilBean)
                    }
                }
            }

            setText(
                findViewById<TextView>(R.id.plan_amount),
                "价格：¥" + toStringWithOut0(plan.amount)
            )

            // Rows are numbered from 1, and all of them share this card's onPriceChange, so a swap
            // in any row changes this plan's amount. Without a plan id no rows are built.
            if (plan.innerServices != null && plan.id != null) {
                plan.innerServices?.forEachIndexed { i, servicesBean ->
                    val view = InnerServicesView(context)
                        .setData(
                            i + 1,
                            plan.id!!,
                            servicesBean
                        ) {
                            onPriceChange(it)
                        }
                    findViewById<LinearLayout>(R.id.inner_services_layout).addView(view)
                }
            }
            // Elvis binds tighter than the comparison, so this reads (distance ?: 0) > 40000. A
            // null mileage counts as 0 and hides the tag, while 45000 shows it.
            if (distance ?: 0 > 40000) {
                visible(findViewById<TextViewDrawable>(R.id.tag_tv))
            } else {
                gone(findViewById<TextViewDrawable>(R.id.tag_tv))
            }
        }

        /**
         * Inflates the card and wires its listeners. plan is still null at this point, which is
         * why the radio handler checks it.
         */
        init {
            addView(
                createView<ViewGroup, ViewGroup>(
                    this,
                    R.layout.item_plan
                )
            )
            findViewById<LinearLayout>(R.id.plan_radio).setOnClickListener {
                val checkBox = findViewById<CheckBox>(R.id.radio)
                // Only an unchecked radio acts, so tapping the plan that is already selected
                // changes nothing. Since the checkbox mirrors plan.selected, the toggle on the
                // next line in practice turns selection on.
                if (!checkBox.isChecked) {
                    if (plan != null) {
                        plan!!.selected = plan!!.selected == false

                        setSelect()
                    }
                    // Keeps selection exclusive by clearing every other card in planViews.
                    // setSelect(false) does not touch the price bar, so the bar keeps the price
                    // this card just set.
                    planViews.forEach {
                        if (it != this) {
                            it.setSelect(false)
                        }
                    }
                }
            }
            expandTV = findViewById(R.id.expand_tv)
            expandTV.setOnClickListener {
                val serviceLayout = findViewById<LinearLayout>(R.id.service_layout)
                if (serviceLayout.visibility == View.GONE) {
                    visible(serviceLayout)
                    expandTV.text = "收起"
                    expandTV.setRightDrawable(R.drawable.icon_arrow_up_blue_32)
                    expandTV.setTextColor(getColorById(context, R.color.main_color))
                } else {
                    gone(serviceLayout)
                    expandTV.text = "展开详情"
                    expandTV.setRightDrawable(R.drawable.icon_arrow_down)
                    expandTV.setTextColor(getColorById(context, R.color.gray_text))
                }
            }
            // Sets the initial collapsed state. These four steps match the else branch of the
            // toggle above, so the first tap expands the details.
            expandTV.text = "展开详情"
            expandTV.setRightDrawable(R.drawable.icon_arrow_down)
            expandTV.setTextColor(getColorById(context, R.color.gray_text))
            gone(findViewById<LinearLayout>(R.id.service_layout))

            findViewById<TextView>(R.id.baoyang_tv).setOnClickListener {
                PanelManager.getInstance().switchPanel(PanelInfo.ID_ORDER_BAOYANG)
            }
        }

        /**
         * With an argument, it overwrites plan.selected first; with none, it only syncs the
         * checkbox to the bean. Either way the price bar is refreshed only for a selected plan, so
         * deselecting never blanks it.
         */
        fun setSelect(select: Boolean? = null) {
            if (select != null) {
                plan!!.selected = select
            }
            findViewById<CheckBox>(R.id.radio).isChecked = plan!!.selected
            if (plan!!.selected) {
                setTotalPrice(plan!!)
            }
        }

        /**
         * OilView also calls this after a swap, so the description and distance follow the oil
         * currently chosen. The text is the plan's desc followed directly by the oil's planDesc,
         * with no separator.
         */
        fun setOil(
            oilBean: ProductBean
        ) {

            setText(findViewById<TextView>(R.id.plan_desc), "简介：" + plan!!.desc + oilBean.planDesc)
            setText(findViewById<TextView>(R.id.plan_distance), oilBean.distance)
        }

        /**
         * price is the difference the swap makes (new oil or product less the one it replaces).
         * For example, amount 500, selected oil 200 and a new oil of 260 give 560.
         */
        fun onPriceChange(price: Double) {

            // The new total is shown at once, then coupons are fetched for that total. Only the
            // coupon reply refreshes the price bar, and only if this card is still selected when
            // the reply arrives. Repeated swaps accumulate: 500 plus 60 and then minus 20 gives
            // 540.
            if (plan != null) {
                plan!!.amount = plan!!.amount + price
                setText(findViewById<TextView>(R.id.plan_amount), "价格：¥" + toStringWithOut0(plan!!.amount))
                object : CommonRequest<CouponsResp>(this@PlanActivity, RequestApiInfo.GET_COUPON_BY_PRICE, hashMapOf<String, String>().apply {
                    putStr("price", toStringWithOut0(plan!!.amount))
                }) {
                    override fun onSuccess(result: CouponsResp?) {
                        plan!!.coupons = result?.coupons
                        if (plan!!.selected) {
                            setTotalPrice(plan!!)
                        }
                    }
                }
            }
        }
    }

    /**
     * Shared by all cards. It shows the plan's amount as the struck-through original price and
     * showPrice as the discounted one.
     */
    fun setTotalPrice(plan: PlanBean) {

        setTwoPrice(plan.amount, plan.showPrice)
    }

    /**
     * Holds the discount tips dialog opened from the first plan's no-coupon icon; processClickBack
     * checks it.
     */
    var dialog: DialogPlus? = null

    var price = 0.0

    /**
     * Dispatches on resultCode, not requestCode. A car picked from the car list is passed to the
     * PlanDialog and the dialog is shown again, so plans are re-requested only when the user
     * confirms it.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == RequestCodeNew.SELECT_CAR.code) {
            if (data != null && data.extras != null) {
                val bean = data.extras.getSerializable("bean")
                if (bean is CarBean) {
                    findViewById<PlanDialog>(R.id.dialog_plan).setCar(bean)
                    showPlanDialog()
                }
            }
        }
        // Passes FINISH_LAST_PAGE on to the caller and closes this page, so the result travels
        // back one more page.
        if (resultCode == ResultCode.FINISH_LAST_PAGE.code) {
            setResult(ResultCode.FINISH_LAST_PAGE.code)
            finish()
        }
    }

    fun setTwoPrice(price1: Double, price2: Double) {
        // Assigning flags replaces every paint flag, including anti-aliasing, so the next line
        // turns anti-aliasing back on. Swapping the two lines would leave the text without
        // anti-aliasing.
        findViewById<TextView>(R.id.price_tv).paint.flags = Paint.STRIKE_THRU_TEXT_FLAG
        findViewById<TextView>(R.id.price_tv).paint.isAntiAlias = true
        findViewById<TextView>(R.id.price_tv).text = "原价：¥${toStringWithOut0(price1)}"
        findViewById<TextView>(R.id.total_price).setTextWithColor("折后价：", "¥${toStringWithOut0(price2)}", getColorById(this@PlanActivity, R.color.red_text))
    }

    /**
     * Presenter for the car header that shows only the listed CarAuth fields. initView binds it to
     * plan_top_layout, and handlePlanResult feeds it the car.
     */
    val carInfoP = CarInfoP(CarAuth.ICON, CarAuth.NAME_LONG, CarAuth.SELL_NAME, CarAuth.TRAVEL)

    /**
     * Last parameters sent to GET_PLAN. The mileage editor reuses them, so it does nothing before
     * the first request.
     */
    var requestMap: HashMap<String, String>? = null

    /**
     * The request object is created and not kept; handlePlanResult runs from its success callback.
     */
    fun requestPlan(map: HashMap<String, String>) {
        requestMap = map
        object : CommonRequest<PlansResp>(
                this,
                RequestApiInfo.GET_PLAN,
                map
        ) {
            override fun onSuccess(result: PlansResp?) {
                handlePlanResult(result)
            }
        }
    }

    override fun getPanelInfo(): PanelInfo {
        return PanelInfo.ID_PLAN
    }

    /**
     * While the discount dialog is on screen, back returns true without reaching the base
     * handling.
     */
    override fun processClickBack(): Boolean {
        if (dialog != null) {
            if (dialog!!.isShowing) {
                return true
            }
        }
        return super.processClickBack()
    }

    /**
     * A null reply or a null plan list returns early and leaves the PlanDialog visible. Otherwise
     * the dialog is hidden and the plan list is rebuilt from scratch.
     */
    fun handlePlanResult(result: PlansResp?) {

        if (result == null || result.plans == null) {
            return
        }

        hidePlanDialog()
        // Only a car flagged def replaces the DefaultCar instance's car and announces the change
        // on the bus. Any other car is only shown on this screen.
        if (result.car != null && result.car?.def != null && result.car?.def!!) {
            DefaultCar().instance.carBean = result.car
            BusProvider.post(DefaultCarChangeEvent())
        }
        carBean = result.car
        carInfoP.setData(carBean)

        // Removing the old cards detaches their OilViews, which then unregister from the bus.
        // planViews is cleared so that exclusive selection covers only the new cards.
        findViewById<LinearLayout>(R.id.plans_layout).removeAllViews()
        planViews.clear()
        result.plans?.forEachIndexed { index, planBean ->
            if (index == 0) {
                planBean.selected = true
                setTotalPrice(planBean)
                if (planBean.showDiscountUI) {
                    visible(findViewById<ImageView>(R.id.no_coupon_iv))
                    findViewById<ImageView>(R.id.no_coupon_iv).setOnClickListener {
                        dialog = DialogUtil.showCenterDialog(this@PlanActivity, "", planBean.discountTips, "", -1, "确定", -1, Gravity.CENTER, object : DialogUtil.DialogOnclick {
                            override fun click(dialog: DialogPlus?, sure: Boolean) {
                                dialog?.dismiss()
                            }
                        })
                    }
                } else {
                    gone(findViewById<ImageView>(R.id.no_coupon_iv))
                }
            }
            repeat(1) {
                val view = PlanView(this@PlanActivity)
                // The car's travel becomes the mileage that decides the 40000 tag, so carBean must
                // be non-null here.
                view.setData(carBean!!.travel, planBean)
                planViews.add(view)
                findViewById<LinearLayout>(R.id.plans_layout).addView(view)
            }
        }
    }

    /**
     * Cards currently on screen, in the order the server sent them; used to keep selection
     * exclusive.
     */
    var planViews = arrayListOf<PlanView>()
    var carBean: CarBean? = null
    var storeBean: StoreBean? = null

    /**
     * Row for a swappable product. Unlike the other views it is not inner, so it receives the
     * activity explicitly.
     */
    class ProductView(private val activity: PlanActivity, context: Context) : FrameLayout(context) {


        fun setData(productBean: ProductBean, products: List<ProductBean>, onPriceChange: (Double) -> Unit): ProductView {

            this.onPriceChange = onPriceChange
            this.products = products
            infoP.setData(productBean)
            // Only with more than one product does the row become clickable and subscribe to
            // ProductEvent. With a single product it stays passive, and onDetachedFromWindow uses
            // the same test when unregistering.
            if (products.size > 1) {
                this.setOnClickListener {
                    startCommonList(
                            CommonListBean(
                                    "更换机油",
                                    vhTypes = arrayOf(VHType.VH_SELECT_PRODUCT.apply {
                                        // This writes selectParentId onto the shared enum
                                        // constant, so the value stays set for any later use of
                                        // VH_SELECT_PRODUCT.
                                        selectParentId = R.id.select_radio_parent
                                    })
                            ).apply {
                                pageType = PageType.select_product
                            },
                            RequestCodeNew.SELECT_Oil.code,
                            Bundle().apply {
                                // The picker receives the full list together with its current
                                // select flags.
                                putSerializable("bean", ProductsBean(this@ProductView.products))
                            }
                    )
                }
                BusProvider.register(this)
                visible(findViewById<TextView>(R.id.more_brand))
            } else {
                gone(findViewById<TextView>(R.id.more_brand))
            }
            return this
        }

        /**
         * Shows every ProductAuth field. It is declared before the init block so it exists when
         * bindView runs, and its bean is the product currently shown, which onChangeOil compares
         * against.
         */
        val infoP = ProductInfoP(*ProductAuth.values())

        init {
            addView(
                    createView<ViewGroup, ViewGroup>(
                            this,
                            R.layout.view_product
                    )
            )
            infoP.bindView(this)
        }

        /**
         * Assigned first in setData, before the view registers on the bus, so events never find it
         * unset.
         */
        lateinit var onPriceChange: (Double) -> Unit

        var products: List<ProductBean>? = null

        // Registered in setData only when there was a choice.
        override fun onDetachedFromWindow() {
            super.onDetachedFromWindow()
            if (products?.size ?: 0 > 1) BusProvider.unregister(this)
        }

        @Subscribe
        fun onChangeOil(event: ProductEvent) {
            // Events are matched by innerService id, so only the row for the same service reacts.
            // The difference uses price, not amount: a current price of 80 and a new one of 120
            // report +40. The old bean's select is cleared before the new product is shown.
            if (infoP.bean.innerService != null && infoP.bean.innerService == event.product.innerService) {
                infoP.bean.select = false
                onPriceChange(event.product.price - infoP.bean.price)
                infoP.setData(event.product)
                // Re-marks the list so the picker opens with the new choice checked next time.
                // Products without an id match nothing.
                if (products != null && event.product.id != null) {
                    products?.forEach {
                        it.select = event.product.id.equals(it.id)
                    }
                }
            }
        }
    }

    /**
     * Row for one service's oil. It registers on the bus in init whatever the number of oils, and
     * unregisters on detach.
     */
    inner class OilView(context: Context) : FrameLayout(context) {

        fun setData(oilBean: ProductBean, oils: List<ProductBean>, onPriceChange: (Double) -> Unit): OilView {
            this.oils = oils
            this.onPriceChange = onPriceChange
            infoP.setData(oilBean)
            // A picker is offered only when there is more than one oil. It uses the request code
            // SELECT_Oil, the same one ProductView uses.
            if (oils.size > 1) {
                this.setOnClickListener {
                    startCommonList(
                            CommonListBean(
                                    "更换机油",
                                    vhTypes = arrayOf(VHType.VH_SELECT_OIL.apply {
                                        selectParentId = R.id.select_radio_parent
                                    })
                            ).apply {
                                pageType = PageType.select_oil
                            },
                            RequestCodeNew.SELECT_Oil.code,
                            Bundle().apply {
                                putSerializable("bean", OilsBean(this@OilView.oils))
                            }
                    )
                }
                visible(findViewById<TextView>(R.id.oil_more_brand))
            } else {
                gone(findViewById<TextView>(R.id.oil_more_brand))
            }
            return this
        }

        /**
         * Shows the icon, name, amount and count of the current oil. When an OilEvent arrives, its
         * bean is still the oil being replaced.
         */
        var infoP = OilInfoP(OilAuth.ICON, OilAuth.NAME, OilAuth.AMOUNT, OilAuth.NUM)

        init {
            addView(
                createView<ViewGroup, ViewGroup>(
                    this,
                    R.layout.view_oil
                )
            )
            infoP.bindView(this)
            BusProvider.register(this)
        }

        lateinit var onPriceChange: (Double) -> Unit

        var oils: List<ProductBean>? = null

        // A removed (old) plan's oil no longer follows the picks.
        override fun onDetachedFromWindow() {
            super.onDetachedFromWindow()
            BusProvider.unregister(this)
        }

        @Subscribe
        fun onChangeOil(event: OilEvent) {
            // Matches on the innerService id that InnerServicesView stamps on every oil of its
            // service. Every attached OilView whose oil carries the same id reacts.
            if (infoP.bean.innerService != null && infoP.bean.innerService == event.oilBean.innerService) {
                // This is called before setData, while infoP still holds the oil being replaced.
                onPriceChange(event.oilBean.amount - infoP.bean.amount)
                infoP.setData(event.oilBean)
                // Keeps the select flags in step, so the start_select_store handler later reads
                // the newly chosen oil from these same beans.
                if (oils != null && event.oilBean.id != null) {
                    oils?.forEach {
                        it.select = event.oilBean.id.equals(it.id)
                    }
                }
                // the owning PlanView sits seven levels above this view
                if (parent.parent.parent.parent.parent.parent.parent is PlanView) {
                    (parent!!.parent.parent.parent.parent.parent.parent as PlanView).setOil(event.oilBean)
                }
            }
        }
    }

    /**
     * Row for one inner service. It shows an OilView if the service has oils, then a ProductView
     * if the service is paid, or a read-only label list otherwise.
     */
    inner class InnerServicesView(context: Context) : FrameLayout(context) {

        fun setData(index: Int, planId: String, servicesBean: InnerServicesBean, function: (Double) -> Unit): InnerServicesView {
            setText(findViewById<TextView>(R.id.inner_service_name), servicesBean.name)

            // Every oil is stamped with the service id. Only the first oil is selected, shown and
            // recorded in the activity's selectedOilId, so the last row built overwrites that
            // value.
            if (servicesBean.oils != null && servicesBean.oils!!.size > 0) {
                val oilView = OilView(context)
                findViewById<LinearLayout>(R.id.layout).addView(oilView)
                visible(oilView)
                servicesBean.oils?.forEachIndexed { oilIndex, it ->
                    if (oilIndex == 0) {
                        it.select = true
                        if (it.id != null) {
                            selectedOilId = it.id!!
                        }
                        oilView.setData(it, servicesBean.oils!!, function)
                    }
                    it.innerService = servicesBean.id
                }
            }

            // A paid service gets a swappable ProductView that starts on its first product. An
            // unpaid service lists all its products as labels in auto_fit, which init hides by
            // default.
            if (servicesBean.products != null && servicesBean.products!!.size > 0) {
                if (servicesBean.pay) {
                    val productView = ProductView(this@PlanActivity, context)
                    findViewById<LinearLayout>(R.id.layout).addView(productView)
                    servicesBean.products!![0].select = true
                    visible(productView)
                    val product = servicesBean.products!![0]
                    productView.setData(product, servicesBean.products!!, function)
                } else {
                    visible(findViewById<AutoFitViewGroup>(R.id.auto_fit))
                    findViewById<AutoFitViewGroup>(R.id.auto_fit).setAdapter(object : LabelListAdapter<UpkeepContentBean, ServiceProductVH>(LayoutInflater.from(context)) {
                        override fun getVH(mInflater: LayoutInflater): ServiceProductVH {
                            return ServiceProductVH(mInflater)
                        }
                    })
                    findViewById<AutoFitViewGroup>(R.id.auto_fit).setData(servicesBean.products)
                }
            }

            return this
        }

        init {
            addView(createView<ViewGroup, ViewGroup>(this, R.layout.view_inner_services))
            gone(findViewById<AutoFitViewGroup>(R.id.auto_fit))
        }
    }

    /**
     * The oil id checked against the store's oil list. It stays empty until an oil with an id is
     * built or found selected.
     */
    var selectedOilId = ""

    /**
     * setContentView must come first because setIntentData and initView look up views.
     * setIntentData may show the PlanDialog, and initView keeps plan_root hidden until plans
     * arrive.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_plan)
        setIntentData(intent.extras)
        initView()
    }

    /**
     * The PlanDialog takes the place of both the plan content and the title bar; hidePlanDialog
     * reverses all three steps.
     */
    private fun showPlanDialog() {
        mTitleHeaderBar.visibility = View.GONE
        visible(findViewById<PlanDialog>(R.id.dialog_plan))
        gone(findViewById<LinearLayout>(R.id.plan_root))
    }

    private fun hidePlanDialog() {
        visible(findViewById<LinearLayout>(R.id.plan_root))
        gone(findViewById<PlanDialog>(R.id.dialog_plan))
        mTitleHeaderBar.visibility = View.VISIBLE
    }

    /**
     * A BannerResp under "bean" makes the PlanDialog the entry point, and its OK button calls
     * requestPlan; without one, nothing is requested here. A StoreBean under "store_bean" fixes
     * the store and changes where start_select_store leads.
     */
    private fun setIntentData(extras: Bundle?) {
        if (extras == null) {
            return
        }
        val bannerResp = extras.getSerializable("bean")
        if (bannerResp is BannerResp) {
            findViewById<PlanDialog>(R.id.dialog_plan).callback = object : PlanDialogCallback {
                override fun onClickOK(requestMap: HashMap<String, String>) {
                    requestPlan(requestMap)
                }
            }
            findViewById<PlanDialog>(R.id.dialog_plan).setData(bannerResp)
            showPlanDialog()
        }
        val store = extras.getSerializable("store_bean")
        if (store is StoreBean) {
            storeBean = store
        }
    }

    private fun initView() {
        setHeaderTitle("保养方案")
        carInfoP.bindView(findViewById<LinearLayout>(R.id.plan_top_layout))
        gone(findViewById<LinearLayout>(R.id.plan_root))
        // The title bar's right text becomes a change-car action. The picked car comes back
        // through onActivityResult under SELECT_CAR.
        visible(mTitleHeaderBar.rightTextView)
        mTitleHeaderBar.rightTextView.text = "更换车辆"
        mTitleHeaderBar.rightTextView.setOnClickListener {
            val bean = CommonListBean(
                "更换车辆",
                null,
                RequestApiInfo.MY_CAR_LIST,
                arrayOf(VHType.VH_SELECT_CAR)
            ).apply {
                dividerHeight = dpToPx(10)
            }
            startCommonList(bean, RequestCodeNew.SELECT_CAR.code)
        }

        findViewById<LinearLayout>(R.id.edit_car_travel).setOnClickListener {
            val contentView = createView(this@PlanActivity, R.layout.dialog_common_edit)
            showDialog(contentView!!, backgroundRes = R.drawable.bg_background_r_5, height = dpToPx(200), listener = object : OnClickListener {
                override fun onClick(dialog: DialogPlus?, view: View?) {
                    when (view?.id) {
                        R.id.cancel_tv -> {
                            dialog?.dismiss()
                        }
                        R.id.confirm_tv -> {
                            dialog?.dismiss()
                            if (requestMap != null) {
                                // The typed text goes in as distance unchanged, even when empty.
                                // The stored map is updated in place, so later requests keep the
                                // new distance.
                                requestMap?.putStr("distance", contentView.findViewById<EditText>(R.id.edit_text).text.toString())
                                requestPlan(requestMap!!)
                            }

                        }
                    }
                }
            })
        }

        findViewById<LinearLayout>(R.id.maintenance_log).setOnClickListener {
            val bean = CommonListBean(
                    "保养记录",
                    null,
                    RequestApiInfo.LOG_LIST,
                    arrayOf(VHType.VH_LOG)
            ).apply {
                pageType = PageType.logs
                // Logs are filtered by car id only when one is known; otherwise the list gets no
                // map.
                if (carBean != null && carBean!!.id != null)
                    map = hashMapOf("id" to carBean!!.id!!, "type" to "2")
            }
            startCommonList(
                    bean,
                    bundle = Bundle().apply {
                        putSerializable("bean", carBean)
                    }
            )
        }

        findViewById<TextView>(R.id.start_select_store).setOnClickListener {
            val bundle = Bundle()
            var plan: PlanBean? = null
            // Finds the first selected card in plans_layout; the labelled return stops the scan
            // once that card is found.
            run getSelectedPlan@{
                (0 until findViewById<LinearLayout>(R.id.plans_layout).childCount).forEach {
                    val view = findViewById<LinearLayout>(R.id.plans_layout).getChildAt(it)
                    if (view is PlanView
                            && view.plan != null
                            && view.plan!!.selected
                    ) {
                        plan = view.plan!!
                        // The stock check below is for this plan's chosen oil.
                        plan!!.innerServices?.forEach { it.oils?.forEach { oil -> if (oil.select) selectedOilId = oil.id ?: "" } }
                        // The plan's oilVolume is overwritten with the car's value before the plan
                        // is sent on.
                        if (carBean != null) {
                            plan!!.oilVolume = carBean!!.oilVolume
                        }
                        bundle.putSerializable("bean", plan)
                        return@getSelectedPlan
                    }
                }
            }
            bundle.putString("id", carBean?.id)
            // With no preset store, the user goes on to pick a store, whether or not the bundle
            // holds a plan. With a preset store but no selected plan, nothing happens.
            if (storeBean == null) {
                PanelManager.getInstance().switchPanelForResult(PanelInfo.ID_SELECT_STORE, RequestCodeNew.WAIT_FISISH.code, bundle)
            } else if (plan != null) {
                // The preset store qualifies only if its oil list contains the selected oil id.
                // Otherwise the user is asked whether to choose another store instead.
                if (storeBean?.oil != null && storeBean!!.oil!!.contains(selectedOilId
                        )
                ) {
                    PanelManager.getInstance().switchPanelForResult(PanelInfo.ID_ORDER_COMFIRM, RequestCodeNew.WAIT_FISISH.code, Bundle().apply {
                        putSerializable("bean", OrderConfirmBean(
                                plan!!,
                                storeBean!!
                        ))
                        putString("id", carBean?.id)
                    })
                } else {
                    // Confirming reopens store selection with the same bundle; declining only
                    // closes the dialog.
                    DialogUtil.showOKDialog(this, "提示", "此店铺没有您的车子需要的机油，系统可以为您推荐其他符合条件的店铺，是否继续保养？", object : DialogUtil.DialogOnclick {
                        override fun click(dialog: DialogPlus?, sure: Boolean) {
                            if (sure) {
                                PanelManager.getInstance().switchPanelForResult(PanelInfo.ID_SELECT_STORE, RequestCodeNew.WAIT_FISISH.code, bundle)
                            } else {
                                dialog?.dismiss()
                            }
                        }
                    })
                }
            }
        }

        findViewById<TextViewDrawable>(R.id.contact_helper).setOnClickListener {
            contactHelper()
        }
    }
}
