/*
 * Shows a fixed image screen for the ID_ORDER_BAOYANG panel. It inflates its layout, then loads
 * the baozhang drawable as a bitmap into the layout's single image view.
 */
package com.sylaza.driver.companion.ui.activity.order

import com.sylaza.driver.companion.utils.findViewById
import android.os.Bundle
import android.widget.ImageView
import com.sylaza.driver.companion.R
import com.sylaza.driver.companion.base.TitleBaseActivity
import com.sylaza.driver.companion.common.panel.PanelInfo
import com.sylaza.util.ImageUtils

class BaoYangActivity : TitleBaseActivity() {

    override fun getPanelInfo(): PanelInfo {
        return PanelInfo.ID_ORDER_BAOYANG
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_order_baoyang)

        val baozhang = findViewById<ImageView>(R.id.image_view)
        // The load goes through the shared helper and finishes asynchronously, so onCreate returns
        // before the image is on screen.
        ImageUtils.getGlide().load(R.drawable.baozhang).asBitmap()
                .into(baozhang)
    }

}
