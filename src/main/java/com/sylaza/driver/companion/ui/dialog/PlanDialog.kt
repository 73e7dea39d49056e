/*
 * Hosts a car plan form inside a FrameLayout. It reads current mileage, last upkeep mileage and
 * date, on-road date, road type and selected upkeep content labels, checks them when the confirm
 * button is tapped, and hands the result as a string map to a PlanDialogCallback. setData must run
 * before confirm can do anything, since the confirm handler takes the car id from the stored
 * BannerResp, and callback must be set, or a valid form is dropped. The two date fields share one
 * TimePickerView, and the isLastTime flag, set by whichever field was tapped, tells the picker's
 * listener which TextView gets the chosen yyyy-MM-dd date.
 */
package com.sylaza.driver.companion.ui.dialog

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RadioGroup
import android.widget.RelativeLayout
import android.widget.TextView
import com.alibaba.fastjson.JSON
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.bigkoo.pickerview.view.TimePickerView
import com.sylaza.adapter.AutoFitViewGroup
import com.sylaza.adapter.LabelListAdapter
import com.sylaza.driver.companion.R
import com.sylaza.driver.companion.base.TitleBaseActivity
import com.sylaza.driver.companion.bean.CarBean
import com.sylaza.driver.companion.bean.UpkeepContentBean
import com.sylaza.driver.companion.mvp.presenter.info.CarAuth
import com.sylaza.driver.companion.mvp.presenter.info.CarInfoP
import com.sylaza.driver.companion.net.resp.BannerResp
import com.sylaza.driver.companion.ui.viewholder.PlanDialogVH
import com.sylaza.driver.companion.utils.SoftInputUtil
import com.sylaza.util.createView
import com.sylaza.util.gone
import com.sylaza.util.putNotEmpty
import com.sylaza.util.toast
import com.sylaza.util.visible
import com.orhanobut.dialogplus.DialogPlus
import java.text.SimpleDateFormat
import java.util.Date

class PlanDialog : FrameLayout {

    /**
     * Presenter created with CarAuth.BUY_TIME. Each constructor binds it to this view, and setCar
     * passes it every car it receives.
     */
    var infoP = CarInfoP(CarAuth.BUY_TIME)


    /**
     * Shared by both date fields. It is built at the end of each constructor, after the click
     * listeners are set, and the listeners look it up through ?. at tap time instead of capturing
     * it.
     */
    var timePicker: TimePickerView? = null

    var dialog: DialogPlus? = null

    /**
     * Written only by setData. The confirm handler reads the car and its id from here, and setCar
     * writes its car into it.
     */
    var bannerResp: BannerResp? = null

    /**
     * Receives the checked parameter map. While it is null, a form that passes every check shows
     * no toast and triggers no call.
     */
    var callback: PlanDialogCallback? = null

    /**
     * Written by the two date fields' click listeners just before the picker opens, and read by
     * the picker's select listener. True sends the date to the last upkeep field and false sends
     * it to the on-road field. It starts as true.
     */
    var isLastTime: Boolean = true

