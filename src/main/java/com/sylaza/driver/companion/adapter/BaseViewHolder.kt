/*
 * Abstract RecyclerView holder that keeps its bound bean and can add a select toggle icon to a
 * chosen LinearLayout. Assigning selectParentId builds the icon, places it at the start or end
 * according to gravity, and wires a click listener that flips the bean's select flag. setData
 * later syncs the icon with that flag. Subclasses hook in through onSelect, allClick and
 * enableChangeRadio.
 */
package com.sylaza.driver.companion.adapter

import android.app.Activity
import android.support.v7.widget.RecyclerView
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout

import com.sylaza.R
import com.sylaza.interfaces.IBeanSelect
import com.sylaza.util.dpToPx

abstract class BaseViewHolder<T:Any>(view: View, protected var mActivity:Activity): RecyclerView.ViewHolder(view){
	var type = 0;
    var dataBean: T? = null;
	var radioButton: ImageView? = null;
	// 在指定 id 的 LinearLayout 中加入选择按钮，-1 表示不加
	open var selectParentId: Int = -1
		set(value) {
			if(value == -1){
				return;
			}
			val container = itemView.findViewById(value) as LinearLayout;
			radioButton = ImageView(itemView.getContext());
			radioButton!!.setImageResource(R.drawable.icon_select);
			val params = LinearLayout.LayoutParams(dpToPx(28) , LinearLayout.LayoutParams.MATCH_PARENT);
			// Gravity is read only when selectParentId is assigned, so set it first; changing it
			// later does not move the icon.
			if(gravity == Gravity.START){
				radioButton!!.setPadding(0,0,dpToPx(10),0);
				container.addView(radioButton,0, params);
			}else{
				radioButton!!.setPadding(dpToPx(10),0,0,0);
				container.addView(radioButton, params);
			}
			(if(allClick())itemView else radioButton!!).setOnClickListener {
				if(dataBean is IBeanSelect){
					(dataBean as IBeanSelect).select = !(dataBean as IBeanSelect).select;
					if(enableChangeRadio()){
						setSelect(dataBean as IBeanSelect);
					}
					onSelect();
				}

			}
		}
	open fun allClick():Boolean= false

	open fun enableChangeRadio(): Boolean = false;

	var gravity = Gravity.START;
	constructor(layout:Int, inflater: LayoutInflater, parent: ViewGroup, activity: Activity) : this(inflater.inflate(layout, parent, false),activity)

	open fun setData(t:T) {
		dataBean = t ;
		if(radioButton != null && t is IBeanSelect) {
			setSelect(t);
		}
	}
	fun setSelect(iBeanSelect: IBeanSelect) {
		if(radioButton != null){
			if(iBeanSelect.select)radioButton!!.setImageResource(R.drawable.icon_selected);
			else radioButton!!.setImageResource(R.drawable.icon_select)
		}
	}
	open fun onCreated(){

	}
	open fun onSelect(){}

	fun onBackPressed() :Boolean{
		return false;
	}
}
