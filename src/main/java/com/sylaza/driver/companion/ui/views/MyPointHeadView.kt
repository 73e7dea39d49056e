/*
 * Shows the user's point total and offers a button that opens the coupon exchange list. Each
 * constructor inflates item_point_header, wires point_buy, then calls refresh, which requests
 * TOTAL_POINT and writes the result into total_point_tv. When the exchange screen returns,
 * PointsActivity calls onActivityResult, which shows the total carried back under "total_points".
 * All three constructors repeat the same setup, so a change to it must be made in every one of
 * them.
 */
package com.sylaza.driver.companion.ui.views

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.util.AttributeSet
import android.widget.FrameLayout
import com.sylaza.driver.companion.App
import com.sylaza.driver.companion.R
import com.sylaza.driver.companion.bean.CommonListBean
import com.sylaza.driver.companion.field.RequestCodeNew
import com.sylaza.driver.companion.net.CommonRequest
import com.sylaza.driver.companion.net.RequestApiInfo
import com.sylaza.driver.companion.net.resp.TotalPointResp
import com.sylaza.driver.companion.ui.activity.base.startCommonList
import com.sylaza.driver.companion.ui.viewholder.VHType
import com.sylaza.util.adjustTvTextSize
import com.sylaza.util.createView
import com.sylaza.util.dpToPx
import kotlinx.android.synthetic.main.item_point_header.view.*

class MyPointHeadView : FrameLayout {
    // Constructor used when the view is created in code.
    constructor(context: Context) : super(context) {
        addView(createView(R.layout.item_point_header))
        point_buy.setOnClickListener {
            // While the text is empty, for example before refresh succeeds, a tap does nothing.
            // The text is parsed with toInt below, so it must hold a plain integer.
            if (!TextUtils.isEmpty(total_point_tv.text)) {
                // Describes the list to open: the EXCHANGE_COUPON_LIST request, rows of type
                // VH_COUPON_GRID, and two columns through spanCount.
                val couponReq = CommonListBean(
                        "会员优惠券",
                        null,
                        apiInfo = RequestApiInfo.EXCHANGE_COUPON_LIST,
                        vhTypes = arrayOf(VHType.VH_COUPON_GRID)).apply {
                    // The main_left_right dimension comes back as a float in pixels, and toInt
                    // truncates it. The same value pads all four sides, with a 10dp gap between
                    // items.
                    dividerHeight = dpToPx(10)
                    paddingTop =
                            App.getContext().resources.getDimension(R.dimen.main_left_right).toInt()
                    paddingBottom =
                            App.getContext().resources.getDimension(R.dimen.main_left_right).toInt()
                    paddingLeft = App.getContext().resources.getDimension(R.dimen.main_left_right).toInt()
                    paddingRight =
                            App.getContext().resources.getDimension(R.dimen.main_left_right).toInt()
                    spanCount = 2
                    // This is a color resource id, not a resolved color value.
                    backgroundColor = android.R.color.white
                }
                // PointsActivity matches this code to send the result back to this view.
                val requestCode = RequestCodeNew.EXCHANGE.code
                val args = Bundle()
                // The current total travels under "total_points", the same key onActivityResult
                // reads from the result.
                args.putInt("total_points", total_point_tv.text.toString().toInt())
                startCommonList(couponReq, requestCode, args)
            }
        }
        refresh()
    }

    // Constructor used for XML inflation; its setup matches the other two.
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        addView(createView(R.layout.item_point_header))
        point_buy.setOnClickListener {
            if (!TextUtils.isEmpty(total_point_tv.text)) {
                val couponReq = CommonListBean(
                        "会员优惠券",
                        null,
                        apiInfo = RequestApiInfo.EXCHANGE_COUPON_LIST,
                        vhTypes = arrayOf(VHType.VH_COUPON_GRID)).apply {
                    dividerHeight = dpToPx(10)
                    paddingTop =
                            App.getContext().resources.getDimension(R.dimen.main_left_right).toInt()
                    paddingBottom =
                            App.getContext().resources.getDimension(R.dimen.main_left_right).toInt()
                    paddingLeft = App.getContext().resources.getDimension(R.dimen.main_left_right).toInt()
                    paddingRight =
                            App.getContext().resources.getDimension(R.dimen.main_left_right).toInt()
                    spanCount = 2
                    backgroundColor = android.R.color.white
                }
                val requestCode = RequestCodeNew.EXCHANGE.code
                val args = Bundle()
                args.putInt("total_points", total_point_tv.text.toString().toInt())
                startCommonList(couponReq, requestCode, args)
            }
        }
        refresh()
    }

    // Constructor with a style attribute; its setup matches the other two.
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int)
            : super(context, attrs, defStyleAttr) {
        addView(createView(R.layout.item_point_header))
        point_buy.setOnClickListener {
            if (!TextUtils.isEmpty(total_point_tv.text)) {
                val couponReq = CommonListBean(
                        "会员优惠券",
                        null,
                        apiInfo = RequestApiInfo.EXCHANGE_COUPON_LIST,
                        vhTypes = arrayOf(VHType.VH_COUPON_GRID)).apply {
                    dividerHeight = dpToPx(10)
                    paddingTop =
                            App.getContext().resources.getDimension(R.dimen.main_left_right).toInt()
                    paddingBottom =
                            App.getContext().resources.getDimension(R.dimen.main_left_right).toInt()
                    paddingLeft = App.getContext().resources.getDimension(R.dimen.main_left_right).toInt()
                    paddingRight =
                            App.getContext().resources.getDimension(R.dimen.main_left_right).toInt()
                    spanCount = 2
                    backgroundColor = android.R.color.white
                }
                val requestCode = RequestCodeNew.EXCHANGE.code
                val args = Bundle()
                args.putInt("total_points", total_point_tv.text.toString().toInt())
                startCommonList(couponReq, requestCode, args)
            }
        }
        refresh()
    }

    // On success, the fetched point value is shown. A null result leaves the previous text
    // unchanged.
    fun refresh() {
        object : CommonRequest<TotalPointResp>(context, RequestApiInfo.TOTAL_POINT, null, false) {
            override fun onSuccess(result: TotalPointResp?) {
                result?.apply {
                    // The text size is set for the new string within a 70dp bound before the text
                    // itself is set.
                    total_point_tv.adjustTvTextSize(dpToPx(70), result.point.toString())
                    total_point_tv.text = result.point.toString()
                }
            }
        }
    }

    // A null intent is ignored. Bundle.getInt returns 0 when the key is missing, and negative
    // values are skipped. For example, a returned 120 shows "120", while -1 keeps the current
    // text.
    fun onActivityResult(data: Intent?) {
        data?.apply {
            val point = extras!!.getInt("total_points")
            if (point >= 0) {
                total_point_tv.adjustTvTextSize(dpToPx(70), point.toString())
                total_point_tv.text = point.toString()
            }
        }
    }

}
