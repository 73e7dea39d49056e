/*
 * Shows the user's cars as swipeable pages, one MyCarView per car, where the user can mark a
 * default car, delete a car, open its maintenance log, and edit its mileage and purchase date.
 * refreshCarList loads the list into cars, and setCarDataList builds the pages and picks the first
 * page to show. Each page change sends the pending edits and then fills the form from the newly
 * shown car. Edits collect in tempCarEditMap, and updateCarEdit sends them in one EDIT_CAR request
 * after a date is picked, on page change, on pause and on destroy. Default-car changes update the
 * DefaultCar holder and post DefaultCarChangeEvent on BusProvider.
 */
package com.sylaza.driver.companion.ui.activity.user

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.support.v4.view.ViewPager
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View

import com.alibaba.fastjson.JSON
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.bigkoo.pickerview.view.TimePickerView
import com.sylaza.base.CommonResp
import com.sylaza.driver.companion.R
import com.sylaza.driver.companion.adapter.ViewsViewPagerAdapter
import com.sylaza.driver.companion.base.TitleBaseActivity
import com.sylaza.driver.companion.bean.CarBean
import com.sylaza.driver.companion.bean.CommonListBean
import com.sylaza.driver.companion.common.panel.PanelInfo
import com.sylaza.driver.companion.common.panel.PanelManager
import com.sylaza.driver.companion.event.car.DefaultCarChangeEvent
import com.sylaza.driver.companion.field.ResultCode
import com.sylaza.driver.companion.net.CommonRequest
import com.sylaza.driver.companion.net.RequestApiInfo
import com.sylaza.driver.companion.net.resp.CarListResp
import com.sylaza.driver.companion.net.resp.CarResp
import com.sylaza.driver.companion.ui.activity.base.startCommonList
import com.sylaza.driver.companion.ui.activity.base.PageType
import com.sylaza.driver.companion.ui.viewholder.VHType
import com.sylaza.driver.companion.ui.views.MyCarView
import com.sylaza.driver.companion.utils.DefaultCar
import com.sylaza.driver.companion.utils.DialogUtil
import com.sylaza.util.BusProvider
import com.sylaza.util.ScreenUtil
import com.sylaza.util.getColorById
import com.sylaza.util.setLeftDrawable
import com.sylaza.util.setText
import com.sylaza.util.visible
import com.orhanobut.dialogplus.DialogPlus

import kotlinx.android.synthetic.main.activity_my_car.*

import java.text.SimpleDateFormat

