/*
 * Shows up to ten hot cars as icon-and-name slots in one list row, and opens the matching brand
 * when a slot is tapped. setData passes the bean's car list to setHotCarList, which fills the
 * slots in order and hides the ones left over. Each slot's click listener is set once, when the
 * holder is built, and reads the bound bean at click time. Taps are matched to brands by comparing
 * the hot car's id with the BrandBean entries in mData.
 */
package com.sylaza.driver.companion.ui.viewholder

import android.view.View
import android.widget.LinearLayout
import com.sylaza.driver.companion.R
import com.sylaza.driver.companion.adapter.BaseViewHolder
import com.sylaza.driver.companion.base.HotCarBean
import com.sylaza.driver.companion.bean.BrandBean
import com.sylaza.driver.companion.bean.CarBean
import com.sylaza.interfaces.BaseViewHolderWrapper
import com.sylaza.ui.view.GridImageTextRedPointView
import com.sylaza.util.gone
import com.sylaza.util.invisible
import com.sylaza.util.loadImage
import com.sylaza.util.visible

class HotCarVH: BaseViewHolderWrapper(){

    override fun getViewHolder(): BaseViewHolder<*> {

        return object : BaseViewHolder<HotCarBean>(R.layout.vh_hot_car, inflater,parent,activity) {

            /**
             * The list order is the slot order: index 0 to 4 is the first row (ids 10 to 14) and
             * index 5 to 9 is the second row (ids 20 to 24), so car N goes to list entry N.
             */
            var iconTextList = arrayListOf<GridImageTextRedPointView>(itemView.findViewById(R.id.car_info_layout_10)
                    ,itemView.findViewById(R.id.car_info_layout_11)
                    ,itemView.findViewById(R.id.car_info_layout_12)
                    ,itemView.findViewById(R.id.car_info_layout_13),itemView.findViewById(R.id.car_info_layout_14)
                    ,itemView.findViewById(R.id.car_info_layout_20)
                    ,itemView.findViewById(R.id.car_info_layout_21)
                    ,itemView.findViewById(R.id.car_info_layout_22)
                    ,itemView.findViewById(R.id.car_info_layout_23)
                    ,itemView.findViewById(R.id.car_info_layout_24)
            )

            init {

                // Each listener keeps its own index, so a tap on slot 3 always looks up hotCars[3]
                // of whatever bean is bound at that moment.
                for(index in 0..(iconTextList.size - 1) step 1){
                    iconTextList[index].setOnClickListener(object : View.OnClickListener{
                        override fun onClick(view: View?) {
                            dataBean!!.hotCars?.let {
                                // A tap on a slot past the end of the current car list does
                                // nothing, for example slot 8 when there are only 5 cars.
                                index.takeIf { it < dataBean!!.hotCars!!.size }?.let {
                                    mData?.let {
                                        // Open the brand whose id matches the clicked hot car
                                        for(o in mData!!){

                                            if(o is BrandBean){

                                                o.id?.let {
                                                    if(o.id.equals(dataBean!!.hotCars!![index].id)){
                                                        gotoSelect(o)
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    })
                }

            }

            override fun setData(data: HotCarBean) {
                super.setData(data)
                // An empty or null hotCars list empties the slots, so no earlier item's cars stay.
                setHotCarList(data.hotCars ?: arrayListOf())
            }

            fun setHotCarList(carList: ArrayList<CarBean>){

                // A list longer than ten cars has its extra entries ignored. The second-row toggle
                // gives the same result on every pass of the loop.
                for(index in 0..iconTextList.size-1 step 1){
                    // Example: with 3 cars the second row is gone and slots 0 to 2 are filled.
                    // With 7 cars the second row is shown and slots 0 to 6 are filled. The other
                    // slots are made invisible.
                    if(carList.size < 6){
                        itemView.findViewById<LinearLayout>(R.id.hot_cor_layout2).gone()
                    }else{
                        itemView.findViewById<LinearLayout>(R.id.hot_cor_layout2).visible()
                    }

                    if(index < carList.size){
                        iconTextList[index].visible()
                        iconTextList[index].textView.text = carList[index].name
                        iconTextList[index].imageView.loadImage(carList[index].logo)
                    }else{
                        iconTextList[index].invisible()
                    }
                }
            }
        }
    }
}
