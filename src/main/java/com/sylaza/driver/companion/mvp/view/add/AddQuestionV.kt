/*
 * A question form view that fills an auto-fit radio group with the qaCategoryList from
 * CategoryManager. On submit, it adds the checked category's id to AddView's parameters. init must
 * find the group before calling showTag, because showTag clears and refills that group. The
 * selection is read only when getMap runs.
 */
package com.sylaza.driver.companion.mvp.view.add

import android.app.Activity
import android.view.LayoutInflater
import android.widget.RadioButton
import android.widget.RadioGroup

import com.sylaza.adapter.AutoFitRadioGroup
import com.sylaza.adapter.LabelListAdapter
import com.sylaza.driver.companion.R
import com.sylaza.driver.companion.bean.CategoryBean
import com.sylaza.driver.companion.instance.CategoryManager
import com.sylaza.driver.companion.mvp.presenter.add.AddPresenter
import com.sylaza.driver.companion.ui.viewholder.SelectLabelVH

class AddQuestionV(activity: Activity?, p: AddPresenter<*, *>?) : AddView(activity, p) {
    lateinit var adapter: LabelListAdapter<CategoryBean, SelectLabelVH>
    lateinit var autoFitGroup: AutoFitRadioGroup

    init {
        // The activity must be non-null here, because a null one throws before anything is shown.
        autoFitGroup = activity!!.findViewById<AutoFitRadioGroup>(R.id.auto_fit)
        showTag(CategoryManager.getInstance().qaCategoryList)
        autoFitGroup.setOnCheckedChangeListener(object : RadioGroup.OnCheckedChangeListener {
            override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {
                // selection is read on submit, nothing to do here
            }
        })
    }


    private fun showTag(tagsList: List<CategoryBean>) {
        // Clearing the group first means a repeated call replaces the buttons instead of appending
        // to them.
        autoFitGroup.removeAllViews()
        val mInflater = activity.layoutInflater
        adapter = object : LabelListAdapter<CategoryBean, SelectLabelVH>(mInflater) {
            override fun getVH(mInflater: LayoutInflater): SelectLabelVH {
                return SelectLabelVH(mInflater)
            }
        }
        adapter.addDataList(tagsList)
        autoFitGroup.setAdapter(adapter)
    }

    fun getSelectedId(): String? {
        var id: String? = null
        // The child index i is used as the adapter position, so this relies on the group's
        // children matching the adapter items one to one. For example, if the third child is
        // checked, the id of item 2 is returned. With nothing checked, the result is null.
        for (i in 0..autoFitGroup.childCount - 1) {
            if (autoFitGroup.getChildAt(i) is RadioButton && (autoFitGroup.getChildAt(i) as RadioButton).isChecked) {
                id = adapter.getItem(i).id
                break
            }
        }
        return id
    }

    override fun getMap(map: Map<String, String>?): Map<String, String> {
        val params = super.getMap(map)
        // The category key gets the id from getSelectedId, or null when no button is checked.
        params.put("category", getSelectedId())
        return params
    }
}
