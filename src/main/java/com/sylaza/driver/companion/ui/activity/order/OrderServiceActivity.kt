/*
 * Collects a service-booking request: the car, mileage, a problem description and optional fault
 * photos. It then hands them to the next panel. The scene id comes from the launching intent. The
 * car, starting from the login default, and the photo grid are updated from results returned by
 * the car list and the photo picker. On submit, the detail request's allowUserChooseStore value
 * picks the next panel: store selection or confirmation. A FINISH_LAST_PAGE result closes this
 * screen and passes the same code back to its caller.
 */
package com.sylaza.driver.companion.ui.activity.order

import android.content.Intent
import android.databinding.DataBindingUtil
import android.os.Bundle
import android.text.TextUtils
import android.view.View

import com.sylaza.bean.ImageInfoBean
import com.sylaza.driver.companion.R
import com.sylaza.driver.companion.base.TitleBaseActivity
import com.sylaza.driver.companion.bean.CarBean
import com.sylaza.driver.companion.bean.CommonListBean
import com.sylaza.driver.companion.bean.RepairItem
import com.sylaza.driver.companion.common.panel.PanelInfo
import com.sylaza.driver.companion.common.panel.PanelManager
import com.sylaza.driver.companion.databinding.ActivityOrderServiceBinding
import com.sylaza.driver.companion.field.RequestCodeNew
import com.sylaza.driver.companion.field.ResultCode
import com.sylaza.driver.companion.mvp.presenter.PhotoP
import com.sylaza.driver.companion.net.RequestApiInfo
import com.sylaza.driver.companion.net.interfaces.IReqHandler
import com.sylaza.driver.companion.net.resp.OrderServiceResp
import com.sylaza.driver.companion.net.resp.RedPointResp
import com.sylaza.driver.companion.ui.activity.base.startCommonList
import com.sylaza.driver.companion.ui.viewholder.VHType
import com.sylaza.driver.companion.utils.CommonRequest
import com.sylaza.driver.companion.utils.LoginUtil
import com.sylaza.driver.companion.utils.contactHelper
import com.sylaza.driver.companion.utils.getBean
import com.sylaza.driver.companion.utils.putBean
import com.sylaza.ninePhotoLayout.BGASortableNinePhotoLayout
import com.sylaza.util.ToastUtil
import com.sylaza.util.dpToPx
import com.sylaza.util.putStr
import com.sylaza.util.visible
import com.lzy.imagepicker.bean.ImageItem
import kotlinx.android.synthetic.main.activity_order_service.*

import java.util.ArrayList
import java.util.HashMap

class OrderServiceActivity : TitleBaseActivity() {
    lateinit var databinding: ActivityOrderServiceBinding
    var id: String? = null

