/*
 * Confirms a repair-service booking. It reads a repair item, a store and several string extras
 * from the launching intent, shows them through data binding, and prefills the contact fields. On
 * submit it checks the contact name, phone and appointment time, then uploads the fault images
 * through PhotoP. The upload-success hook sends the order request. A success response either opens
 * the order detail panel or shows a notice dialog, and both paths finish with FINISH_LAST_PAGE.
 * The appointment time only arrives through onActivityResult from the date picker, and the contact
 * name is saved again when the screen is destroyed.
 */
package com.sylaza.driver.companion.ui.activity.order

import android.content.Intent
import android.databinding.DataBindingUtil
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import com.alibaba.fastjson.JSON
import com.sylaza.adapter.LabelListAdapter
import com.sylaza.bean.ImageListBean
import com.sylaza.driver.companion.R
import com.sylaza.driver.companion.base.TitleBaseActivity
import com.sylaza.driver.companion.bean.RepairItem
import com.sylaza.driver.companion.bean.StoreBean
import com.sylaza.driver.companion.common.panel.PanelInfo
import com.sylaza.driver.companion.common.panel.PanelManager
import com.sylaza.driver.companion.databinding.ActivityOrderServiceConfirmBinding
import com.sylaza.driver.companion.field.RequestCodeNew
import com.sylaza.driver.companion.field.ResultCode
import com.sylaza.driver.companion.mvp.presenter.PhotoP
import com.sylaza.driver.companion.net.RequestApiInfo
import com.sylaza.driver.companion.net.resp.OrderResp
import com.sylaza.driver.companion.ui.viewholder.AutoFitImageVH
import com.sylaza.driver.companion.utils.CommonRequest
import com.sylaza.driver.companion.utils.DialogUtil
import com.sylaza.driver.companion.utils.LoginUtil
import com.sylaza.driver.companion.utils.contactHelper
import com.sylaza.driver.companion.utils.getBean
import com.sylaza.driver.companion.utils.putID
import com.sylaza.util.putStr
import com.sylaza.util.toast
import com.lzy.imagepicker.bean.ImageItem
import com.orhanobut.dialogplus.DialogPlus
import kotlinx.android.synthetic.main.activity_order_service_confirm.*
import java.io.Serializable

class OrderServiceConfirmActivity : TitleBaseActivity() {

    /**
     * Assigned in initData, which runs after initView. This is safe only because the submit click
     * listener reads it later, after onCreate has returned.
     */
    lateinit var photoP: PhotoP


    var repairItem: RepairItem? = null
    var store: StoreBean? = null
    lateinit var databinding: ActivityOrderServiceConfirmBinding
    /**
     * Kept whole so that orderServiceMake can read car_id, frame_code, distance_num, scene_id and
     * allowUserChooseStore when it builds the request.
     */
    var intentExtra: Bundle? = null


    override fun initIntent() {
        super.initIntent()
        if (intent != null) {
            if (intent.extras != null) {
                intentExtra = intent.extras
                // Each value is stored only when its runtime type matches. Otherwise repairItem or
                // store stays null, and the screen shows and sends no fault data or store id.
                var repairBean: Serializable? = getBean(intentExtra!!)
                var tempStore: Any? = intentExtra!!.getSerializable("store")
                if (tempStore is StoreBean) {
                    store = tempStore
                }
                if (repairBean is RepairItem) {
                    repairItem = repairBean
                }
            }
        }
    }

    override fun getPanelInfo(): PanelInfo {
        return PanelInfo.ID_ORDER_SERVICE_CONFIRM
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Inflated with no parent, then set as the content view. The synthetic view references
        // used below resolve against this root.
        databinding = DataBindingUtil.inflate(layoutInflater, R.layout.activity_order_service_confirm, null, false)
        setContentView(databinding.root)
        initView()
        initData()
    }


    private fun initView() {
        setHeaderTitle("订单确认")
        submit_btn.setOnClickListener {
            // When LoginUtil.isGotoLogin() returns true, the click stops here with no validation
            // and no upload.
            if (LoginUtil.isGotoLogin()) {
                return@setOnClickListener
            }
            if (TextUtils.isEmpty(contact_name.text.toString())) {
                toast("请输入联系人")
                return@setOnClickListener
            }
            if (TextUtils.isEmpty(conntact_phone.text.toString())) {
                toast("请输入联系电话")
                return@setOnClickListener
            }
            // date_tv is filled only by onActivityResult, so this check fails until a date has
            // been picked.
            if (TextUtils.isEmpty(date_tv.text)) {
                toast("请选择预约时间")
                return@setOnClickListener
            }
            // The dialog stays up through the upload and the request. Only the dialog branch of
            // orderServiceMake hides it explicitly.
            showLoadingDialog()
            var imageList: ArrayList<ImageItem> = arrayListOf()
            // Each fault image becomes an ImageItem whose path is the image URL. Height and width
            // are copied only when they are present.
            if(repairItem != null && repairItem!!.faultImgs != null){
                for(info in repairItem!!.faultImgs!!){
                    var item = ImageItem()
                    item.path = info.imageUrl
                    if(info.height != null){
                        item.height = info.height!!.toInt()
                    }
                    if(info.width != null){
                        item.width = info.width!!.toInt()
                    }
                    imageList.add(item)
                }
            }
            // Completion arrives in the onUpdateSuccess override set up in initData, which then
            // calls orderServiceMake.
            photoP.photoPaths = imageList
            photoP.startUpload()
        }

        contact_helper.setOnClickListener { contactHelper(activity!!) }
        reservation_layout.setOnClickListener {
            selectDateActivity()
        }
    }


