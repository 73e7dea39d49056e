/*
 * An answer form view that adds only a label adapter to AddView. The adapter is lateinit, so
 * reading it before it is assigned throws.
 */
package com.sylaza.driver.companion.mvp.view.add

import android.app.Activity

import com.sylaza.adapter.LabelListAdapter
import com.sylaza.driver.companion.bean.CategoryBean
import com.sylaza.driver.companion.mvp.presenter.add.AddPresenter
import com.sylaza.driver.companion.ui.viewholder.SelectLabelVH

class AddAnswerV(activity: Activity?, p: AddPresenter<*, *>?) : AddView(activity, p) {
    lateinit var adapter: LabelListAdapter<CategoryBean, SelectLabelVH>
}
