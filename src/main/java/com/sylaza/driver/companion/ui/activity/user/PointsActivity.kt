/*
 * Shows the points screen. It reports ID_POINTS as its panel and inflates activity_points. When
 * the coupon exchange list closes, it passes the returned intent to the header view so the header
 * can show the updated total.
 */
package com.sylaza.driver.companion.ui.activity.user

import android.content.Intent
import android.os.Bundle
import com.sylaza.driver.companion.R
import com.sylaza.driver.companion.base.TitleBaseActivity
import com.sylaza.driver.companion.common.panel.PanelInfo
import com.sylaza.driver.companion.field.RequestCodeNew
import com.sylaza.driver.companion.ui.views.MyPointHeadView

class PointsActivity : TitleBaseActivity() {

    override fun getPanelInfo(): PanelInfo {
        return PanelInfo.ID_POINTS
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_points)
    }

    // The coupon exchange list answers with the new total, which the header shows.
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only results for the EXCHANGE request code are forwarded, and the cast needs the
        // point_head_view id to be a MyPointHeadView in activity_points.
        if (requestCode == RequestCodeNew.EXCHANGE.code) {
            (findViewById(R.id.point_head_view) as MyPointHeadView).onActivityResult(data)
        }
    }

}
