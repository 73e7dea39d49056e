/*
 * Builds a read-only card for one service of an order, using view_inner_services_order. setData
 * fills the card with an OilView for each oil. It then adds one photo grid and one disabled text
 * box that show the first oil's images and desc. If there are products, it adds a ProductView for
 * each, with its note shown and its switch locked on. onPriceChange is only passed on to each
 * OilView, and the constructor must set activity before setData runs, because the photo grid and
 * the product views use it.
 */
package com.sylaza.driver.companion.ui.views

import android.app.Activity
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import com.sylaza.bean.ImageInfoBean
import com.sylaza.bean.ImageListBean
import com.sylaza.driver.companion.R
import com.sylaza.driver.companion.bean.InnerServicesBean
import com.sylaza.driver.companion.bean.OrderBean
import com.sylaza.driver.companion.utils.gotoBigImage
import com.sylaza.ninePhotoLayout.BGASortableNinePhotoLayout
import com.sylaza.util.createView
import com.sylaza.util.dpToPx
import com.sylaza.util.setText
import com.sylaza.util.visible
import com.lzy.imagepicker.bean.ImageItem

open class InnerServicesView : FrameLayout {
    constructor(activity: Activity, order:OrderBean) : super(activity) {
        this.activity = activity
        this.order = order
        addView(createView(this,R.layout.view_inner_services_order))
    }

    lateinit var activity: Activity
    lateinit var order: OrderBean

    /**
     * Call this once per instance, since a second call appends another set of rows to the same
     * containers. It returns the view itself so it can be added in one chain.
     */
    fun setData(index:Int,servicesBean: InnerServicesBean,onPriceChange:(Double)-> Unit):InnerServicesView{
        findViewById<TextView>(R.id.inner_service_name).setText(servicesBean.name)
        servicesBean.oils?.let {
            // With no oils, the photo grid and text box are not added at all.
            if(it.size>0){
                servicesBean.oils?.forEach {
                    findViewById<LinearLayout>(R.id.layout).addView(OilView(context).visible().apply {
                        setData(it,onPriceChange)
                        layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT).apply {
                            // LayoutParams has no setPadding, so this call and resources bind to
                            // the OilView, which gets a bottom padding of main_left_right.
                            setPadding(0, 0, 0, resources.getDimension(R.dimen.main_left_right).toInt())
                        }
                    })
                }
                findViewById<LinearLayout>(R.id.layout).addView(createView(this,R.layout.item_photo_layout))
                findViewById<LinearLayout>(R.id.layout).addView(createView(this,R.layout.item_service_edit_view))
                // Fixed default text, overwritten just below by the first oil's desc.
                findViewById<LinearLayout>(R.id.layout).findViewById<EditText>(R.id.edit_text).setText("已完成")
                findViewById<LinearLayout>(R.id.layout).findViewById<EditText>(R.id.edit_text).isEnabled = false
                if (servicesBean.oils != null && servicesBean.oils!!.size > 0) {
                    findViewById<LinearLayout>(R.id.layout).findViewById<EditText>(R.id.edit_text).setText(servicesBean.oils!![0].desc)
                }
                val photoLayout = findViewById<LinearLayout>(R.id.layout).findViewById<BGASortableNinePhotoLayout>(R.id.snpl_moment_add_photos)
                photoLayout.isEditable = false
                photoLayout.init(activity)
                photoLayout.visible()
                // The negative left padding pulls the grid 10dp to the left.
                photoLayout.setPadding(-dpToPx(10), dpToPx(5), 0, dpToPx(5))
                // Turns a server image into the picker's item; width and height must be non-null,
                // or the !! throws.
                val mapper = fun(bean: ImageInfoBean): ImageItem {
                    return ImageItem().apply {
                        width = bean.width!!.toInt()
                        height = bean.height!!.toInt()
                        path = bean.imageUrl
                    }
                }
                val data = arrayListOf<ImageItem>()
                servicesBean.oils!![0].imgs?.forEach { data.add(mapper(it)) }
                photoLayout.addMoreData(data)
                // Add and delete taps do nothing because the grid is not editable. A tap on a
                // photo opens the first oil's image list at that position.
                photoLayout.setDelegate(object : BGASortableNinePhotoLayout.Delegate {
                    override fun onClickAddNinePhotoItem(sortableNinePhotoLayout: BGASortableNinePhotoLayout?, view: View?, position: Int, models: ArrayList<ImageItem>?) {

                    }

                    override fun onClickDeleteNinePhotoItem(sortableNinePhotoLayout: BGASortableNinePhotoLayout?, view: View?, position: Int, model: ImageItem?, models: ArrayList<ImageItem>?) {

                    }

                    override fun onClickNinePhotoItem(sortableNinePhotoLayout: BGASortableNinePhotoLayout?, view: View?, position: Int, model: ImageItem?, models: ArrayList<ImageItem>?) {
                        gotoBigImage(ImageListBean(servicesBean.oils!![0].imgs!!, position))
                    }

                })
            }
        }
        if(null!=servicesBean.products&& servicesBean.products!!.size>0){
            findViewById<LinearLayout>(R.id.edit_auto_fit).visible()
            servicesBean.products?.forEach {
                // Inside apply, findViewById searches the new ProductView, so each lookup reaches
                // that product's own text box and switch.
                findViewById<LinearLayout>(R.id.edit_auto_fit).addView(ProductView(activity).apply {
                    setData(it,false)
                    findViewById<EditText>(R.id.edit_text).visible()
                    findViewById<EditText>(R.id.edit_text).setText(it.desc)
                    findViewById<EditText>(R.id.edit_text).isEnabled=false
                    findViewById<CheckBox>(R.id.toggle_switch).visible()
                    // The switch is shown checked and made unclickable, so every product appears
                    // on and cannot be toggled.
                    findViewById<CheckBox>(R.id.toggle_switch).isChecked = true
                    findViewById<CheckBox>(R.id.toggle_switch).setClickable(false)
                })
            }
        }
        return this
    }
}