    /**
     * Inflates dialog_plan and wires the close button, the confirm button and the two date fields,
     * then binds infoP and builds the picker. The other two constructors repeat these steps with
     * the same behavior.
     */
    constructor(context: Context) : super(context)  {
        val view = this.createView(R.layout.dialog_plan)
        addView(view)

        // The close button calls returnBack only when the hosting context is a TitleBaseActivity.
        // In any other context it does nothing.
        findViewById<RelativeLayout>(R.id.close_btn).setOnClickListener {
            if(context is TitleBaseActivity){
                context.returnBack()
            }
        }

        /**
         * 点击确定按钮
         */
        findViewById<TextView>(R.id.btn_ok).setOnClickListener {
            // Without a car id, tapping confirm does nothing at all, not even a toast. This
            // happens when setData was never called or its BannerResp had no car.
            val car = bannerResp?.car
            if(car?.id != null){
                // An empty field, non-numeric text or a value above Int.MAX_VALUE counts as 0,
                // which the travel <= 0 check then rejects.
                val travel = if ( findViewById<EditText>(R.id.car_travel).text.toString().length > 0){
                    findViewById<EditText>(R.id.car_travel).text.toString().toIntOrNull() ?: 0
                }else{
                    0
                }
                // An empty field counts as 0, which takes the branch that skips the
                // upkeep-distance versus current-distance check. Text that is no Int counts as
                // Int.MAX_VALUE, which that check then rejects.
                val upKeepTravel = if ( findViewById<EditText>(R.id.car_last_upkeep_distance).text.toString().length > 0){
                    findViewById<EditText>(R.id.car_last_upkeep_distance).text.toString().toIntOrNull() ?: Int.MAX_VALUE
                }else{
                    0
                }
                // Both dates are read back as text from their TextViews. They stay empty until a
                // date is picked or filled by other code, and the picker writes them in yyyy-MM-dd
                // form.
                val upKeepTime = findViewById<TextView>(R.id.car_last_upkeep_time).text.toString()
                val buyTime = findViewById<TextView>(R.id.car_buy_time).text.toString()

                // Parses each date to midnight of its day in the default time zone, so the
                // comparisons below work day against day.
                val sdf = SimpleDateFormat("yyyy-MM-dd")

                // True only when both dates are present and the upkeep day is earlier. Equal days
                // pass. If either date is empty, the ordering check is skipped.
                val isUpKeepTimeLessThanBuyTime = upKeepTime.isNotEmpty() && buyTime.isNotEmpty() && (sdf.parse(upKeepTime).compareTo(sdf.parse(buyTime)) < 0)
                //当前时间
                val currentTime = Date()
                // Zeroing hour, minute and second moves currentTime to the start of today, so the
                // future-date checks compare whole days.
                currentTime.hours = 0
                currentTime.minutes = 0
                currentTime.seconds = 0
                //上路时间不能大于今天
                val isBuyTimeMoreThanNow = if(buyTime.isNotEmpty()){
                    // Flags any date that is not before the start of today. For example,
                    // tomorrow's midnight is after it, so the flag is true and confirm is refused,
                    // while yesterday's midnight is before it, so the flag is false.
                    sdf.parse(buyTime).before(currentTime).not()
                }else{
                    false
                }
                //上次保养时间不能大于今天
                val isUpKeepTimeMoreThanNow = if(upKeepTime.isNotEmpty()){
                    // The same rule applies to the last upkeep date. An empty field is never
                    // flagged, so that date is optional, while the on-road date is required by a
                    // later check.
                    sdf.parse(upKeepTime).before(currentTime).not()
                }else{
                    false
                }

                // Checks run in a fixed order, and only the first failure is toasted. The order
                // is: mileage, on-road date present, upkeep mileage not above current mileage,
                // upkeep date not before on-road date, upkeep date not in the future, on-road date
                // not in the future, road type chosen.
                if(travel <= 0){
                    toast("请填写当前公里数")
                }else if(buyTime.isEmpty()) {
                    toast("请填选择车辆开始上路的时间")
                }else if(upKeepTravel > 0){
                    // Example: current 5000 with upkeep 6000 is refused. Equal values, such as
                    // 5000 and 5000, pass.
                    if(upKeepTravel > travel){
                        toast("上次保养公里数不能大于当前公里数")
                    }else{
                        if(isUpKeepTimeLessThanBuyTime) {
                            toast("上次保养时间不能小于上路时间")
                        }else{
                            if(isUpKeepTimeMoreThanNow){
                                toast("上次保养时间不能大于当前时间")
                            }else{
                                if(isBuyTimeMoreThanNow){
                                    toast("上路时间不能大于当前时间")
                                }else{
                                    // getCheckedRadioButtonId returns -1 while no button in the
                                    // group is checked.
                                    if(findViewById<RadioGroup>(R.id.radio_group).getCheckedRadioButtonId() == -1){
                                        toast("请选择使用场合")
                                    }else{

                                        // All checks have passed. Parameters are collected only
                                        // when a callback is set, and a fresh map is built on each
                                        // tap.
                                        callback?.let { it1 ->
                                            val params = HashMap<String,String>()
                                            params["id"] = car.id!!
                                            // distance is sent as the raw field text, not the
                                            // parsed travel value, so input such as 05000 is
                                            // passed on unchanged.
                                            params["distance"] = findViewById<EditText>(R.id.car_travel).text.toString()
                                            // The upkeep distance and date go through putNotEmpty
                                            // instead of a plain put. id, distance, buyTime and
                                            // roadType are always set once this point is reached.
                                            params.putNotEmpty("lastUpKeepDistance", findViewById<EditText>(R.id.car_last_upkeep_distance).text.toString())
                                            params.putNotEmpty("lastUpKeepTime", upKeepTime)
                                            //自动适应的listView
                                            val autoFitView= findViewById<AutoFitViewGroup>(R.id.auto_fit)
                                            //adapter不为null且adapter的itemCount大于0
                                            autoFitView.adapter?.let {adapter ->
                                                if(adapter.itemCount > 0){
                                                    //保养内容列表
                                                    val upkeepContentList = ArrayList<String>()
                                                    //选中的集合
                                                    adapter.dataList.forEach {obj->
                                                        if( obj is UpkeepContentBean) {
                                                            // Only items that are both selected and carry an id
                                                            // are collected. Entries in dataList of other types
                                                            // are skipped.
                                                            if(obj.isSelected && obj.id != null){
                                                                upkeepContentList.add(obj.id!!)
                                                            }
                                                        }
                                                    }
                                                    if(upkeepContentList.size > 0){
                                                        // The selected ids are sent as one JSON array
                                                        // string; for example, ids 3 and 7 give ["3","7"].
                                                        // With nothing selected, no adapter or no items, the
                                                        // upkeepContent key is left out.
                                                        params["upkeepContent"] = JSON.toJSONString(upkeepContentList)
                                                    }
                                                }
                                            }
                                            params["buyTime"] = buyTime
                                            // Maps the checked button to the value sent:
                                            // radio_city gives 1, radio_highway gives 2, and any
                                            // other checked id in the group gives an empty string.
                                            params["roadType"] =  when(findViewById<RadioGroup>(R.id.radio_group).getCheckedRadioButtonId()){
                                                R.id.radio_city -> "1"
                                                R.id.radio_highway -> "2"
                                                else -> ""
                                            }
                                            // The callback decides what to do with the map.
                                            // Nothing in this handler closes the form or clears
                                            // the fields afterwards.
                                            it1.onClickOK(params)
                                        }
                                    }
                                }
                            }
                        }

                    }
                }else{
                    // Reached when no positive upkeep mileage was entered. From here, the checks
                    // and the map built below match the branch above, minus the distance
                    // comparison.
                    if(isUpKeepTimeLessThanBuyTime) {
                        toast("上次保养时间不能小于上路时间")
                    }else{
                        if(isUpKeepTimeMoreThanNow){
                            toast("上次保养时间不能大于当前时间")
                        }else{
                            if(isBuyTimeMoreThanNow){
                                toast("上路时间不能大于当前时间")
                            }else{
                                if(findViewById<RadioGroup>(R.id.radio_group).getCheckedRadioButtonId() == -1){
                                    toast("请选择使用场合")
                                }else{
                                    callback?.let { it1 ->
                                        val params = HashMap<String,String>()
                                        params["id"] = car.id!!
                                        params["distance"] = findViewById<EditText>(R.id.car_travel).text.toString()
                                        // An upkeep entry of 0 or a negative number reaches this
                                        // branch and its text is still passed to putNotEmpty as
                                        // typed. Non-numeric text never gets here, because it was
                                        // refused as Int.MAX_VALUE.
                                        params.putNotEmpty("lastUpKeepDistance", findViewById<EditText>(R.id.car_last_upkeep_distance).text.toString())
                                        params.putNotEmpty("lastUpKeepTime", upKeepTime)
                                        //自动适应的listView
                                        val autoFitView= findViewById<AutoFitViewGroup>(R.id.auto_fit)
                                        //adapter不为null且adapter的itemCount大于0
                                        autoFitView.adapter?.let {adapter ->
                                            if(adapter.itemCount > 0){
                                                //保养内容列表
                                                val upkeepContentList = ArrayList<String>()
                                                //选中的集合
                                                adapter.dataList.forEach {obj->
                                                    if( obj is UpkeepContentBean) {
                                                        if(obj.isSelected && obj.id != null){
                                                            upkeepContentList.add(obj.id!!)
                                                        }
                                                    }
                                                }
                                                if(upkeepContentList.size > 0){
                                                    params["upkeepContent"] = JSON.toJSONString(upkeepContentList)
                                                }
                                            }
                                        }
                                        params["buyTime"] = buyTime
                                        params["roadType"] =  when(findViewById<RadioGroup>(R.id.radio_group).getCheckedRadioButtonId()){
                                            R.id.radio_city -> "1"
                                            R.id.radio_highway -> "2"
                                            else -> ""
                                        }
                                        it1.onClickOK(params)
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        /**
         * 点击上次保养的事件
         */
        findViewById<TextView>(R.id.car_last_upkeep_time).setOnClickListener {

            // The flag must be set before show, so that the select listener writes into this
            // field.
            isLastTime = true

            timePicker?.show()

            //隐藏键盘
            if(context is Activity) {
                // The keyboard is hidden only when the context is an Activity. Other contexts skip
                // this step.
                SoftInputUtil.hideSoftInput(context)
            }
        }

        /**
         * 点击车上路的事件
         */
        findViewById<TextView>(R.id.car_buy_time).setOnClickListener {
            isLastTime = false
            timePicker?.show()
            //隐藏键盘
            if(context is Activity) {
                SoftInputUtil.hideSoftInput(context)
            }
        }

        // Binding happens during construction, so infoP already has this view by the time setData
        // or setCar run.
        infoP.bindView(this)


        // Built last. Its listener formats the picked date as yyyy-MM-dd, the same pattern the
        // confirm handler parses, so the two must change together.
        timePicker = TimePickerBuilder(getContext(), OnTimeSelectListener { date, v ->
            if(isLastTime){
                // isLastTime is read when a date is chosen, not when the picker was built, so it
                // reflects the most recently tapped field.
                findViewById<TextView>(R.id.car_last_upkeep_time).text = SimpleDateFormat("yyyy-MM-dd").format(date)
            }else{
                findViewById<TextView>(R.id.car_buy_time).text = SimpleDateFormat("yyyy-MM-dd").format(date)
            }
        })
                .setTitleText("选择时间")
                .build()
    }

    /**
     * Stores the response, fills the upkeep content labels, then passes the car to setCar. The
     * assignment comes first because setCar writes into the stored bannerResp.
     */
    fun setData(bannerResp: BannerResp){
        this.bannerResp = bannerResp
        //保养内容
        bannerResp.upkeepContents?.let {
            //大于0
            if(it.size > 0){
                findViewById<LinearLayout>(R.id.last_keep_up_content_layout).visible()
                // A new adapter is created on every call, replacing the one from any earlier call.
                findViewById<AutoFitViewGroup>(R.id.auto_fit).setAdapter(object : LabelListAdapter<UpkeepContentBean, PlanDialogVH>(LayoutInflater.from(context)){
                    override fun getVH(mInflater: LayoutInflater): PlanDialogVH {
                        return PlanDialogVH(mInflater)
                    }
                })
                findViewById<AutoFitViewGroup>(R.id.auto_fit).setData(bannerResp.upkeepContents)
            //为0
            }else{
                // An empty list hides the content section. A null list skips let and reaches the
                // ?: branch below, which also hides it.
                findViewById<LinearLayout>(R.id.last_keep_up_content_layout).gone()
            }
        //null
        }?: findViewById<LinearLayout>(R.id.last_keep_up_content_layout).gone()

        //车辆信息
        bannerResp.car?.let {
            // A response without a car leaves infoP untouched and keeps the confirm button inert.
            setCar(it)
        }
    }

    /**
     * Replaces the car inside the stored response and passes it to infoP. If setData has not run
     * yet, bannerResp is null: the car reaches infoP but is not stored, and confirm still does
     * nothing.
     */
    fun setCar(carBean: CarBean){
        this.bannerResp?.car = carBean
        infoP.setData(carBean)
    }


    /**
     * Same setup as the one-argument constructor, for inflation with XML attributes. Every
     * listener is duplicated, so any change to validation or to the sent parameters has to be made
     * in all three constructors.
     */
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        val view = this.createView(R.layout.dialog_plan)
        addView(view)

        findViewById<RelativeLayout>(R.id.close_btn).setOnClickListener {
            if(context is TitleBaseActivity){
                context.returnBack()
            }
        }

        /**
         * 点击确定按钮
         */
        findViewById<TextView>(R.id.btn_ok).setOnClickListener {
            // bannerResp is read at tap time, so a setData call made after construction is what
            // makes this handler act.
            val car = bannerResp?.car
            if(car?.id != null){
                // Example: a typed -5 parses to -5 and leads to the mileage toast, just as an
                // empty field does.
                val travel = if ( findViewById<EditText>(R.id.car_travel).text.toString().length > 0){
                    findViewById<EditText>(R.id.car_travel).text.toString().toIntOrNull() ?: 0
                }else{
                    0
                }
                // Example: with 5000 current, an upkeep entry of 9999999999 does not fit an Int,
                // becomes Int.MAX_VALUE and is refused as larger than 5000.
                val upKeepTravel = if ( findViewById<EditText>(R.id.car_last_upkeep_distance).text.toString().length > 0){
                    findViewById<EditText>(R.id.car_last_upkeep_distance).text.toString().toIntOrNull() ?: Int.MAX_VALUE
                }else{
                    0
                }
                val upKeepTime = findViewById<TextView>(R.id.car_last_upkeep_time).text.toString()
                val buyTime = findViewById<TextView>(R.id.car_buy_time).text.toString()

                val sdf = SimpleDateFormat("yyyy-MM-dd")

                // Because && short-circuits, sdf.parse only ever receives non-empty strings here.
                val isUpKeepTimeLessThanBuyTime = upKeepTime.isNotEmpty() && buyTime.isNotEmpty() && (sdf.parse(upKeepTime).compareTo(sdf.parse(buyTime)) < 0)
                //当前时间
                val currentTime = Date()
                currentTime.hours = 0
                currentTime.minutes = 0
                currentTime.seconds = 0
                //上路时间不能大于今天
                val isBuyTimeMoreThanNow = if(buyTime.isNotEmpty()){
                    sdf.parse(buyTime).before(currentTime).not()
                }else{
                    false
                }
                //上次保养时间不能大于今天
                val isUpKeepTimeMoreThanNow = if(upKeepTime.isNotEmpty()){
                    sdf.parse(upKeepTime).before(currentTime).not()
                }else{
                    false
                }

                // Example: current 8000 and upkeep 3000 pass the mileage rule, but an upkeep date
                // before the on-road date then shows the ordering toast, and later checks are not
                // reached.
                if(travel <= 0){
                    toast("请填写当前公里数")
                }else if(buyTime.isEmpty()) {
                    toast("请填选择车辆开始上路的时间")
                }else if(upKeepTravel > 0){
                    if(upKeepTravel > travel){
                        toast("上次保养公里数不能大于当前公里数")
                    }else{
                        if(isUpKeepTimeLessThanBuyTime) {
                            toast("上次保养时间不能小于上路时间")
                        }else{
                            if(isUpKeepTimeMoreThanNow){
                                toast("上次保养时间不能大于当前时间")
                            }else{
                                if(isBuyTimeMoreThanNow){
                                    toast("上路时间不能大于当前时间")
                                }else{
                                    // Road type is checked last, so a missing choice is reported
                                    // only after every mileage and date rule passes.
                                    if(findViewById<RadioGroup>(R.id.radio_group).getCheckedRadioButtonId() == -1){
                                        toast("请选择使用场合")
                                    }else{

                                        callback?.let { it1 ->
                                            val params = HashMap<String,String>()
                                            params["id"] = car.id!!
                                            params["distance"] = findViewById<EditText>(R.id.car_travel).text.toString()
                                            params.putNotEmpty("lastUpKeepDistance", findViewById<EditText>(R.id.car_last_upkeep_distance).text.toString())
                                            params.putNotEmpty("lastUpKeepTime", upKeepTime)
                                            //自动适应的listView
                                            val autoFitView= findViewById<AutoFitViewGroup>(R.id.auto_fit)
                                            //adapter不为null且adapter的itemCount大于0
                                            autoFitView.adapter?.let {adapter ->
                                                if(adapter.itemCount > 0){
                                                    //保养内容列表
                                                    val upkeepContentList = ArrayList<String>()
                                                    //选中的集合
                                                    adapter.dataList.forEach {obj->
                                                        if( obj is UpkeepContentBean) {
                                                            if(obj.isSelected && obj.id != null){
                                                                upkeepContentList.add(obj.id!!)
                                                            }
                                                        }
                                                    }
                                                    if(upkeepContentList.size > 0){
                                                        // The key is added only when at least one id was
                                                        // collected. An adapter with items but none selected
                                                        // sends no upkeepContent.
                                                        params["upkeepContent"] = JSON.toJSONString(upkeepContentList)
                                                    }
                                                }
                                            }
                                            params["buyTime"] = buyTime
                                            params["roadType"] =  when(findViewById<RadioGroup>(R.id.radio_group).getCheckedRadioButtonId()){
                                                R.id.radio_city -> "1"
                                                R.id.radio_highway -> "2"
                                                else -> ""
                                            }
                                            it1.onClickOK(params)
                                        }
                                    }
                                }
                            }
                        }

                    }
                }else{
                    // In this branch, the distance rule cannot fire, but a last upkeep date can
                    // still be refused.
                    if(isUpKeepTimeLessThanBuyTime) {
                        toast("上次保养时间不能小于上路时间")
                    }else{
                        if(isUpKeepTimeMoreThanNow){
                            toast("上次保养时间不能大于当前时间")
                        }else{
                            if(isBuyTimeMoreThanNow){
                                toast("上路时间不能大于当前时间")
                            }else{
                                if(findViewById<RadioGroup>(R.id.radio_group).getCheckedRadioButtonId() == -1){
                                    toast("请选择使用场合")
                                }else{
                                    callback?.let { it1 ->
                                        val params = HashMap<String,String>()
                                        params["id"] = car.id!!
                                        params["distance"] = findViewById<EditText>(R.id.car_travel).text.toString()
                                        params.putNotEmpty("lastUpKeepDistance", findViewById<EditText>(R.id.car_last_upkeep_distance).text.toString())
                                        params.putNotEmpty("lastUpKeepTime", upKeepTime)
                                        //自动适应的listView
                                        val autoFitView= findViewById<AutoFitViewGroup>(R.id.auto_fit)
                                        //adapter不为null且adapter的itemCount大于0
                                        autoFitView.adapter?.let {adapter ->
                                            if(adapter.itemCount > 0){
                                                //保养内容列表
                                                val upkeepContentList = ArrayList<String>()
                                                //选中的集合
                                                adapter.dataList.forEach {obj->
                                                    if( obj is UpkeepContentBean) {
                                                        if(obj.isSelected && obj.id != null){
                                                            upkeepContentList.add(obj.id!!)
                                                        }
                                                    }
                                                }
                                                if(upkeepContentList.size > 0){
                                                    params["upkeepContent"] = JSON.toJSONString(upkeepContentList)
                                                }
                                            }
                                        }
                                        params["buyTime"] = buyTime
                                        params["roadType"] =  when(findViewById<RadioGroup>(R.id.radio_group).getCheckedRadioButtonId()){
                                            R.id.radio_city -> "1"
                                            R.id.radio_highway -> "2"
                                            else -> ""
                                        }
                                        it1.onClickOK(params)
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        /**
         * 点击上次保养的事件
         */
        findViewById<TextView>(R.id.car_last_upkeep_time).setOnClickListener {
            // Marks the last upkeep field as the target of the next picked date.
            isLastTime = true
            timePicker?.show()

            //隐藏键盘
            if(context is Activity) {
                SoftInputUtil.hideSoftInput(context)
            }
        }

        /**
         * 点击车上路的事件
         */
        findViewById<TextView>(R.id.car_buy_time).setOnClickListener {
            // Marks the on-road field as the target. Tapping one field after the other just flips
            // the flag before the shared picker opens again.
            isLastTime = false
            timePicker?.show()

            //隐藏键盘
            if(context is Activity) {
                SoftInputUtil.hideSoftInput(context)
            }
        }

        // Bound before the picker is built, as in the other constructors.
        infoP.bindView(this)


        // The select listener does not check the chosen date. All date rules are applied later by
        // the confirm handler.
        timePicker = TimePickerBuilder(getContext(), OnTimeSelectListener { date, v ->
            if(isLastTime){
                findViewById<TextView>(R.id.car_last_upkeep_time).text = SimpleDateFormat("yyyy-MM-dd").format(date)

            }else{
                findViewById<TextView>(R.id.car_buy_time).text = SimpleDateFormat("yyyy-MM-dd").format(date)
            }
        })
                .setTitleText("选择时间")
                .build()
    }

    /**
     * Three-argument form with a default style attribute. Its body repeats the two-argument
     * constructor step for step.
     */
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr){
        val view = this.createView(R.layout.dialog_plan)
        addView(view)

        findViewById<RelativeLayout>(R.id.close_btn).setOnClickListener {
            if(context is TitleBaseActivity){
                context.returnBack()
            }
        }

        /**
         * 点击确定按钮
         */
        findViewById<TextView>(R.id.btn_ok).setOnClickListener {
            // Every value is recomputed from the views on each tap. Nothing is cached between
            // taps.
            val car = bannerResp?.car
            if(car?.id != null){
                val travel = if ( findViewById<EditText>(R.id.car_travel).text.toString().length > 0){
                    findViewById<EditText>(R.id.car_travel).text.toString().toIntOrNull() ?: 0
                }else{
                    0
                }
                val upKeepTravel = if ( findViewById<EditText>(R.id.car_last_upkeep_distance).text.toString().length > 0){
                    findViewById<EditText>(R.id.car_last_upkeep_distance).text.toString().toIntOrNull() ?: Int.MAX_VALUE
                }else{
                    0
                }
                val upKeepTime = findViewById<TextView>(R.id.car_last_upkeep_time).text.toString()
                val buyTime = findViewById<TextView>(R.id.car_buy_time).text.toString()

                // A new SimpleDateFormat is created on each tap, so the instance stays local to
                // this handler.
                val sdf = SimpleDateFormat("yyyy-MM-dd")

                val isUpKeepTimeLessThanBuyTime = upKeepTime.isNotEmpty() && buyTime.isNotEmpty() && (sdf.parse(upKeepTime).compareTo(sdf.parse(buyTime)) < 0)
                //当前时间
                val currentTime = Date()
                currentTime.hours = 0
                currentTime.minutes = 0
                currentTime.seconds = 0
                //上路时间不能大于今天
                val isBuyTimeMoreThanNow = if(buyTime.isNotEmpty()){
                    sdf.parse(buyTime).before(currentTime).not()
                }else{
                    false
                }
                //上次保养时间不能大于今天
                val isUpKeepTimeMoreThanNow = if(upKeepTime.isNotEmpty()){
                    sdf.parse(upKeepTime).before(currentTime).not()
                }else{
                    false
                }

                // Example: a current mileage of 0 is refused first even when the on-road date is
                // also missing, since only one toast is shown per tap.
                if(travel <= 0){
                    toast("请填写当前公里数")
                }else if(buyTime.isEmpty()) {
                    toast("请填选择车辆开始上路的时间")
                }else if(upKeepTravel > 0){
                    if(upKeepTravel > travel){
                        toast("上次保养公里数不能大于当前公里数")
                    }else{
                        if(isUpKeepTimeLessThanBuyTime) {
                            toast("上次保养时间不能小于上路时间")
                        }else{
                            if(isUpKeepTimeMoreThanNow){
                                toast("上次保养时间不能大于当前时间")
                            }else{
                                if(isBuyTimeMoreThanNow){
                                    toast("上路时间不能大于当前时间")
                                }else{
                                    if(findViewById<RadioGroup>(R.id.radio_group).getCheckedRadioButtonId() == -1){
                                        toast("请选择使用场合")
                                    }else{

                                        // Nothing below runs while callback is null, so it has to
                                        // be assigned before the user can confirm.
                                        callback?.let { it1 ->
                                            val params = HashMap<String,String>()
                                            params["id"] = car.id!!
                                            params["distance"] = findViewById<EditText>(R.id.car_travel).text.toString()
                                            params.putNotEmpty("lastUpKeepDistance", findViewById<EditText>(R.id.car_last_upkeep_distance).text.toString())
                                            params.putNotEmpty("lastUpKeepTime", upKeepTime)
                                            //自动适应的listView
                                            val autoFitView= findViewById<AutoFitViewGroup>(R.id.auto_fit)
                                            //adapter不为null且adapter的itemCount大于0
                                            autoFitView.adapter?.let {adapter ->
                                                if(adapter.itemCount > 0){
                                                    //保养内容列表
                                                    val upkeepContentList = ArrayList<String>()
                                                    //选中的集合
                                                    adapter.dataList.forEach {obj->
                                                        if( obj is UpkeepContentBean) {
                                                            // Items whose isSelected is true but whose id is
                                                            // null are left out without notice.
                                                            if(obj.isSelected && obj.id != null){
                                                                upkeepContentList.add(obj.id!!)
                                                            }
                                                        }
                                                    }
                                                    if(upkeepContentList.size > 0){
                                                        params["upkeepContent"] = JSON.toJSONString(upkeepContentList)
                                                    }
                                                }
                                            }
                                            params["buyTime"] = buyTime
                                            params["roadType"] =  when(findViewById<RadioGroup>(R.id.radio_group).getCheckedRadioButtonId()){
                                                R.id.radio_city -> "1"
                                                R.id.radio_highway -> "2"
                                                else -> ""
                                            }
                                            // onClickOK gets a map built for this tap only. Later
                                            // taps build new maps.
                                            it1.onClickOK(params)
                                        }
                                    }
                                }
                            }
                        }

                    }
                }else{
                    // Last upkeep date, future dates and road type are still checked here in the
                    // same order as above.
                    if(isUpKeepTimeLessThanBuyTime) {
                        toast("上次保养时间不能小于上路时间")
                    }else{
                        if(isUpKeepTimeMoreThanNow){
                            toast("上次保养时间不能大于当前时间")
                        }else{
                            if(isBuyTimeMoreThanNow){
                                toast("上路时间不能大于当前时间")
                            }else{
                                if(findViewById<RadioGroup>(R.id.radio_group).getCheckedRadioButtonId() == -1){
                                    toast("请选择使用场合")
                                }else{
                                    callback?.let { it1 ->
                                        val params = HashMap<String,String>()
                                        params["id"] = car.id!!
                                        params["distance"] = findViewById<EditText>(R.id.car_travel).text.toString()
                                        params.putNotEmpty("lastUpKeepDistance", findViewById<EditText>(R.id.car_last_upkeep_distance).text.toString())
                                        params.putNotEmpty("lastUpKeepTime", upKeepTime)
                                        //自动适应的listView
                                        val autoFitView= findViewById<AutoFitViewGroup>(R.id.auto_fit)
                                        //adapter不为null且adapter的itemCount大于0
                                        autoFitView.adapter?.let {adapter ->
                                            if(adapter.itemCount > 0){
                                                //保养内容列表
                                                val upkeepContentList = ArrayList<String>()
                                                //选中的集合
                                                adapter.dataList.forEach {obj->
                                                    if( obj is UpkeepContentBean) {
                                                        if(obj.isSelected && obj.id != null){
                                                            upkeepContentList.add(obj.id!!)
                                                        }
                                                    }
                                                }
                                                if(upkeepContentList.size > 0){
                                                    params["upkeepContent"] = JSON.toJSONString(upkeepContentList)
                                                }
                                            }
                                        }
                                        params["buyTime"] = buyTime
                                        params["roadType"] =  when(findViewById<RadioGroup>(R.id.radio_group).getCheckedRadioButtonId()){
                                            R.id.radio_city -> "1"
                                            R.id.radio_highway -> "2"
                                            else -> ""
                                        }
                                        it1.onClickOK(params)
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        /**
         * 点击上次保养的事件
         */
        findViewById<TextView>(R.id.car_last_upkeep_time).setOnClickListener {
            // Same target switch as in the other constructors: the last upkeep field receives the
            // next date.
            isLastTime = true
            timePicker?.show()

            //隐藏键盘
            if(context is Activity) {
                SoftInputUtil.hideSoftInput(context)
            }
        }

        /**
         * 点击车上路的事件
         */
        findViewById<TextView>(R.id.car_buy_time).setOnClickListener {
            // The on-road field becomes the target before the picker is shown.
            isLastTime = false
            timePicker?.show()

            //隐藏键盘
            if(context is Activity) {
                SoftInputUtil.hideSoftInput(context)
            }
        }

        // From here on, setCar can pass data to infoP.
        infoP.bindView(this)


        // Built after the listeners that show it. The listener writes into whichever field
        // isLastTime names at selection time.
        timePicker = TimePickerBuilder(getContext(), OnTimeSelectListener { date, v ->
            if(isLastTime){
                findViewById<TextView>(R.id.car_last_upkeep_time).text = SimpleDateFormat("yyyy-MM-dd").format(date)

            }else{
                findViewById<TextView>(R.id.car_buy_time).text = SimpleDateFormat("yyyy-MM-dd").format(date)
            }
        })
                .setTitleText("选择时间")
                .build()
    }

}
