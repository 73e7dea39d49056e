package com.sylaza.driver.companion.ui.activity

import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import com.sylaza.driver.companion.R
import com.sylaza.driver.companion.ui.activity.order.StoreListFragment
import com.sylaza.driver.companion.ui.views.header.TitleHeaderBar

/**
 * Store tab of MainActivity: a title bar over StoreListFragment (STORE_LIST by distance or rating,
 * a row opens the store detail). Built in code, it has no layout of its own.
 */
class HomeBusinessFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Built in code: a vertical column with the title bar on top and the list filling the
        // rest.
        val root = LinearLayout(activity)
        root.orientation = LinearLayout.VERTICAL
        val titleBar = TitleHeaderBar(activity)
        titleBar.titleTextView.setText(R.string.home_discover)
        // A tab page has nowhere to go back to.
        titleBar.setLeftVisibility(View.GONE)
        root.addView(titleBar, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        val content = FrameLayout(activity)
        // The child list is found and replaced by this id, so it must stay this container's id.
        content.id = R.id.fragment_id
        // Height 0 with weight 1 makes the list take all the height left below the title bar.
        root.addView(content, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f))
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A restored child list is kept; only the first creation adds one.
        if (childFragmentManager.findFragmentById(R.id.fragment_id) == null) {
            childFragmentManager.beginTransaction().replace(R.id.fragment_id, StoreListFragment()).commit()
        }
    }
}
