/*
 * Shows one coupon's details, bound from the bean carried by the launching intent, and routes the
 * ok button by the default car's state and the coupon's scene. A click does nothing unless the
 * coupon exists and showBtn is set. It then stops if isGotoAddCar is true and opens the brand list
 * when upkeep contents or the car are missing. Otherwise it opens the plan panel for maintenance,
 * or the order service panel, awaiting a result, for repair.
 */
package com.sylaza.driver.companion.ui.activity.pay

import com.sylaza.driver.companion.utils.findViewById
import android.databinding.DataBindingUtil
import android.os.Bundle
import android.widget.TextView

import com.sylaza.driver.companion.R
import com.sylaza.driver.companion.base.TitleBaseActivity
import com.sylaza.driver.companion.bean.CouponBean
import com.sylaza.driver.companion.bean.CouponScene
import com.sylaza.driver.companion.common.panel.PanelInfo
import com.sylaza.driver.companion.common.panel.PanelManager
import com.sylaza.driver.companion.databinding.ActivityCouponDetailBinding
import com.sylaza.driver.companion.field.RequestCodeNew
import com.sylaza.driver.companion.net.resp.BannerResp
import com.sylaza.driver.companion.utils.DefaultCar
import com.sylaza.driver.companion.utils.getBean

class CouponDetailActivity : TitleBaseActivity() {

    override fun getPanelID(): Int = PanelInfo.ID_COUPON_DETAIL.ordinal

    public lateinit var databinding: ActivityCouponDetailBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Inflated with no parent and not attached, then installed by setContentView below. The
        // binding must exist before coupon is assigned to it.
        databinding = DataBindingUtil.inflate(
            layoutInflater,
            R.layout.activity_coupon_detail,
            null,
            false
        )
        setHeaderTitle("详情")
        setContentView(databinding.root)
        // Without an intent, coupon stays null and the click handler below does nothing.
        if (intent != null) {
            databinding.coupon = intent.getBean() as CouponBean?
        }
        findViewById<TextView>(R.id.ok_tv).setOnClickListener {
            databinding.coupon?.apply {
                if (showBtn) {
                    DefaultCar().getInstance().apply {
                        if (isGotoAddCar) return@apply

                        if (upkeepContents == null || carBean == null) {
                            PanelManager.getInstance().switchPanel(PanelInfo.ID_BRAND_LIST)
                            return@apply
                        }

                        // Scene is compared with enum ordinals, so it must hold the int position
                        // of a CouponScene value. Any other number leads to no navigation.
                        when(databinding.coupon!!.scene){
                            CouponScene.MAINTAIN.ordinal ->{
                                PanelManager.getInstance().apply {
                                    switchPanel(PanelInfo.ID_PLAN, Bundle().apply {
                                        // The plan panel receives a fresh BannerResp, filled from
                                        // the default car, under the key bean.
                                        putSerializable("bean", BannerResp().apply {
                                            upkeepContents = DefaultCar().getInstance().upkeepContents
                                            car = DefaultCar().getInstance().carBean
                                        })
                                    })
                                }
                            }
                            CouponScene.REPAIR.ordinal ->{
                                PanelManager.getInstance().apply {
                                    switchPanelForResult(PanelInfo.ID_ORDER_SERVICE, RequestCodeNew.WAIT_FISISH.code, Bundle().apply {
                                        putString("scene_id", databinding.coupon!!.weixiuId.toString())
                                    })
                                }
                            }
                        }

                    }
                }
            }
        }

    }
}
