/*
 * Shows a car-selection header with a brand logo, a brand name, a prompt for the next missing
 * choice and an optional right-side text. Each constructor inflates the same layout into this
 * frame. setData or setBrand then fills the child views from a SelectCarTitleBean, looking up each
 * child by id on every call.
 */
package com.sylaza.driver.companion.ui.views

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.sylaza.driver.companion.R
import com.sylaza.driver.companion.bean.SelectCarTitleBean
import com.sylaza.util.createView
import com.sylaza.util.gone
import com.sylaza.util.loadImage
import com.sylaza.util.setAdjustText
import com.sylaza.util.visible
import java.io.Serializable

/**
 * 选择车辆标题的View
 */

class SelectCarTitleView : FrameLayout {
    constructor(context: Context) : super(context) {
        addView(createView(this, R.layout.view_select_car_title))
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        addView(createView(this, R.layout.view_select_car_title))
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        addView(createView(this, R.layout.view_select_car_title))
    }

    /**
     * Ignores any object that is not a SelectCarTitleBean and leaves the views as they were.
     */
    fun setData(serializable: Serializable) {
        if (serializable is SelectCarTitleBean) {
            setBrand(serializable)
        }
    }

    fun setBrand(selectCarTitleBean: SelectCarTitleBean) {
        findViewById<ImageView>(R.id.brand_icon).loadImage(selectCarTitleBean.logo)
        findViewById<TextView>(R.id.brand_name).text = selectCarTitleBean.leftText
        findViewById<TextView>(R.id.tag_tv).text = getTagStr(selectCarTitleBean)
        // When rightText is null or empty, selected_tv is set to gone so it takes no space; a
        // later call with text shows it again.
        if (!TextUtils.isEmpty(selectCarTitleBean.rightText)) {
            findViewById<TextView>(R.id.selected_tv).setAdjustText(selectCarTitleBean.rightText)
            findViewById<TextView>(R.id.selected_tv).visible()
        } else {
            findViewById<TextView>(R.id.selected_tv).gone()
        }
    }

    /**
     * Checks the ids in a fixed order and returns the prompt for the first empty one. For example,
     * clazzId set with yearId and displacementId both empty gives the year prompt. When all three
     * are set, the tag text is empty.
     */
    fun getTagStr( brandBean: SelectCarTitleBean ): String {
        if (TextUtils.isEmpty(brandBean.clazzId)) {
            return "请选择型号"
        } else if (TextUtils.isEmpty(brandBean.yearId)) {
            return "请选择年款"
        } else if (TextUtils.isEmpty(brandBean.displacementId)) {
            return "请选择发动机排量"
        }
        return ""
    }
}
