/*
 * A horizontal LinearLayout that shows two text labels side by side, with an optional image after
 * them, all configured from XML attributes. The constructor runs three steps in a fixed order:
 * initAttr fills the public fields from attributes, initView builds the child views from those
 * fields, and setData applies text and colours. Taps on either label go to listener. Nothing
 * re-applies the fields to the views, so changing a field after construction has no visible
 * effect.
 */
package com.sylaza.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.sylaza.R

class LeftRightTextView : LinearLayout {
    /**
     * Callback for taps; each method receives the TextView that was tapped.
     */
    interface LeftRightTextViewClickListener {
        fun onLeftTextClick(leftText: TextView)
        fun onRightTextClick(rightText: TextView)
    }

    /**
     * There is no single-argument constructor, so this view can only be created with an
     * AttributeSet, as during layout inflation.
     */
    constructor(context: Context, attrs: AttributeSet) : this(context, attrs, 0) {}
    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        // Centres the children within the row.
        this.gravity = Gravity.CENTER
        initAttr(attrs)
        initView(context)
        setData()
    }

    /**
     * Property initializers run before the constructor body, so each field already holds its
     * default here. Each read passes that default back, so an attribute missing from XML leaves
     * the default in place; for example, top padding stays 14f.
     */
    private fun initAttr(attrs: AttributeSet) {
        var array = context.obtainStyledAttributes(
            attrs,
            R.styleable.LeftRightTextView
        )
        // getDimension returns a pixel value already scaled for the display.
        leftPadding =
            array.getDimension(R.styleable.LeftRightTextView_bill_custom_left_padding, leftPadding)
        rightPadding =
            array.getDimension(R.styleable.LeftRightTextView_bill_custom_right_padding, rightPadding)
        topPadding =
            array.getDimension(R.styleable.LeftRightTextView_bill_custom_top_padding, topPadding)
        bottomPadding =
            array.getDimension(R.styleable.LeftRightTextView_bill_custom_bottom_padding, bottomPadding)
        showArrow =
            array.getBoolean(R.styleable.LeftRightTextView_bill_custom_show_arrow, showArrow)
        // Stores a colour resource id rather than a colour value; setData resolves it through
        // resources.
        leftTextColor =
            array.getResourceId(R.styleable.LeftRightTextView_bill_custom_left_text_color, leftTextColor)
        leftTextSize =
            array.getDimension(R.styleable.LeftRightTextView_bill_custom_left_text_size, leftTextSize)
        // A literal string attribute takes precedence; the resource-id attribute is read only when
        // the string is absent.
        array.getString(R.styleable.LeftRightTextView_bill_custom_left_text_content)
            ?.run { leftTextContent = this } ?: let {
            leftTextContentId = array.getResourceId(
                R.styleable.LeftRightTextView_bill_custom_left_text_content_id,
                leftTextContentId
            )
        }

        rightTextColor =
            array.getResourceId(R.styleable.LeftRightTextView_bill_custom_right_text_color, rightTextColor)
        rightTextSize =
            array.getDimension(R.styleable.LeftRightTextView_bill_custom_right_text_size, rightTextSize)
        array.getString(R.styleable.LeftRightTextView_bill_custom_right_text_content)
            ?.run { rightTextContent = this } ?: let {
            rightTextContentId = array.getResourceId(
                R.styleable.LeftRightTextView_bill_custom_right_text_content_id,
                rightTextContentId
            )
        }
    }

    var leftPadding = 0f

    var rightPadding = 0f

    var topPadding = 14f

    var bottomPadding = 14f

    var leftTextSize = 14f

    var leftTextColor = R.color.black

    var leftTextContentId: Int = 0

    var leftTextContent = ""
    var rightTextSize = 14f
    var rightTextColor = R.color.black
    var rightTextContentId: Int = 0
    var rightTextContent = ""
    /**
     * These are assigned in initView. rightImageView is assigned only when showArrow is true, so
     * reading it otherwise throws UninitializedPropertyAccessException.
     */
    lateinit var leftTextView: TextView
    lateinit var rightTextView: TextView
    lateinit var rightImageView: ImageView
    var showArrow = false

    /**
     * Both labels get the same four padding values, read from the fields that initAttr has set.
     */
    private fun initView(context: Context) {
        leftTextView = TextView(context).apply {
            id = R.id.left_text_id
            setPadding(
                leftPadding.toInt(),
                topPadding.toInt(),
                rightPadding.toInt(),
                bottomPadding.toInt()
            )
        }

        var leftParams = LayoutParams(
            LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT
        )
        // Weight 1 gives the left label all spare width, which pushes the right label and the
        // image to the end of the row.
        leftParams.weight = 1f
        addView(leftTextView, leftParams)
        rightTextView = TextView(context).apply {
            id = R.id.right_text_id
            setPadding(
                leftPadding.toInt(),
                topPadding.toInt(),
                rightPadding.toInt(),
                bottomPadding.toInt()
            )
        }
        var rightParams = LayoutParams(
            LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT
        )
        // listener must be set before a label is tapped, because the !! throws
        // NullPointerException when it is null.
        leftTextView.setOnClickListener { listener!!.onLeftTextClick(leftTextView) }
        rightTextView.setOnClickListener { listener!!.onRightTextClick(rightTextView) }
        addView(rightTextView, rightParams)

        // The image view gets no drawable here; it only takes up its place in the row.
        if (showArrow) {
            rightImageView = ImageView(context).apply {
                id = R.id.right_image
            }

            var arrowParams = LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT
            )
            addView(rightImageView, arrowParams)
        }
    }

    /**
     * An empty content string leaves the label's text unchanged, but the colour is applied in
     * every case.
     */
    private fun setData() {
        if (leftTextContent.length > 0) {
            leftTextView.setText(leftTextContent)
        }
        leftTextView.setTextColor(resources.getColor(leftTextColor))


        if (rightTextContent.length > 0) {
            rightTextView.setText(rightTextContent)
        }
        rightTextView.setTextColor(resources.getColor(rightTextColor))


    }

    var listener: LeftRightTextViewClickListener? = null

}
