package com.sylaza.driver.companion.ui.activity.user

import android.os.Bundle
import com.sylaza.driver.companion.R
import com.sylaza.driver.companion.base.TitleBaseActivity
import com.sylaza.driver.companion.common.panel.PanelInfo

class PointsActivity : TitleBaseActivity() {

    /**
     * Identifies this screen to the base title activity as the points panel.
     */
    override fun getPanelInfo(): PanelInfo {
        return PanelInfo.ID_POINTS
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_points)
    }

}
