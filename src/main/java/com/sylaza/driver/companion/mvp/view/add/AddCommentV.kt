/*
 * A comment form view that shows the store of the order passed in the launching intent, holds a
 * star rating, and adds the order id and the rating to the parameters built by AddView. Everything
 * is set up once in init from the activity's intent extras. getMap later reads id and the rating
 * bar.
 */
package com.sylaza.driver.companion.mvp.view.add

import android.app.Activity
import android.widget.RatingBar
import android.widget.TextView

import com.sylaza.adapter.LabelListAdapter
import com.sylaza.driver.companion.R
import com.sylaza.driver.companion.bean.CategoryBean
import com.sylaza.driver.companion.bean.OrderBean
import com.sylaza.driver.companion.mvp.presenter.add.AddPresenter
import com.sylaza.driver.companion.mvp.presenter.info.BusinessAuth
import com.sylaza.driver.companion.mvp.presenter.info.StoreInfoP
import com.sylaza.driver.companion.ui.viewholder.SelectLabelVH
import com.sylaza.driver.companion.utils.getBean
import com.sylaza.driver.companion.utils.getID

class AddCommentV(activity: Activity?, p: AddPresenter<*, *>?) : AddView(activity, p) {
    var infoP: StoreInfoP
    lateinit var star: RatingBar
    lateinit var adapter: LabelListAdapter<CategoryBean, SelectLabelVH>
    /**
     * Read from the extras by getID, and it stays null when there are no extras.
     */
    var id: String? = null

    init {
        infoP = StoreInfoP(arrayOf(BusinessAuth.STORE_ICON, BusinessAuth.STORE_NAME))
        // The rating bar is found with or without extras; without them nothing else is bound.
        if (activity != null && activity.intent != null) {
            star = activity.findViewById<RatingBar>(R.id.store_star_bar)
            val intent = activity.intent
            if (intent.extras != null) {
                infoP.bindView(activity)

                // 根据元素携带的信息生成VView及数据提交的map
                val extras = activity.intent.extras
                id = getID(extras)
                val bean = getBean(extras)
                // Only an OrderBean fills in the store info and the plan name. Other beans leave
                // those widgets untouched.
                if (bean is OrderBean) {
                    infoP.setData(bean.store)
                    if (bean.plan != null) {
                        val tv = activity.findViewById<TextView>(R.id.add_plan_tv)
                        tv.text = bean.plan!!.name
                    }
                }
            }
        }
    }

    override fun getMap(map: Map<String, String>?): Map<String, String> {
        val params = super.getMap(map)
        params.put("id", id)
        // star is lateinit and is assigned only when the activity and its intent are non-null, so
        // otherwise this throws. The score is the bar's progress as a decimal string, so a
        // progress of 4 becomes "4".
        params.put("score", star.progress.toString())
        return params
    }
}