    private fun orderServiceMake() {
        // version and orderType are fixed at "2". The other fields come from the store, the repair
        // item, the intent extras and the current text of the contact and date views.
        CommonRequest<OrderResp>().request(RequestApiInfo.ORDER_SELECT_MAKE, hashMapOf<String, String>().apply {
            put("version", "2")
            put("orderType", "2")
            putStr("store", store?.id)
            putStr("faultDesc", repairItem?.desc)
            // updatedImages is what the upload produced, so this method must only run after
            // onUpdateSuccess.
            putStr("faultImgs", JSON.toJSONString(photoP.updatedImages))
            putStr("carId", intentExtra?.getString("car_id"))
            putStr("chejia", intentExtra?.getString("frame_code"))
            putStr("weixiuTravel", intentExtra?.getString("distance_num"))
            putStr("name", contact_name.text.toString())
            putStr("phone", conntact_phone.text.toString())
            putStr("time", date_tv.text.toString())
            putStr("repairServiceId", intentExtra?.getString("scene_id"))
        }, context = this) { resp ->
            if (resp != null) {
                // Bundle.getInt returns 0 for a missing key, so only an explicit 1 takes the
                // order-detail path. Any other value shows the notice dialog.
                if (intentExtra != null && intentExtra!!.getInt("allowUserChooseStore") == 1) {
                    PanelManager.instance.switchPanel(PanelInfo.ID_ORDER_DETAIL, Bundle().apply {
                        putBoolean("BOOLEAN", true)
                        putID(resp.orderId)  //订单号变量
                    })

                    // FINISH_LAST_PAGE tells the caller to close too. OrderServicesActivity, for
                    // example, finishes itself and forwards the same code when it receives it.
                    setResult(ResultCode.FINISH_LAST_PAGE.code)
                    finish()
                } else {
                    hideLoadingDialog()
                    DialogUtil.showCenterDialog(this, "提示", "您已预约成功，云驰后台将根据您填写的情况及需求为您匹配最合适的门店，匹配完成后将有短信通知您，届时请注意查收，谢谢", "", -1, "确认", -1, Gravity.CENTER, object : DialogUtil.DialogOnclick {
                        override fun click(dialog: DialogPlus?, has: Boolean) {
                            dialog?.dismiss()
                            setResult(ResultCode.FINISH_LAST_PAGE.code)
                            finish()
                        }
                    }, false)
                }
            }
        }
    }


    private fun initData() {
        // An anonymous subclass, so that a finished upload leads straight into the order request.
        photoP = object : PhotoP(this@OrderServiceConfirmActivity) {
            override fun onUpdateSuccess() {
                super.onUpdateSuccess()
                orderServiceMake()
            }
        }
        databinding.repairItem = repairItem
        databinding.store = store
        conntact_phone.setText(LoginUtil.getUser()?.account)
        contact_name.setText(LoginUtil.getContactName())
        fault_auto_fit.setAdapter(object : LabelListAdapter<ImageListBean, AutoFitImageVH>(LayoutInflater.from(this@OrderServiceConfirmActivity)) {
            override fun getVH(mInflater: LayoutInflater): AutoFitImageVH {
                return AutoFitImageVH(mInflater)
            }

        })
        // One entry per fault image, each holding the full list and its own index. For example,
        // three images give (list,0), (list,1) and (list,2).
        var imgList: MutableList<ImageListBean> = arrayListOf()
        if (repairItem != null && repairItem!!.faultImgs != null) {
            var i = 0
            for (imgUrl in repairItem!!.faultImgs!!) {
                imgList.add(ImageListBean(repairItem!!.faultImgs!!, i++))
            }
        }
        fault_auto_fit.setData(imgList)
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The picker returns the chosen time in the "string" extra. A result with no data leaves
        // the previous time unchanged.
        if (requestCode == RequestCodeNew.SELECT_DATE.code && data != null) {
            date_tv.text = data.getStringExtra("string")
        }
    }

    /**
     * A non-empty name is saved so that initData prefills it through LoginUtil.getContactName()
     * next time. An empty field leaves the saved name untouched.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (!TextUtils.isEmpty(contact_name.text.toString())) {
            LoginUtil.setContactName(contact_name.text.toString())
        }
    }

}