    /**
     * The id is taken from an OrderServiceBean when the extras hold one; otherwise it falls back
     * to the plain "scene_id" string extra, so either kind of launch fills it.
     */
    override fun initIntent() {
        super.initIntent()
        val bean = intent?.extras?.getBean()
        if (bean is OrderServiceBean) {
            this.id = bean.id
        } else {
            this.id = intent?.extras?.getString("scene_id")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        databinding =
            DataBindingUtil.inflate(layoutInflater, R.layout.activity_order_service, null, false)
        setContentView(databinding.root)
        setHeaderTitle("预约详情")
        // The header's right text opens the shared car list, and the pick comes back through
        // onActivityResult under SELECT_CAR.
        mTitleHeaderBar.rightTextView.apply {
            visible()
            text = "更换车辆"
            setOnClickListener {
                startCommonList(
                    CommonListBean("更换车辆", null, RequestApiInfo.MY_CAR_LIST, arrayOf(VHType.VH_SELECT_CAR))
                        .apply {
                            dividerHeight = 10.dpToPx()
                        }, RequestCodeNew.SELECT_CAR.code
                )
            }
        }

        // Starts from the login's default car, which may be null; submit refuses to continue until
        // a car is set.
        databinding.car = LoginUtil.defaultCar

        //选择图片九宫格布局
        snpl_moment_add_photos.init(this)
        snpl_moment_add_photos.visibility = View.VISIBLE
        snpl_moment_add_photos.setDelegate(object : BGASortableNinePhotoLayout.Delegate {
            override fun onClickNinePhotoItem(
                sortableNinePhotoLayout: BGASortableNinePhotoLayout?,
                view: View?,
                position: Int,
                model: ImageItem?,
                models: ArrayList<ImageItem>?
            ) {

            }

            // The picker receives the grid's current items so earlier picks can be kept. Its
            // result replaces the grid data wholesale in onActivityResult.
            override fun onClickAddNinePhotoItem(
                sortableNinePhotoLayout: BGASortableNinePhotoLayout?,
                view: View?,
                position: Int,
                models: ArrayList<ImageItem>?
            ) {
                PhotoP.startSelectPhoto(
                    this@OrderServiceActivity,
                    PhotoP.PhotoType.ADD_PURCHASE,
                    RequestCodeNew.SELECT_PHOTOS.code, snpl_moment_add_photos.data
                )
            }

            override fun onClickDeleteNinePhotoItem(
                sortableNinePhotoLayout: BGASortableNinePhotoLayout?,
                view: View?,
                position: Int,
                model: ImageItem?,
                models: ArrayList<ImageItem>?
            ) {
                snpl_moment_add_photos.removeItem(position)
            }

        })


        // The checks run in a fixed order: mileage, then description, then car. Only the first
        // failure is shown, and the request is sent only when all three pass.
        submit_btn.setOnClickListener {
            if (TextUtils.isEmpty(distance_num_et.text)) {
                ToastUtil.toastShow("公里数不能为空")
                return@setOnClickListener
            }
            if (TextUtils.isEmpty(order_service_desc_et.text)) {
                ToastUtil.toastShow("问题需求描述不能为空")
                return@setOnClickListener
            }
            if (databinding.car == null) {
                ToastUtil.toastShow("请选择车辆")
                return@setOnClickListener
            }
            // Each picked image becomes an ImageInfoBean that keeps its local path and dimensions
            // as doubles. An empty grid gives an empty list.
            val list = ArrayList<ImageInfoBean>()
            snpl_moment_add_photos.data.forEach {
                list.add(
                    ImageInfoBean().apply {
                        imageUrl = it.path
                        height = it.height.toDouble()
                        width = it.width.toDouble()
                    }
                )
            }
            // The service detail is fetched again by id, and its allowUserChooseStore value
            // decides in goNext which panel comes next. A null response gives null, which leads to
            // the confirmation panel.
            CommonRequest<OrderServiceResp>().request(
                RequestApiInfo.ORDER_SERVICE_DETAIL,
                HashMap<String, String>().apply {
                    putStr("id", id)
                }) {
                goNext(list, it?.repairService?.allowUserChooseStore)
            }

            // The red-point refresh starts alongside the detail request without waiting for it.
            // Errors are ignored, and a success just stores the result on LoginUtil.
            LoginUtil.refreshRedPoint(object : IReqHandler<RedPointResp> {
                override fun onRequestError(code: Int, message: String?) {
                }

                override fun onRequestSuccess(result: RedPointResp?) {
                    LoginUtil.redPointResp = result
                }
            })
        }

        contact_helper.setOnClickListener {
            contactHelper()
        }

    }


    /**
     * The form values are packed into one bundle, with the description and images wrapped in a
     * RepairItem. The non-null assertion on car depends on the submit check having passed.
     */
    private fun goNext(list: ArrayList<ImageInfoBean>, allow: Int?) {
        val bundle = Bundle()
        bundle.putString("frame_code", frame_code_et.text.toString())
        bundle.putString("distance_num", distance_num_et.text.toString())
        bundle.putString("car_id", databinding.car!!.id)
        bundle.putString("scene_id", id)
        bundle.putBean(RepairItem().apply {
            desc = order_service_desc_et.text.toString()
            faultImgs = list
        })
        // Only the value 1 leads to store selection, with type 1. Null, 0 or any other value, for
        // example 2, goes to the confirmation panel with allowUserChooseStore forced to 0.
        if (allow != null && allow == 1) {
            PanelManager.getInstance()
                .switchPanelForResult(PanelInfo.ID_SELECT_STORE, RequestCodeNew.WAIT_FISISH.code,
                    bundle.apply {
                        putInt("type", 1)
                        putInt("allowUserChooseStore", allow)
                    })
        } else {
            PanelManager.getInstance()
                .switchPanelForResult(
                    PanelInfo.ID_ORDER_SERVICE_CONFIRM, RequestCodeNew.WAIT_FISISH.code,
                    bundle.apply {
                        putInt("allowUserChooseStore", 0)
                    })
        }
    }

    override fun getPanelInfo(): PanelInfo {
        return PanelInfo.ID_ORDER_SERVICE
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The car branch tests the result code, not the request code. A CarBean found under "bean"
        // replaces the bound car, and anything else leaves it unchanged.
        if (resultCode == RequestCodeNew.SELECT_CAR.code) {
            if (data != null && data.extras != null) {
                val bean = data.extras?.getSerializable("bean")
                if (bean is CarBean) {
                    databinding.car = bean
                }
            }
            return
        } else if (requestCode == RequestCodeNew.SELECT_PHOTOS.code) {
            if (data != null && data.extras != null) {
                snpl_moment_add_photos.data =
                    data.getSerializableExtra("extra_result_items") as ArrayList<ImageItem>
            }
            return
        } else if (resultCode == ResultCode.FINISH_LAST_PAGE.code) {
            setResult(ResultCode.FINISH_LAST_PAGE.code)
            finish()
            return

        }
    }

}
