/*
 * Row that holds a search text box. It binds no data. Only when the host activity is a
 * BrandListActivity does it wire that activity's search callback into the box, so search input is
 * handled by the activity.
 */
package com.sylaza.driver.companion.ui.viewholder

import com.sylaza.driver.companion.R
import com.sylaza.driver.companion.adapter.BaseViewHolder
import com.sylaza.driver.companion.interfaces.ISort
import com.sylaza.driver.companion.ui.activity.car.BrandListActivity
import com.sylaza.driver.companion.ui.views.SearchTextView
import com.sylaza.interfaces.BaseViewHolderWrapper

class SearchVH : BaseViewHolderWrapper() {
    override fun getViewHolder(): BaseViewHolder<*> {
        return object : BaseViewHolder<ISort>(R.layout.vh_search, inflater, parent, activity) {
            init {
                // The qualified this@SearchVH picks the wrapper's activity. With any other host,
                // the search box gets no callback.
                if (this@SearchVH.activity is BrandListActivity) {
                    itemView.findViewById<SearchTextView>(R.id.search_text_view)
                        .setSearchTextViewCallback((this@SearchVH.activity as BrandListActivity).mSearchTextViewCallback)
                }
            }
        }
    }
}
