/*
 * Base screen for keyword searches over a paged list. While the query box is empty, it shows a
 * search panel with stored history and tappable hot tags, and it hides the list. Once a search
 * starts, it hides that panel and shows the list. A search can start from Enter, a history entry
 * or a tag, and each path ends in setRefreshing(true). The query text reaches the request through
 * getParameterMap as the "key" parameter, and subclasses choose whether history is kept through
 * enableHotHistory.
 */
package com.sylaza.driver.companion.ui.activity.business

import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import com.sylaza.adapter.LabelItemViewHolder
import com.sylaza.adapter.LabelListAdapter
import com.sylaza.bean.KeyWord
import com.sylaza.driver.companion.R
import com.sylaza.driver.companion.base.BaseRecyclerViewActivity
import com.sylaza.driver.companion.bean.HistoryBean
import com.sylaza.driver.companion.ui.viewholder.VHType
import com.sylaza.driver.companion.utils.LoginUtil
import com.sylaza.ui.view.LeftRightTextView
import com.sylaza.util.setText
import kotlinx.android.synthetic.main.activity_search.*

/**
 * 搜索页通用
 */

abstract class SearchBasesActivity : BaseRecyclerViewActivity() {

    var isByUser = true
    var lastData = System.currentTimeMillis()

    // Returns false so that opening the screen does not load the list before a query exists.
    override fun isAutoRefresh(): Boolean {
        return false
    }

    override fun getEnabledVHTypes(): ArrayList<VHType> {
        return arrayListOf(VHType.VH_STORE_LIST)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHeaderTitle("搜索")
        initView()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_search
    }

    override fun getParameterMap(): HashMap<String, String> {
        val tmpHashMap = HashMap<String, String>()
        // The box is read when the request is built, so the current text is sent, including text
        // set by startSearch.
        tmpHashMap["key"] = search_et.text.toString()
        return tmpHashMap
    }

    private fun initView() {
        delete_view.visibility = View.GONE
        delete_view.setOnClickListener {
            delete_view.visibility = View.GONE
            search_et.setText("")
        }
        // When enableHotHistory is false, this hides search_root and sets isSearching, so the
        // empty footer is enabled even before any query.
        setSearchVisible(enableHotHistory())
        search_et.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // Clearing the box, by typing or through the delete view, returns to the panel and
                // reloads history. Non-empty text only reveals the delete view, which is hidden
                // again only by its own click.
                if (search_et.text.toString().isEmpty()) {
                    setSearchVisible(enableHotHistory())
                } else {
                    delete_view.visibility = View.VISIBLE
                }

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }
        })
        // Enter starts a search (once, on its key-down) instead of inserting a line; other keys
        // fall through to the default handling.
        search_et.setOnKeyListener { v, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_ENTER) {
                if (event.action == KeyEvent.ACTION_DOWN) setRefreshing(true)
                true
            } else {
                false
            }
        }
        left_right_text_view.listener = (object : LeftRightTextView.LeftRightTextViewClickListener {
            override fun onLeftTextClick(leftText: TextView) {

            }

            // The right-hand text clears history: showHistory(null) empties the list and deletes
            // the stored entries.
            override fun onRightTextClick(rightText: TextView) {
                showHistory(null)
            }
        })
    }

    // Rebuilds the history list from scratch. A null or empty list hides the section and also
    // deletes stored histories. Entries with a null or blank key are skipped, and tapping an entry
    // searches its text.
    fun showHistory(histories: List<HistoryBean>?) {
        search_history_layout.removeAllViews()
        if (histories == null || histories.isEmpty() || histories.size < 1) {
            search_history_root.visibility = View.GONE
            LoginUtil.deleteHistories()
            return
        }
        search_history_root.visibility = View.VISIBLE
        for (historyBean in histories) {
            if (historyBean == null || TextUtils.isEmpty(historyBean.key)) {
                continue
            }
            val view = LayoutInflater.from(this).inflate(R.layout.item_history, null)
            val textView = view.findViewById<TextView>(R.id.history_tv)
            textView.text = historyBean.key
            textView.setOnClickListener {
                startSearch(textView.text.toString())
            }
            search_history_layout.addView(view)
        }
    }

    // Replaces the tag cloud, and a null list leaves it empty with no adapter set. Each tag shows
    // KeyWord.name, and tapping it searches that name.
    fun showTag(tagsList: List<KeyWord>?) {
        auto_fit.removeAllViews()
        if (tagsList == null) {
            return
        }
        auto_fit.adapter = object : LabelListAdapter<String, LabelItemViewHolder<KeyWord>>(layoutInflater) {
            override fun getVH(mInflater: LayoutInflater): LabelItemViewHolder<KeyWord> {
                return object : LabelItemViewHolder<KeyWord>(mInflater, R.layout.item_label) {
                    override fun onTagClick(d: KeyWord?) {
                        startSearch(data?.name)
                    }

                    override fun setData(d: KeyWord, position: Int) {
                        super.setData(d, position)
                        labelText.setText(data?.name)
                    }

                }
            }

        }
        auto_fit.setData(tagsList)
    }

    // Ignores null or empty keys. It fills the box and then starts the search; the non-empty text
    // fires the watcher, which only shows the delete view. isByUser is false only during that
    // setText.
    fun startSearch(key: String?) {
        if (TextUtils.isEmpty(key)) {
            return
        }
        isByUser = false
        search_et.setText(key)
        isByUser = true
        setRefreshing(true)
    }

    // Only enable=true changes this screen. It saves the current query with a timestamp when
    // history is enabled, then swaps the panel for the list; for example, typing "abc" and
    // pressing Enter stores "abc". An empty query is still saved but never shown, because
    // showHistory skips blank keys.
    override fun setRefreshing(enable: Boolean) {
        super.setRefreshing(enable)
        if (enable) {
            if (enableHotHistory()) {
                LoginUtil.saveHistory(HistoryBean().apply {
                    key = search_et.text.toString()
                    date = System.currentTimeMillis()
                })
            }
            setSearchVisible(false)
            list_material_style_ptr_frame.visibility = View.VISIBLE
        }
    }

    // Switches between the panel and the list, and isSearching records which one is shown. Showing
    // the panel also hides the list, calls checkLikstCount when presenter and its view exist, and
    // reloads stored history.
    private fun setSearchVisible(isShow: Boolean) {
        if (isShow) {
            isSearching = false
            search_root.visibility = View.VISIBLE
            list_material_style_ptr_frame.visibility = View.GONE
            presenter?.mView?.checkLikstCount()
            showHistory(LoginUtil.getHistories())
        } else {
            isSearching = true
            search_root.visibility = View.GONE
        }
    }

    var isSearching = false

    // The empty-results footer is allowed only while the list, not the panel, is showing.
    override fun enableEmptyFooter(): Boolean {
        return isSearching
    }

    // Defaults to false, so no history is saved or shown, and the panel stays hidden even when the
    // box is cleared.
    open fun enableHotHistory() = false
}
