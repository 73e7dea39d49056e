/*
 * Shows the comment that was left on an order. In onCreate, a store info presenter is bound to the
 * views and the header title is set. An OrderBean taken from the intent extras fills the store and
 * plan name. If the extras also carry a non-empty ID, a comment detail request is sent, and its
 * success callback fills the rating bar, score text and content, then appends one ImageView per
 * image.
 */
package com.sylaza.driver.companion.ui.activity.order

import com.sylaza.driver.companion.utils.findViewById
import android.os.Bundle
import android.text.TextUtils
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RatingBar
import android.widget.TextView

import com.sylaza.driver.companion.R
import com.sylaza.driver.companion.base.TitleBaseActivity
import com.sylaza.driver.companion.bean.OrderBean
import com.sylaza.driver.companion.common.panel.PanelInfo
import com.sylaza.driver.companion.mvp.presenter.info.BusinessAuth
import com.sylaza.driver.companion.mvp.presenter.info.StoreInfoP
import com.sylaza.driver.companion.net.CommonRequest
import com.sylaza.driver.companion.net.RequestApiInfo
import com.sylaza.driver.companion.net.resp.PostResp
import com.sylaza.driver.companion.utils.getBean
import com.sylaza.driver.companion.utils.getID
import com.sylaza.util.ScreenUtil
import com.sylaza.util.dpToPx
import com.sylaza.util.loadImage

class OrderCommentActivity : TitleBaseActivity() {
    /**
     * Tells the base activity that this screen is the order comment detail panel.
     */
    override fun getPanelInfo(): PanelInfo = PanelInfo.ID_ORDER_COMMENT_DETAIL

    /**
     * The presenter is limited to the store icon and store name fields, so setData below fills
     * only those.
     */
    var infoP: StoreInfoP = StoreInfoP(arrayOf(BusinessAuth.STORE_ICON, BusinessAuth.STORE_NAME))

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_order_comment)


        // Binds the presenter to this activity's views before setData pushes the store into it.
        infoP.bindView(this)
        setHeaderTitle("评价")
        intent?.let {
            it.extras?.let { extras ->
                val bean = extras.getBean()
                // Only an OrderBean fills the store and plan name; a null or other bean skips this
                // block, yet the ID request below still runs.
                if (bean is OrderBean) {
                    infoP.setData(bean.store)
                    bean.plan?.let {
                        findViewById<TextView>(R.id.plan_name).text = it.name
                    }
                }


                // The ID lookup reads the extras again and does not depend on the bean's type.
                intent.extras?.let {
                    it.getID()?.let {
                        // A null or empty ID sends no request, so score, content and images keep
                        // their layout defaults.
                        if (!TextUtils.isEmpty(it)) {
                            // Loads the comment of this order and fills score, text and images
                            object : CommonRequest<PostResp>(this@OrderCommentActivity,
                                    RequestApiInfo.ORDER_COMMENT_DETAIL,
                                    hashMapOf<String, String>().apply {
                                        put("id", it)
                                    }) {
                                override fun onSuccess(result: PostResp?) {
                                    result?.let {
                                        it.topic?.comment?.let { comment ->
                                            findViewById<RatingBar>(R.id.store_star_bar).let {
                                                // The score goes straight into progress, so how many
                                                // stars show depends on the bar's max and step from
                                                // the layout.
                                                it.progress = comment.score
                                            }

                                            findViewById<TextView>(R.id.start_value).let {
                                                // A score of 4 shows as "4分".
                                                it.text = "${comment.score}" + "分"
                                            }
                                            findViewById<TextView>(R.id.order_content_tv).let {
                                                it.text = result.topic!!.comment!!.content
                                            }

                                            comment.imgs?.let {
                                                // Each image gets its own full-width ImageView,
                                                // appended to image_layout in list order.
                                                it.forEachIndexed { index, imgs ->
                                                    val layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
                                                    // The first image has no top margin; each later one
                                                    // gets 10dp, so spacing appears only between images.
                                                    if (index != 0) {
                                                        layoutParams.topMargin = 10.dpToPx()
                                                    }
                                                    ImageView(findViewById<LinearLayout>(R.id.image_layout).context).let {
                                                        // The load width is the screen width minus 30dp; for
                                                        // example, a 1080px screen at density 3 gives 1080 −
                                                        // 90 = 990px.
                                                        it.loadImage(imgs.imageUrl, ScreenUtil.getScreenWidth() - 30.dpToPx())
                                                        findViewById<LinearLayout>(R.id.image_layout).addView(it, layoutParams)
                                                    }
                                                }


                                            }

                                        }
                                    }

                                }
                            }
                        }

                    }

                }


            }
        }
    }
}
