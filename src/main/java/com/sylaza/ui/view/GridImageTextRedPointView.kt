/*
 * Custom RelativeLayout showing an icon centered above a caption, with an optional small count
 * badge at the icon's top-right corner. Construction reads the styled XML attributes into the
 * fields, builds the child views from them, then applies the image, the size and the text. The
 * fields therefore act only as defaults and XML values, and changing them later does not touch the
 * existing children. The badge exists only when it is enabled by attribute or by enableRedPoint().
 * setRedPointText depends on it being there.
 */
package com.sylaza.ui.view

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.util.TypedValue.COMPLEX_UNIT_SP
import android.view.Gravity
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.sylaza.R
import com.sylaza.util.dpToPx
import com.sylaza.util.gone
import com.sylaza.util.visible

class GridImageTextRedPointView : RelativeLayout {


    var imageResource = R.drawable.no_pic_2

    /**
     * Icon width and height in pixels. getDimension converts XML dimensions to pixels, while the
     * 30f default is used as raw pixels.
     */
    var imageWH = 30f

    /**
     * Gap in pixels between the icon and the caption, applied as the caption's top margin.
     */
    var imageTextSpace = 10f

    /**
     * Caption size in pixels, later applied with COMPLEX_UNIT_PX.
     */
    var textSize = 14f

    /**
     * A color resource id, not a color value, which is resolved in setData.
     */
    var textColor = R.color.black

    var textContent = "null"

    /**
     * String resource id. When it is nonzero, it takes precedence over textContent.
     */
    var textContentId = 0

    var enableRedPoint = false

    constructor(context: Context, attrs: AttributeSet) : this(context, attrs, 0)

    /**
     * Order matters. Attributes must be read before the views are built so that enableRedPoint and
     * imageTextSpace take effect. The views must exist before setData touches the lateinit fields.
     */
    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initAttr(attrs)
        initView(context)
        setData()
    }

    private fun initView(context: Context) {
        gravity = Gravity.CENTER
        initImage(context)
        initText(context)
        if (enableRedPoint) {
            initRedPoint(context)
        }
    }

    fun initAttr(attrs: AttributeSet) {

        // Each attribute below falls back to the current field value when it is absent from the
        // XML.
        val typeArray = context.obtainStyledAttributes(attrs, R.styleable.GridImageTextRedPointView)

        imageWH = typeArray.getDimension(R.styleable.GridImageTextRedPointView_grid_item_image_w_h, imageWH)
        imageTextSpace = typeArray.getDimension(R.styleable.GridImageTextRedPointView_grid_item_image_text_space, imageTextSpace)
        imageResource = typeArray.getResourceId(R.styleable.GridImageTextRedPointView_grid_item_image_src, imageResource)
        textColor = typeArray.getResourceId(R.styleable.GridImageTextRedPointView_grid_item_text_color, textColor)
        textSize = typeArray.getDimension(R.styleable.GridImageTextRedPointView_grid_item_text_size, textSize)
        enableRedPoint = typeArray.getBoolean(R.styleable.GridImageTextRedPointView_grid_item_enable_red_point, enableRedPoint)
        // getString returns null when the attribute is missing, so the default text is kept.
        val str = typeArray.getString(R.styleable.GridImageTextRedPointView_grid_item_text_content)
        if (str != null) textContent = str
        textContentId = typeArray.getResourceId(R.styleable.GridImageTextRedPointView_grid_item_text_content_id, textContentId)
    }


    private fun initImage(context: Context) {
        imageView = ImageView(context)
        imageView.id = R.id.grid_image_text_red_point_image
        val params = RelativeLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT)
        params.addRule(RelativeLayout.CENTER_HORIZONTAL)
        addView(imageView, params)
    }

    private fun initText(context: Context) {
        textView = TextView(context)
        textView.id = R.id.grid_image_text_red_point_text
        textView.setIncludeFontPadding(false)
        val params = RelativeLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT)
        // The caption is placed below the icon through the icon's fixed id, which initImage
        // assigns first.
        params.addRule(RelativeLayout.BELOW, R.id.grid_image_text_red_point_image)
        params.addRule(RelativeLayout.CENTER_HORIZONTAL)
        params.topMargin = imageTextSpace.toInt()
        addView(textView, params)
    }

    /**
     * The badge starts hidden and uses white 10sp text. It is aligned to the icon's top and right
     * edges, and the negative right margin pushes it 5dp beyond the icon's right edge.
     */
    private fun initRedPoint(context: Context) {
        redPointTV = TextView(context)
        redPointTV.id = R.id.grid_image_text_red_point_red_point_text
        redPointTV.setIncludeFontPadding(false)
        redPointTV.gravity = Gravity.CENTER
        gone(redPointTV)
        redPointTV.setTextSize(COMPLEX_UNIT_SP, 10f)
        redPointTV.setTextColor(context.resources.getColor(android.R.color.white))
        redPointTV.setBackgroundResource(R.drawable.red_point)
        val params = RelativeLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT)
        params.addRule(RelativeLayout.ALIGN_RIGHT, R.id.grid_image_text_red_point_image)
        params.addRule(RelativeLayout.ALIGN_TOP, R.id.grid_image_text_red_point_image)
        params.rightMargin = -dpToPx(5)
        addView(redPointTV, params)
    }

    lateinit var imageView: ImageView

    lateinit var textView: TextView

    /**
     * Assigned only by initRedPoint. Reading it before then throws
     * UninitializedPropertyAccessException.
     */
    internal lateinit var redPointTV: TextView

    private fun setData() {
        imageView.setImageResource(imageResource)
        // The icon's WRAP_CONTENT params are overwritten in place with a square size, so 30f
        // becomes 30 by 30 pixels; fractions are truncated.
        val params = imageView.layoutParams
        params.height = imageWH.toInt()
        params.width = params.height
        if (textContentId == 0) {
            textView.text = textContent
        } else {
            textView.setText(textContentId)
        }
        textView.setTextColor(context.resources.getColor(textColor))
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)
    }


    /**
     * Creates and attaches the badge after construction, for views whose XML did not enable it.
     */
    fun enableRedPoint() {
        enableRedPoint = true
        initRedPoint(context)
    }


    /**
     * Zero or negative counts hide the badge, and positive counts show it. The text is capped, so
     * 120 shows "99+" and 7 shows "7". A hidden badge still has its text updated.
     */
    fun setRedPointText(count: Int) {
        if (count > 0) {
            visible(redPointTV)
        } else {
            gone(redPointTV)
        }
        if (count > 99) {
            redPointTV.text = "99+"
        } else {
            redPointTV.text = count.toString()
        }
    }


}
