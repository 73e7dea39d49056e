/*
 * Shows a product name as a coloured row, and a tap opens a bottom dialog with the product's
 * description and its images stacked below one another. setData stores the bound bean in
 * productBean. The click listener, which is set once in init, reads productBean at tap time, so it
 * opens the dialog for whatever product the row currently shows. Until the first bind, productBean
 * is null and taps do nothing.
 */
package com.sylaza.driver.companion.ui.viewholder

import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import com.sylaza.adapter.ViewHolder
import com.sylaza.driver.companion.R
import com.sylaza.driver.companion.bean.ProductBean
import com.sylaza.driver.companion.utils.showDialog
import com.sylaza.util.ScreenUtil
import com.sylaza.util.createView
import com.sylaza.util.dpToPx
import com.sylaza.util.getColorById
import com.sylaza.util.loadImage
import kotlinx.android.synthetic.main.dialog_service_product.view.desc
import kotlinx.android.synthetic.main.dialog_service_product.view.layout
import kotlinx.android.synthetic.main.vh_service_product.view.text_view

class ServiceProductVH(inflater: LayoutInflater): ViewHolder<ProductBean>(inflater, R.layout.vh_service_product) {

    /**
     * This field is shared between setData, which writes it, and the click listener, which reads
     * it.
     */
    var productBean:ProductBean? = null
    init {
        itemView.setOnClickListener {
            productBean?.run {
                val context = itemView.context
                // The inflated dialog view is asserted non-null, so a null from createView throws
                // here.
                val view: View = itemView.createView(R.layout.dialog_service_product)!!
                view.desc.text = desc
                // If imgs is null, no images are added. Each image is loaded at full screen width,
                // fills the dialog's width, and gets a 20dp bottom margin to separate it from the
                // next one.
                imgs?.forEach {
                    view.layout.addView(ImageView(view.context).apply {
                        this.loadImage(it.imageUrl,ScreenUtil.getScreenWidth())
                    },LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT).apply { bottomMargin = 20.dpToPx() })
                }
                // bottom sheet covering 60% of the screen height
                context.showDialog(view,true,Gravity.BOTTOM,width = ScreenUtil.getScreenWidth(),height = (ScreenUtil.getScreenHeight()*0.6).toInt()){ dialog, v ->
                    if (v != null && dialog != null ) {
                        // Only the close button is handled, by dismissing the dialog. Clicks with
                        // any other id, or with a null view or dialog, are ignored.
                        when (v.id) {
                            R.id.close_btn -> dialog.dismiss()
                        }
                    }
                }
            }
        }
    }

    override fun setData(data: ProductBean, position: Int) {
        super.setData(data, position)
        productBean = data
        // A red product is drawn in red, any other in the normal text colour, so a rebound view
        // does not keep an earlier item's red.
        when(data.red){
            true->{
                itemView.text_view.setUnderLineColor(itemView.context.getColorById(R.color.red_text))
                itemView.text_view.setTextColor(itemView.context.getColorById(R.color.red_text))
            }
            else -> {
                itemView.text_view.setUnderLineColor(itemView.context.getColorById(R.color.black_text))
                itemView.text_view.setTextColor(itemView.context.getColorById(R.color.black_text))
            }
        }
        itemView.text_view.text = data.name
    }

    override fun onTagClick(d: ProductBean?) {

    }
}
