/*
 * Displays one upkeep item as a radio button in a dialog list and keeps the item's isSelected in
 * step with the button, letting a second tap clear a checked radio.
 */
package com.sylaza.driver.companion.ui.viewholder

import android.view.LayoutInflater
import android.view.View
import android.widget.CompoundButton
import android.widget.RadioButton
import com.sylaza.adapter.ViewHolder
import com.sylaza.driver.companion.R
import com.sylaza.driver.companion.bean.UpkeepContentBean

class PlanDialogVH : ViewHolder<UpkeepContentBean> {

    constructor(inflater: LayoutInflater):super(inflater, R.layout.item_plan_dialog){

        itemView.findViewById<RadioButton>(R.id.radio).setOnCheckedChangeListener(object :CompoundButton.OnCheckedChangeListener{
            override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
                if(data!=null){
                    // Records that this tap already changed the state, so the click handler that
                    // runs afterward does not undo it.
                    clickByUser=true
                    data!!.isSelected=isChecked

                }

            }
        })
        itemView.findViewById<RadioButton>(R.id.radio).setOnClickListener(object : View.OnClickListener{
            override fun onClick(view: View?) {
                // A RadioButton does not uncheck itself when tapped while checked, so no change
                // event sets the flag. The radio is cleared by hand here, which fires the change
                // listener and sets isSelected to false.
                if(data!=null&&data!!.isSelected&&!clickByUser){
                    itemView.findViewById<RadioButton>(R.id.radio).isChecked=false

                }
                if(clickByUser)clickByUser=false

            }

        })
    }
    var clickByUser =false
    override fun setData(data: UpkeepContentBean, position: Int) {
        super.setData(data, position)
        itemView.findViewById<RadioButton>(R.id.radio).text = data.name

    }

    override fun onTagClick(d: UpkeepContentBean?) {
    }

    fun isSelected(): Boolean {
        // Whether the radio is checked.
        return itemView.findViewById<RadioButton>(R.id.radio).isChecked
    }
}
