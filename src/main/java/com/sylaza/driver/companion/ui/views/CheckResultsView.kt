/*
 * Renders an order's repair items as a vertical stack of data-bound rows, each with optional
 * repair-result images, fault images, product sub-rows and a separator, plus a trailing work-hours
 * row. In edit mode every item is shown and its select icon is registered with an
 * AllItemSelectorController, whose callback writes the choice back into the bound RepairItem;
 * otherwise only already-selected items appear. notifyPrice gathers selected ids from the kept
 * bindings and passes them to checkConfirmApi. That function posts them to
 * ORDER_SELECT_REPAIR_ITEM, patches the hosting OrderDetailActivity's order totals and hands the
 * response back to update per-type costs and the work-hours text. setData must run before
 * notifyPrice, because it fills the bindings and the work-hours view reference.
 */
package com.sylaza.driver.companion.ui.views

import android.content.Context
import android.databinding.DataBindingUtil
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.sylaza.adapter.AutoFitViewGroup
import com.sylaza.adapter.LabelListAdapter
import com.sylaza.bean.ImageListBean
import com.sylaza.driver.companion.R
import com.sylaza.driver.companion.bean.OrderBean
import com.sylaza.driver.companion.bean.RepairItem
import com.sylaza.driver.companion.databinding.ItemRepairProduceBinding
import com.sylaza.driver.companion.databinding.ItemRepairResultBinding
import com.sylaza.driver.companion.ui.activity.order.OrderDetailActivity
import com.sylaza.driver.companion.ui.viewholder.AutoFitImageVH
import com.sylaza.util.createView
import com.sylaza.util.dpToPx
import com.sylaza.util.gone
import com.sylaza.util.visible
import com.alibaba.fastjson.JSON
import com.sylaza.driver.companion.net.RequestApiInfo
import com.sylaza.driver.companion.net.resp.SelectRepairItemResp
import com.sylaza.driver.companion.utils.CommonRequest

/**
 * 检测项目
 */
class CheckResultsView : LinearLayout {
    /**
     * Holds the same list object as the order's repairItems, so selection flags changed through
     * row callbacks are visible on the order too.
     */
    var repairs: ArrayList<RepairItem>? = null
    /**
     * Stays null until setData renders a non-empty repairTime; notifyPrice rewrites its text after
     * a price check.
     */
    var totalWorkHourTV: TextView? = null
    lateinit var allRadio: ImageView //全部选择
    /**
     * One binding per rendered row, in display order; notifyPrice reads each row's selection from
     * here.
     */
    var bindings = ArrayList<ItemRepairResultBinding>()

    /**
     * Every constructor forces vertical orientation so rows stack top to bottom.
     */
    constructor(context: Context) : super(context) {
        orientation = VERTICAL
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        orientation = VERTICAL
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        orientation = VERTICAL
    }