class MyCarActivity : TitleBaseActivity() {
    lateinit var adapter: ViewsViewPagerAdapter
    /**
     * Assigned only by refreshCarList, and only with a non-empty list; deleteCar removes entries
     * from it in place.
     */
    lateinit var cars: MutableList<CarBean>
    var dialog: DialogPlus? = null
    /**
     * Car to select the next time pages are built, set from an "id" extra in onNewIntent;
     * setCarDataList clears it after use.
     */
    var newCarId: String? = null
    var timePicker: TimePickerView? = null
    // Pending edits of the current car, always keyed with its "id"
    val tempCarEditMap by lazy { HashMap<String, String>().apply { put("id", cars[view_pager.currentItem].id!!) } }
    // Off until a car is shown (setCarData turns it on), so nothing typed before the list
    // loads is queued
    internal var setDataByUser: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_my_car)
        // initView creates the adapter that setCarDataList clears and reuses, so it has to run
        // before the list is loaded.
        initView()
        refreshCarList()
    }

    private fun initView() {
        // Until a car is shown, a tap on the date does nothing.
        buy_time.setOnClickListener { if (getCurrentCarId() != null) timePicker?.show() }
        initTitle()
        initTopButton()
        initEditText()
        initViewPager()
        // A picked date is formatted as yyyy-MM-dd, so 5 March 2020 becomes "2020-03-05". It is
        // queued under "buyTime" and sent at once, and the request's callbacks hide the loading
        // dialog.
        timePicker = TimePickerBuilder(this, OnTimeSelectListener { date, _ ->
            buy_time.text = SimpleDateFormat("yyyy-MM-dd").format(date);tempCarEditMap["buyTime"] = buy_time.text.toString();showLoadingDialog();updateCarEdit()
        }).setTitleText("选择时间").build()
    }

    private fun initEditText() {
        // Only mileage is watched, and its debounced text is queued under the key "travel".
        travel.addTextChangedListener(CarTextWatcher("travel"))
    }

    private fun initTopButton() {
        default_tv.setOnClickListener {
            getCurrentCarId()?.let { it ->
                object : CommonRequest<CarResp>(this@MyCarActivity, RequestApiInfo.DEFAULT_CAR, hashMapOf("id" to it)) {
                    override fun onSuccess(result: CarResp?) {
                        // Every car is visited, so only the car with the chosen id keeps a true
                        // def flag.
                        for (index in 0..(cars.size - 1)) {
                            val car = cars[index]
                            if (it != car.id) {
                                car.def = false
                                continue
                            }
                            // The server's copy of the car is preferred for the default car, and
                            // the local bean is used when the response has none; the list's bean
                            // is marked too. Every other car loses its default flag.
                            val carBean = result?.car ?: car
                            carBean.def = true
                            car.def = true
                            DefaultCar().getInstance().carBean = carBean
                        }
                        // The car on screen is the one just made default, so its button shows as
                        // selected.
                        setDefault(true)
                        BusProvider.post(DefaultCarChangeEvent())
                    }
                }
            }
        }
        delete_tv.setOnClickListener {
            // deleteCar runs only after the user confirms.
            dialog = DialogUtil.showOKDialog(this, "提示", "您确定删除这辆车吗？", DialogUtil.DialogOnclick { dialog, isOk ->
                dialog!!.dismiss()
                if (isOk) {
                    deleteCar()
                }
            })
        }

        maintenance_log.setOnClickListener {
            var param = CommonListBean("保养记录", null, RequestApiInfo.LOG_LIST, arrayOf(VHType.VH_LOG))
            param.pageType = PageType.logs
            // Type "2" goes with the car id for the log list request; with no car shown (the list
            // not loaded yet) nothing opens.
            getCurrentCarId()?.let { param.map = HashMap<String, String>().apply { put("id", it);put("type", "2") } } ?: return@setOnClickListener
            // The current car bean travels to the log list as the serializable "bean" extra.
            startCommonList(param, bundle = Bundle().apply { putSerializable("bean", cars[view_pager.currentItem]) })
        }
    }

    internal fun deleteCar() {
        var id = getCurrentCarId()
        id?.let {
            object : CommonRequest<CarResp>(this@MyCarActivity, RequestApiInfo.DELETE_CAR, hashMapOf("id" to it)) {
                override fun onSuccess(result: CarResp?) {
                    // If the server returns no car and this was the only car, the default is
                    // cleared, REFRESH is set as the result, and the screen closes without
                    // rebuilding the pages.
                    if (result != null && result.car == null && cars.size == 1) {
                        DefaultCar().getInstance().carBean = null
                        BusProvider.post(DefaultCarChangeEvent())
                        setResult(ResultCode.REFRESH.code)
                        returnBack()
                        return
                    }

                    // The loop stops right after the removal, so iteration never continues over
                    // the changed list.
                    for (bean in cars) {
                        if (id == bean.id) {
                            cars.remove(bean)
                            break
                        }
                    }
                    // The single remaining car is marked default locally only; no DEFAULT_CAR
                    // request is sent.
                    if (cars.size == 1) {
                        cars[0].def = true
                        setDefault(true)
                    }
                    // The pages are rebuilt, and setCarDataList picks the default car's page as
                    // the one shown.
                    setCarDataList()
                }

            }
        }
    }

    private fun refreshCarList() {
        object : CommonRequest<CarListResp>(this, RequestApiInfo.MY_CAR_LIST, null) {
            override fun onSuccess(result: CarListResp?) {
                // A null or empty response leaves cars unchanged; if it was never loaded,
                // getCurrentCarId stays null and the buttons do nothing.
                if (result?.cars == null || result.cars!!.size < 1) return
                cars = result.cars!!
                setCarDataList()
            }
        }
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        if (intent != null) {
            // The id only takes effect at the next rebuild, which happens here when "BOOLEAN" is
            // true.
            if (intent.getStringExtra("id") != null) newCarId = intent.getStringExtra("id")
            if (intent.getBooleanExtra("BOOLEAN", false)) refreshCarList()
        }
    }

    /**
     * Chooses the start page. Without newCarId the default car wins, and it is also published as
     * DefaultCar. With cars [A, B(default), C], index becomes 1. With newCarId equal to C's id,
     * index becomes 2.
     */
    private fun setCarDataList() {
        var index = 0
        var views = ArrayList<View>()
        cars.forEach {
            views.add(MyCarView(this).setData(it))
            if (TextUtils.isEmpty(newCarId) && it.def != null && it.def!!) {
                DefaultCar().getInstance().carBean = it;BusProvider.post(DefaultCarChangeEvent())
                index = cars.indexOf(it);
            } else if (newCarId.equals(it.id)) index = cars.indexOf(it)
        }
        if (!TextUtils.isEmpty(newCarId)) newCarId = null
        // Old pages are removed and the adapter is set again, so the pager rebuilds from the new
        // view list.
        view_pager.removeAllViews()
        adapter.clear()
        adapter.viewList = views
        adapter.notifyDataSetChanged()
        view_pager.adapter = adapter
        // Other indexes are filled by onPageSelected when currentItem moves there; page 0 is
        // filled here directly.
        if (index == 0) setCarData(cars[index])
        view_pager.currentItem = index
    }

    fun getCurrentCarId(): String? {
        var current = view_pager.currentItem
        // Returns null when the list is not loaded yet, is empty or the pager index is past the
        // end. Callers then skip their request.
        return if (::cars.isInitialized && current < cars.size) cars[current].id else null
    }

    private fun initTitle() {
        setHeaderTitle("我的爱车")
        // The right header text opens the brand list panel, where a car is added.
        mTitleHeaderBar.rightTextView.visible()
        with(mTitleHeaderBar.rightTextView) {
            text = "添加爱车";setTextColor(getColorById(R.color.main_color))
            setOnClickListener {
                PanelManager.getInstance().switchPanel(PanelInfo.ID_BRAND_LIST)
            }
        }
    }

    private fun initViewPager() {
        adapter = ViewsViewPagerAdapter()
        view_pager.adapter = adapter
        // Pager width is the screen width minus 45dp; on a 1080px screen at density 3 that is 1080
        // - 135 = 945px.
        view_pager.layoutParams = view_pager.layoutParams.apply { width = ScreenUtil.getScreenWidth() - ScreenUtil.dp2px(45.0) }
        view_pager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(p0: Int) {

            }

            override fun onPageScrolled(p0: Int, p1: Float, p2: Int) {

            }

            override fun onPageSelected(p0: Int) {
                // Pending edits still carry the previous car's id, so they are sent for that car
                // before the form is refilled. updateCarEdit then re-keys the map to the new page.
                saveCarEdit();
                setCarData(cars[p0]);
            }

        })
    }

    fun saveCarEdit() {
        updateCarEdit()
    }

    fun setCarData(carbean: CarBean) {
        // While the flag is false, the setText calls below do not queue edits through
        // CarTextWatcher.
        setDataByUser = false

        setDefault(carbean.def)
        displacement.setText(carbean.engineDisplacement)
        desc.setText(carbean.desc)
        travel.setText(carbean.travel?.toString())
        buy_time.setText(carbean.buyTime)

        setDataByUser = true
    }

    /**
     * A null flag is drawn the same as not default.
     */
    internal fun setDefault(isDefault: Boolean?) {
        if (isDefault != null && isDefault) {
            default_tv.setTextColor(getColorById(R.color.main_color))
            default_tv.setLeftDrawable(R.drawable.icon_selected)
        } else {
            default_tv.setTextColor(getColorById(R.color.gray_text))
            default_tv.setLeftDrawable(R.drawable.select_circle)
        }
    }

    override fun getPanelInfo(): PanelInfo {
        return PanelInfo.ID_MY_CAR
    }


    /**
     * Debounces typing in one field and writes the final text into tempCarEditMap under tag.
     */
    inner class CarTextWatcher(var tag: String) : TextWatcher {
        /**
         * Time of the most recent user change; null until the first one.
         */
        var currentTime: Long? = null

        /**
         * Each change posts its text 500 ms later, and handleMessage keeps only a message whose
         * text is more than 400 ms older than the latest change. With changes at 0 ms and 200 ms,
         * the first message arrives at 500 ms, only 300 ms after the latest change, and is
         * dropped. The second arrives at 700 ms and is stored.
         */
        override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            if (setDataByUser) {
                currentTime = System.currentTimeMillis()
                handler.sendMessageDelayed(Message().apply {
                    val bundle = Bundle()
                    bundle.putString("text", p0.toString())
                    data = bundle
                }, 500)
            }
        }

        // Stores the text only once typing has paused
        var handler = object : Handler() {
            override fun handleMessage(msg: Message?) {
                super.handleMessage(msg)
                if (currentTime != null && msg != null && msg.data != null && (System.currentTimeMillis() - currentTime!!) > 400) {
                    tempCarEditMap.put(tag, msg.data.getString("text"))
                }
            }
        }

        override fun afterTextChanged(p0: Editable?) {

        }

        override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Sends any edits still pending when the screen closes.
        updateCarEdit()
    }

    override fun onPause() {
        super.onPause()
        // Leaving the screen sends pending edits; a following onDestroy usually finds only the
        // "id" entry and sends nothing.
        updateCarEdit()
    }

    fun updateCarEdit() {
        // Returning here keeps the lazy map from being created, because its initializer reads
        // cars.
        if (!::cars.isInitialized) return
        // Only the "id" entry means there is nothing to save; the map is still re-keyed to the page shown
        if (tempCarEditMap.size <= 1) {
            getCurrentCarId()?.let { tempCarEditMap.put("id", it) }
            return
        }
        // The map is sent as a one-element JSON array string, so {"id":"7","travel":"12000"} goes
        // out as [{"id":"7","travel":"12000"}].
        object : CommonRequest<CommonResp>(this, RequestApiInfo.EDIT_CAR, hashMapOf("car_edit_info" to ("[" + JSON.toJSONString(tempCarEditMap) + "]")), false) {
            override fun onSuccess(result: CommonResp?) {
                hideLoadingDialog()
            }

            override fun onFail() {
                super.onFail()
                hideLoadingDialog()
            }
        }
        // The map is reset as soon as the request is created, without waiting for its result, and
        // then re-keyed to the page now shown.
        tempCarEditMap.clear()
        getCurrentCarId()?.let { tempCarEditMap.put("id", it) }
    }
}
