/*
 * Collects a pick-up time and address for a store's car pick-up service and returns them to the
 * caller in a PickUpServiceBean. initIntent takes the store, any earlier pick-up bean and an edit
 * flag from the extras. onCreate wires the buttons and then shows the bean's values. Picking a
 * date or a map point opens another screen, and onActivityResult writes that screen's result into
 * the same pickUpService. The confirm button returns that bean with RESULT_OK.
 */
package com.sylaza.driver.companion.ui.activity.order

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import com.sylaza.driver.companion.R
import com.sylaza.driver.companion.base.TitleBaseActivity
import com.sylaza.driver.companion.bean.LocationBean
import com.sylaza.driver.companion.bean.PickUpServiceBean
import com.sylaza.driver.companion.bean.StoreBean
import com.sylaza.driver.companion.common.panel.PanelInfo
import com.sylaza.driver.companion.common.panel.PanelManager
import com.sylaza.driver.companion.field.RequestCodeNew
import com.sylaza.driver.companion.utils.SoftInputUtil
import com.sylaza.driver.companion.utils.getBean
import com.sylaza.driver.companion.utils.putBean
import com.sylaza.driver.companion.utils.putID
import com.sylaza.util.gone
import com.sylaza.util.toast
import com.sylaza.util.visible
import com.sylaza.ui.view.MaxLengthWatcher
import kotlinx.android.synthetic.main.activity_set_pick_up.*

class SetPickUpActivity : TitleBaseActivity() {

    override fun getPanelInfo() = PanelInfo.ID_SET_PICK_UP

    override fun initIntent() {
        super.initIntent()
        if (intent != null) {
            if (intent.extras != null) {
                var bean = intent.extras.getBean()
                if (bean is StoreBean) {
                    store = bean
                }
                val serializable = intent.extras.getSerializable("pickup_bean");
                if (serializable is PickUpServiceBean) {
                    pickUpService = serializable
                }
                // A missing key gives false, so by default the map picker is shown and an address
                // is required.
                edit = intent.extras.getBoolean("BOOLEAN")
            }
        }
    }

    // Starts empty and is replaced when the caller passes a "pickup_bean"; every later step reads
    // and writes this one object.
    var pickUpService: PickUpServiceBean = PickUpServiceBean()
    var edit: Boolean = false
    var store: StoreBean? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_set_pick_up)
        setHeaderTitle("设置上门取车服务")

        setRightText("取消", object : View.OnClickListener {
            override fun onClick(p0: View?) {
                finish()
            }
        })
        pick_up_date_tv.setOnClickListener {
            // The chosen slot comes back under SELECT_PICK_UP_DATE and is handled in
            // onActivityResult.
            selectDateActivity(store?.pickUpCarService!!.weeks, RequestCodeNew.SELECT_PICK_UP_DATE, false)
        }

        pick_up_address_tv.addTextChangedListener(MaxLengthWatcher(20, pick_up_address_tv))
        ok_tv.setOnClickListener {
            // A time is always required, while an address is required only outside edit mode.
            if (TextUtils.isEmpty(pickUpService.pickupTime)) {
                toast("请选择取车时段")
                return@setOnClickListener
            }
            if (!edit) {
                if (TextUtils.isEmpty(pick_up_address_tv.text.toString())) {
                    toast("请输入取车地点")
                    return@setOnClickListener
                }
            }
            // loc can be null for a new bean, so it is created before the typed address is stored,
            // and the returned bean always carries a loc.
            if (pickUpService.loc == null) {
                pickUpService.loc = LocationBean()
            }
            pickUpService.loc!!.address = pick_up_address_tv.text.toString()
            setResult(RESULT_OK, Intent().putBean(pickUpService))
            SoftInputUtil.hideSoftInput(this)
            finish()
        }

        // The map picker returns the chosen point (a LocationBean) for the store's pick-up service.
        map_layout.setOnClickListener {
            // Sends the store id and the current location, which may still be null.
            PanelManager.getInstance().switchPanelForResult(PanelInfo.ID_SELECT_MAP, RequestCodeNew.SELECT_MAP.code,
                    Bundle().putID(store?.id).putBean(pickUpService.loc))
        }

        // In edit mode the map picker is hidden, so only typing can change the location's address.
        if (edit) {
            gone(map_layout)
        } else {
            visible(map_layout)
        }
        initData()
    }

    fun initData() {
        // Runs after the listeners are set and fills the views from a bean passed by the caller;
        // null fields leave the views unchanged.
        if (pickUpService.pickupTime != null) {
            pick_up_date_tv.text = pickUpService.pickupTime
        }
        if (pickUpService.loc != null) {
            pick_up_address_tv.setText(pickUpService.loc!!.address)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The result code is not checked: any non-null data for one of the two request codes
        // updates the bean.
        data?.let {
            if (requestCode == RequestCodeNew.SELECT_PICK_UP_DATE.code) {
                pickUpService.pickupTime = data.getStringExtra("string")
                pick_up_date_tv.text = pickUpService.pickupTime
            }
            if (requestCode == RequestCodeNew.SELECT_MAP.code) {
                // The returned bean must be a LocationBean, since the cast throws otherwise. It
                // replaces the whole previous location, and the field shows its address.
                pickUpService.loc = data.getBean() as LocationBean
                pick_up_address_tv.setText(pickUpService.loc!!.address)
            }
        }
    }
}