    /**
     * Rebuilds all rows from the order; edit decides whether hidden items and select icons are
     * shown.
     */
    fun setData(order: OrderBean, controller: AllItemSelectorController, edit: Boolean) {
        repairs = order.repairItems
        // Clearing both views and bindings first keeps repeated calls from duplicating rows or
        // reporting stale selections.
        removeAllViews()
        bindings.clear()
        // index is the position in the full list, hidden items included, so the separator check
        // below follows full-list positions.
        repairs?.forEachIndexed { index, item ->
            if (edit || item.isSelected) { //编辑时全部展示，否则只展示已选择的
                var binding = DataBindingUtil.inflate<ItemRepairResultBinding>(LayoutInflater.from(context), R.layout.item_repair_result, null, false)
                bindings.add(binding)
                if (order.showRepairResult) {
                    var resultLayout = binding.root.findViewById<LinearLayout>(R.id.repair_result_layout)
                    visible(resultLayout)
                    val imageList = ArrayList<ImageListBean>()
                    // Each bean carries the whole image list plus its own position, e.g. three
                    // result images yield beans with indexes 0, 1 and 2.
                    item.repairResultImgs?.forEachIndexed { index, bean ->
                        imageList.add(ImageListBean(item.repairResultImgs!!, index))

                    }
                    var autoFit = binding.root.findViewById<AutoFitViewGroup>(R.id.repair_result_auto_fit)
                    autoFit.loadAutoFit(imageList)
                } else {
                    gone(binding.root.findViewById<LinearLayout>(R.id.repair_result_layout))
                }

                var selectView = binding.root.findViewById<ImageView>(R.id.repair_results_select_item)
                if (edit) {
                    selectView.setImageResource(if (item.isSelected) R.drawable.icon_selected else R.drawable.icon_select)
                    // The controller drives this row's icon; onchange updates the icon and the
                    // bound item's flag, while isSelected reads the item captured here.
                    controller.addItem(selectView, object : ItemSelectCallback {
                        override fun onchange(selected: Boolean, fromAll: Boolean) {
                            selectView.setImageResource(if (selected) R.drawable.icon_selected else R.drawable.icon_select)
                            // repairItem is only bound further down, so a change fired before that
                            // binding is skipped by the safe call.
                            binding.repairItem?.isSelected = selected
                        }

                        override fun isSelected(): Boolean {
                            return item.isSelected
                        }

                    })
                } else {
                    (binding.root.findViewById<LinearLayout>(R.id.repair_result_left_layout)
                    ).setPadding(0, 0, selectView.context.resources.getDimension(R.dimen.main_left_right).toInt(), 0)
                    gone(selectView)
                }
                //产品和配件
                item.products?.forEachIndexed { index, product ->
                    val produceBinding = DataBindingUtil.inflate<ItemRepairProduceBinding>(LayoutInflater.from(context), R.layout.item_repair_produce, null, false)
                    produceBinding.repairProduct = product
                    val productsLayout = binding.root.findViewById<LinearLayout>(R.id.repair_products)
                    val root = produceBinding.root
                    // Product rows after the first get a 10dp top gap; the first sits flush.
                    if (index > 0) {
                        root.setPadding(0, 10.dpToPx(), 0, 0)
                    }
                    productsLayout.addView(root)
                }

                // The separator is added to this view before the row itself, so it appears between
                // consecutive rows.
                if (index > 0) {
                    val singleLine = LayoutInflater.from(context).inflate(R.layout.horizontal_single_line, null, false)
                    singleLine.setPadding(0, 0, singleLine.context.resources.getDimension(R.dimen.main_left_right).toInt(), 0)
                    addView(singleLine)
                }
                var autoFitView = binding.root.findViewById<AutoFitViewGroup>(R.id.auto_fit)
                // The adapter must be in place before setData hands the fault image beans to this
                // group.
                autoFitView.adapter = object : LabelListAdapter<ImageListBean, AutoFitImageVH>(LayoutInflater.from(context)) {
                    override fun getVH(mInflater: LayoutInflater): AutoFitImageVH {
                        return AutoFitImageVH(mInflater)
                    }
                }
                val autoList = ArrayList<ImageListBean>()
                item.faultImgs?.forEachIndexed { index, bean ->
                    autoList.add(ImageListBean(item.faultImgs!!, index))
                }
                binding.root.findViewById<AutoFitViewGroup>(R.id.auto_fit).setData(autoList)
                binding.repairItem = item
                addView(binding.root)
            }
        }
        // The work-hours row is appended last, only when repairTime is non-empty.
        order.apply {
            if (!TextUtils.isEmpty(repairTime)) {
                //增加维修工时布局
                val view = context.createView(R.layout.item_total_work_hours)
                view?.let {
                    totalWorkHourTV = view.findViewById(R.id.total_work_hours_tv)
                    (view.findViewById<TextView>(R.id.total_work_hours_tv)).text = repairTime
                }
                addView(view)
            }
        }
        // Called once every row has been registered with the controller.
        controller.refreshAll()
    }

