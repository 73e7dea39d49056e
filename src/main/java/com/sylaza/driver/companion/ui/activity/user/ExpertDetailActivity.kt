/*
 * Displays one expert's profile. onCreate inflates the layout and reads a bean from the intent
 * extras with getBean. When that bean is a UserBean, its icon is loaded into the image view, its
 * nick, tag and desc fill the three text views, and the nick also becomes the header title.
 */
package com.sylaza.driver.companion.ui.activity.user

import com.sylaza.driver.companion.utils.findViewById
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView

import com.sylaza.driver.companion.R
import com.sylaza.driver.companion.base.TitleBaseActivity
import com.sylaza.driver.companion.bean.UserBean
import com.sylaza.driver.companion.common.panel.PanelInfo
import com.sylaza.driver.companion.utils.getBean
import com.sylaza.util.loadImage

class ExpertDetailActivity : TitleBaseActivity() {
    override fun getPanelInfo(): PanelInfo {
        return PanelInfo.ID_EXPERT_DETAIL
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_expert_detail)

        if (intent.extras != null) {
            val data = intent.extras!!.getBean()

            // Missing extras, or a bean of any other type, leave the layout's default content and
            // header untouched.
            if (data is UserBean) {
                findViewById<ImageView>(R.id.icon).loadImage(data.icon)

                findViewById<TextView>(R.id.name).text = data.nick
                findViewById<TextView>(R.id.tag_tv).text = data.tag
                findViewById<TextView>(R.id.desc).text = data.desc

                setHeaderTitle(data.nick)
            }
        }
    }
}
