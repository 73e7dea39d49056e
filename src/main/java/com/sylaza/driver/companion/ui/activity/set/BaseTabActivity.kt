/*
 * Shows a tabbed screen inside a titled panel. initIntent reads a TabFragmentBean from the "bean"
 * extra, and onCreate then sets the header from it and attaches a BaseTabFragment built from it
 * into R.id.xing_content. Later, a REFRESH result code tells that fragment to refresh its
 * selection.
 */
package com.sylaza.driver.companion.ui.activity.set

import android.content.Intent
import android.os.Bundle

import com.sylaza.driver.companion.R
import com.sylaza.driver.companion.base.TitleBaseActivity
import com.sylaza.driver.companion.bean.TabFragmentBean
import com.sylaza.driver.companion.common.panel.PanelInfo
import com.sylaza.driver.companion.field.ResultCode
import com.sylaza.driver.companion.ui.activity.base.BaseTabFragment

class BaseTabActivity : TitleBaseActivity() {
    override fun getPanelInfo(): PanelInfo {
        return PanelInfo.ID_BASE_TAB
    }

    var tabFragmentBean: TabFragmentBean? = null

    lateinit var baseTabFragment: BaseTabFragment

    override fun initIntent() {
        super.initIntent()
        if (intent.extras != null) {
            // Anything under "bean" that is not a TabFragmentBean is ignored, and tabFragmentBean
            // stays null.
            val data = intent.extras!!.getSerializable("bean")
            if (data is TabFragmentBean) {
                tabFragmentBean = data
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // With no bean, no fragment is attached and the header title is left unchanged.
        if (tabFragmentBean != null) {
            if (tabFragmentBean!!.title != null) {
                setHeaderTitle(tabFragmentBean!!.title)
            }
            baseTabFragment = BaseTabFragment.newInstance(tabFragmentBean!!)
            setFragment(R.id.xing_content, baseTabFragment)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Only the REFRESH code calls refreshSelect; every other result code is handled by the
        // superclass alone.
        if (resultCode == ResultCode.REFRESH.code) {
            baseTabFragment.refreshSelect()
        }
    }
}
