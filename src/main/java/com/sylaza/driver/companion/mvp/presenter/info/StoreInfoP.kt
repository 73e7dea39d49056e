/*
 * Maps store-related BusinessAuth keys to binders, each filling one widget of a store layout from
 * a StoreBean. getInfoView is asked for a binder per key and returns an anonymous InfoBindView
 * tied to a fixed view id, or null. Most binders only override setData to copy one bean field into
 * their view. The call and favourite binders also attach click listeners in bindView. The
 * favourite binder shares setCollection with its setData, so the initial state and the state after
 * a request render the same way.
 */
package com.sylaza.driver.companion.mvp.presenter.info

import android.view.View
import android.widget.ImageView
import android.widget.RatingBar
import android.widget.TextView
import com.sylaza.base.CommonResp
import com.sylaza.driver.companion.R
import com.sylaza.driver.companion.bean.StoreBean
import com.sylaza.driver.companion.net.CommonRequest
import com.sylaza.driver.companion.net.RequestApiInfo
import com.sylaza.driver.companion.utils.LoginUtil
import com.sylaza.mvp.view.InfoBindView
import com.sylaza.util.call
import com.sylaza.util.gone
import com.sylaza.util.loadImage
import com.sylaza.util.setText
import com.sylaza.util.setTopDrawable
import com.sylaza.util.visible
import com.hedan.textdrawablelibrary.TextViewDrawable

/**
 * The allowed keys are handed straight to InfoBindP; this class only decides which binder each key
 * gets.
 */
class StoreInfoP(authority: Array<BusinessAuth>?) : InfoBindP<BusinessAuth, StoreBean>(authority) {
    override fun getInfoView(authority: BusinessAuth?): InfoBindView<*, *>? {
        if (null != authority) {
            return when (authority) {
                BusinessAuth.STORE_ICON -> object :
                    InfoBindView<ImageView, StoreBean>(R.id.store_icon) {
                    override fun setData(view: ImageView?, bean: StoreBean) {
                        // A null pre skips loading, so the view keeps whatever image it already
                        // shows.
                        bean.pre?.let { view?.loadImage(it) }
                    }
                }
                BusinessAuth.STORE_NAME -> object : InfoBindView<TextView, StoreBean>(R.id.store_name) {
                    override fun setData(textView: TextView?, bean: StoreBean) {
                        textView.setText(bean.name)
                    }
                }
                BusinessAuth.STORE_VISITED -> object : InfoBindView<View, StoreBean>(R.id.store_visited) {
                    override fun setData(view: View?, bean: StoreBean) {
                        // A null view is skipped; otherwise the badge shows for a visited store
                        // and is hidden for any other.
                        if (null != view) {
                            if (bean.visited) {
                                view.visible()
                            } else {
                                view.gone()
                            }
                        }
                    }
                }
                BusinessAuth.STORE_START_BAR -> object : InfoBindView<RatingBar, StoreBean>(R.id.store_star_bar) {
                    override fun setData(ratingBar: RatingBar?, bean: StoreBean) {
                        // score must be non-null here and is written to progress as is, with no
                        // scaling.
                        ratingBar?.progress = bean.score!!
                    }
                }
                BusinessAuth.STORE_START_VALUE -> object : InfoBindView<TextView, StoreBean>(R.id.store_star_value) {
                    override fun setData(textView: TextView?, bean: StoreBean) {
                        // The raw score is printed with a fixed suffix; a null score renders as
                        // the text null.
                        textView.setText("${bean.score}分")
                    }
                }
                BusinessAuth.STORE_ADDRESS -> object : InfoBindView<TextView, StoreBean>(R.id.store_address) {
                    override fun setData(textView: TextView?, bean: StoreBean) {
                        textView.setText(bean.address)
                    }
                }
                BusinessAuth.STORE_DISTANCE -> object : InfoBindView<TextView, StoreBean>(R.id.store_distance) {
                    override fun setData(textView: TextView?, bean: StoreBean) {
                        textView.setText(bean.distance)
                    }
                }
                BusinessAuth.STORE_CALL -> object : InfoBindView<View, StoreBean>(R.id.store_call) {
                    override fun bindView() {
                        super.bindView()
                        // The bean and tel are read at click time, not at bind time; a null bean
                        // or tel makes the click do nothing.
                        view?.setOnClickListener {
                            bean?.tel?.let { call(it, view!!.context) }
                        }
                    }
                }
                BusinessAuth.STORE_COLLECTION -> object  : InfoBindView<TextViewDrawable, StoreBean>(R.id.store_collection){
                    override fun setData(view: TextViewDrawable?, bean: StoreBean) {
                        view?.let { setCollection(bean.favorite, it) }
                    }

                    override fun bindView() {
                        super.bindView()
                        view?.setOnClickListener {
                            // The request is sent only when isGotoLogin returns false.
                            if (!LoginUtil.isGotoLogin()) {
                                // collect=0 removes the store from favourites, 1 adds it
                                object : CommonRequest<CommonResp>(view!!.context, RequestApiInfo.COLLECT,  HashMap<String, String>().apply {
                                    put("type", "1")
                                    put("id", bean.id!!)
                                    /**
                                     * collect is chosen from the current flag, so each tap asks
                                     * for the opposite state: a favourited store sends 0, any
                                     * other store sends 1.
                                     */
                                    if (bean.favorite)
                                        put("collect", "0")
                                    else
                                        put("collect", "1")
                                }) {
                                    override fun onSuccess(result: CommonResp?) {
                                        // The widget is drawn from the negated flag before the
                                        // flag flips, so both end in the new state. For example,
                                        // favorite true sends 0 and on success shows the gray icon
                                        // and stores false. Only onSuccess is handled, so any
                                        // other outcome leaves both untouched.
                                        setCollection(!bean.favorite, view!!)
                                        bean.favorite = !bean.favorite
                                    }
                                }
                            }
                        }
                    }
                }
                else -> null
            }
        }
        // Reached only for a null authority; a non-null key with no branch already returned null
        // from the else above.
        return null
    }

    /**
     * true gives the red icon with the collected label, false the gray icon with the plain label.
     */
    private fun setCollection(collection: Boolean, view: TextViewDrawable) {
        if (collection) {
            view.setTopDrawable(R.drawable.icon_fav_red_40)
            view.setText("已收藏")
        } else {
            view.setTopDrawable(R.drawable.icon_fav_gray_40)
            view.setText("收藏")
        }
    }
}