    /**
     * Does nothing unless hosted by OrderDetailActivity; clearSelected sends an empty id list, and
     * isApplyFact commits instead of only pricing.
     */
    fun notifyPrice(isApplyFact: Boolean = false, clearSelected: Boolean = false) {
        (context as? OrderDetailActivity)?.apply {
            val selectIds = ArrayList<String>()
            if (!clearSelected) {
                bindings.forEach { binding ->
                    binding.repairItem?.let {
                        if (it.isSelected) it.id?.let { id -> selectIds.add(id) }
                    }
                }
            }
            // Order type 1 submits costByUser2, type 2 costByUser, any other type "0";
            // checkConfirmApi only sends it when committing.
            val handlerCostUser: String? = when (order!!.orderType) {
                1 -> order!!.costByUser2
                2 -> order!!.costByUser
                else -> "0"
            }
            // After a commit the activity reloads everything; otherwise the returned figures are
            // copied onto the order for the matching type.
            checkConfirmApi(context, order!!.id!!, selectIds, isApplyFact, handlerCostUser) { bean ->
                if (isApplyFact) {
                    refreshData()
                } else {
                    bean?.apply {
                        if (order != null) {
                            when (order!!.orderType) {
                                1 -> {
                                    order!!.costByUser2 = costByUser2
                                    order!!.costByUser2 = costByUser2
                                    order!!.discountAmount2 = discountAmount2
                                    order!!.totalPrice2 = totalPrice2
                                }
                                2 -> {
                                    order!!.costByUser = costByUser
                                    order!!.discountAmount = discountAmount
                                    order!!.totalPrice2 = totalPrice2
                                }
                            }
                            // The response's work hours are copied to the order and to the
                            // work-hours text if that row exists.
                            order!!.repairTime = bean.repairTime
                            totalWorkHourTV?.apply {
                                text = order!!.repairTime
                            }
                            // Reassigning the order to the binding rebinds the detail screen with
                            // the updated numbers.
                            databinding.order = order
                            refreshBottomPrice()
                        }
                    }
                }

            }
        }
    }


    /**
     * Gives the group an image adapter and loads the beans; used for repair-result images.
     */
    fun AutoFitViewGroup.loadAutoFit(imageList: ArrayList<ImageListBean>) {
        adapter = object : LabelListAdapter<ImageListBean, AutoFitImageVH>(LayoutInflater.from(context)) {
            override fun getVH(mInflater: LayoutInflater): AutoFitImageVH {
                return AutoFitImageVH(mInflater)
            }
        }
        setData(imageList)
    }
}

/**
 * Builds the request: commit is "1" or "0", price goes only with a commit (null becomes "0"), and
 * ids is sent as a JSON array string, e.g. ["a","b"].
 */
fun checkConfirmApi(context: Context, id: String, ids: ArrayList<String> = arrayListOf(), commit: Boolean = false, price: String? = null, callback: ((SelectRepairItemResp?) -> Unit)? = null) {
    val map = HashMap<String, String?>()
    map["id"] = id
    if (commit) {
        map["commit"] = "1"
        if (null != price) {
            map["price"] = price
        } else {
            map["price"] = "0"
        }
    } else {
        map["commit"] = "0"
    }
    map["ids"] = JSON.toJSONString(ids)
    // When the response is non-null and the context is OrderDetailActivity, non-empty totals from
    // the response overwrite the activity's order before the callback runs.
    CommonRequest<SelectRepairItemResp>().request(RequestApiInfo.ORDER_SELECT_REPAIR_ITEM, param = map, context = context) { resp ->
        run {
            if (null != resp) {
                if (context is OrderDetailActivity) {
                    if (!TextUtils.isEmpty(resp.repairItemsTotalPrice)) {
                        // The item total comes back as text and is stored on the order as a
                        // Double.
                        context.order!!.repairItemsTotalPrice = resp.repairItemsTotalPrice!!.toDouble()
                    }
                    if (!TextUtils.isEmpty(resp.totalPrice)) {
                        context.order!!.totalPrice = resp.totalPrice
                    }
                }
            }
            // The callback runs even for a null response, so callers must handle null; notifyPrice
            // then skips copying but still reloads after a commit.
            callback?.invoke(resp)
        }
    }

}
