/*
 * Builds an order service row that shows the bound item's image and, when tapped, opens the order
 * service panel for a result with the item's id under the key scene_id.
 */
package com.sylaza.driver.companion.ui.viewholder

import android.os.Bundle
import android.widget.ImageView
import com.sylaza.driver.companion.R
import com.sylaza.driver.companion.adapter.BaseViewHolder
import com.sylaza.driver.companion.common.panel.PanelInfo
import com.sylaza.driver.companion.common.panel.PanelManager
import com.sylaza.driver.companion.field.RequestCodeNew
import com.sylaza.driver.companion.ui.activity.order.OrderServiceBean
import com.sylaza.interfaces.BaseViewHolderWrapper
import com.sylaza.util.ScreenUtil
import com.sylaza.util.dpToPx
import com.sylaza.util.loadImage

class OrderServiceVH : BaseViewHolderWrapper() {
    override fun getViewHolder(): BaseViewHolder<*> {

        return object : BaseViewHolder<OrderServiceBean>(R.layout.vh_order_service, inflater, parent, activity) {
            init {
                itemView.setOnClickListener {
                    val bundle = Bundle()
                    // If no data has been bound yet, dataBean is null and the key is stored with a
                    // null value.
                    bundle.putString("scene_id", dataBean?.id)
                    PanelManager.getInstance().switchPanelForResult(PanelInfo.ID_ORDER_SERVICE, RequestCodeNew.WAIT_FISISH.code, bundle)
                }
            }
            override fun setData(data: OrderServiceBean) {
                super.setData(data)
                var imageView = itemView.findViewById<ImageView>(R.id.image_view)

                // The image width is the screen width less 30 dp twice; for example, on a
                // 1080-pixel-wide screen where dpToPx(30) gives 90, the width passed is 900.
                loadImage(imageView, data.img, false, ScreenUtil.getScreenWidth() - dpToPx(30) * 2)

            }
        }
    }
}
