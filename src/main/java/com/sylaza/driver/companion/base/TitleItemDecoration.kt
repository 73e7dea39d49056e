/*
 * Draws group headers over a RecyclerView whose rows are ISort items grouped by indexStr.
 * getItemOffsets reserves mTitleHeight pixels above the first row of each group, and onDraw paints
 * a bar and text into those gaps. onDrawOver then paints a sticky header for the first visible row
 * at the top and pushes it up as the next group arrives. init() must run before any of this,
 * because it creates the Paint and bounds and converts the sizes.
 */
package com.sylaza.driver.companion.base

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.util.TypedValue
import android.view.View
import com.sylaza.driver.companion.interfaces.ISort
import com.sylaza.util.ScreenUtil

class TitleItemDecoration(private val mContext: Context, private var mData: List<ISort>?) : RecyclerView.ItemDecoration() {
    var mTitleBGColor = Color.parseColor("#FFDFDFDF")
    var mTitleTextColor = Color.parseColor("#FF000000")
    /**
     * Both sizes, textsize in sp and height in dp, are converted only in init(), so set them
     * before calling it.
     */
    var textsize = 16f//标题文字大小
    var height = 30f//标题框的高度
    /**
     * For 30 dp at density 3 this is 90 px; it stays 0 until init() runs.
     */
    private var mTitleHeight = 0//标题栏的高度

    private var mBounds: Rect? = null
    private var mPaint: Paint? = null

    fun init(): TitleItemDecoration {
        mPaint = Paint()
        mBounds = Rect()
        mTitleHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, height, mContext.resources.displayMetrics).toInt()
        val textSizePx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, textsize, mContext.resources.displayMetrics).toInt()
        mPaint!!.textSize = textSizePx.toFloat()
        mPaint!!.isAntiAlias = true
        return this
    }

    /**
     * Only swaps the list and does not request a redraw; entries are looked up by layout position.
     */
    fun setData(mData: List<ISort>) {
        this.mData = mData
    }

    //先调用 然后再调用 onDrawOver()
    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        // Row 0 gets a header if its title is non-empty, and later rows only when their title
        // differs from the previous row's. For titles A, A, B, headers go above rows 0 and 2.
        super.onDraw(c, parent, state)

        val left = parent.paddingLeft
        val right = parent.width - parent.paddingRight
        val childCount = parent.childCount

        for (i in 0 until childCount) {
            val child = parent.getChildAt(i)

            val params = child.layoutParams as RecyclerView.LayoutParams
            val position = params.viewLayoutPosition
            if (position > -1) {
                //position==0 像position==0，1画一样，view如果不在我们思考范围内只会画初始偏移的颜色自己画一个背景
                if (position == 0) {
                    drawTitle(c, left, right, child, params, position)
                } else {
                    //如果这个view和上一个 view对应的title不一样时
                    if (position < mData!!.size && mData!![position].indexStr != null) {

                        val indexStr = mData!![position].indexStr
                        val lastIndexStr = mData!![position - 1].indexStr
                        if (indexStr != lastIndexStr) {
                            drawTitle(c, left, right, child, params, position)
                        }
                    }
                }
            }
        }
    }

    //左右布局需要主动传入
    private fun drawTitle(c: Canvas, left: Int, right: Int, child: View, params: RecyclerView.LayoutParams, position: Int) {
        // The bar fills the mTitleHeight gap above the row's top margin, between the parent's
        // paddings. The baseline sits half the header minus half the text height above the gap
        // bottom, so a 90 px header with 40 px text puts it 25 px up.
        val str = mData!![position].indexStr
        if (!TextUtils.isEmpty(str)) {
            //画title背景
            mPaint!!.color = mTitleBGColor
            c.drawRect(left.toFloat(), (child.top - params.topMargin - mTitleHeight).toFloat(), right.toFloat(), (child.top - params.topMargin).toFloat(), mPaint!!)

            //画字
            mPaint!!.color = mTitleTextColor
            mPaint!!.getTextBounds(str, 0, str!!.length, mBounds)
            c.drawText(str, ScreenUtil.dp2px(15.0).toFloat(), (child.top - params.topMargin - (mTitleHeight / 2 - mBounds!!.height() / 2)).toFloat(), mPaint!!)
        }
    }

    //最后调用掩盖
    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        // Any layout manager other than LinearLayoutManager throws ClassCastException here.
        val layoutManager = parent.layoutManager as LinearLayoutManager
        //获取当前屏幕上第一个可见view的position
        val position = layoutManager.findFirstVisibleItemPosition()

        // With no visible item, for example an empty list, no sticky header is drawn.
        if (position == -1) {
            return
        }
        val title = mData!![position].indexStr

        if (TextUtils.isEmpty(title)) {
            return
        }

        // The canvas is shifted only when the next row starts another group and the first row's
        // bottom (height + top) is above mTitleHeight. The shift is that bottom minus
        // mTitleHeight, so a bottom of 60 with a 90 px header moves the header up 30 px.
        var restore = false
        /**
         * 用于确定第一个和第二个view对应的title是否一样
         */
        val view = parent.findViewHolderForLayoutPosition(position)?.itemView ?: return

        //两组数据的第一个 他们的title直接碰撞在一起了 就是下面的title一下子很高的推着上面的title
        if (position + 1 < mData!!.size && title != mData!![position + 1].indexStr && view.height + view.top < mTitleHeight) {
            //开始位移title
            c.save()
            restore = true
            //view.getTop是负值，header在可视内容的上面。对约束内容的图层进行位移
            c.translate(0f, (view.height + view.top - mTitleHeight).toFloat())
        }

        //画背景
        mPaint!!.color = mTitleBGColor
        // This bar covers whatever onDraw painted at the top of the padded area, and its text is
        // centered the same way as in drawTitle.
        c.drawRect(parent.paddingLeft.toFloat(), parent.paddingTop.toFloat(), (parent.right - parent.paddingRight).toFloat(), (parent.paddingTop + mTitleHeight).toFloat(), mPaint!!)

        //画字
        mPaint!!.color = mTitleTextColor
        mPaint!!.getTextBounds(title, 0, title!!.length, mBounds)
        //遮盖
        c.drawText(title, ScreenUtil.dp2px(15.0).toFloat(), (parent.paddingTop + mTitleHeight - (mTitleHeight / 2 - mBounds!!.height() / 2)).toFloat(), mPaint!!)
        //结束位移
        if (restore) {
            c.restore()
        }
    }

    /**
     * Only the first row of each non-empty group gets mTitleHeight on top, and other rows get
     * zero. Rows with an empty title, no position or no data keep what super set. These choices
     * mirror onDraw, so each header lands in a reserved gap.
     */
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)
        val params = view.layoutParams as RecyclerView.LayoutParams
        val position = params.viewLayoutPosition
        if (position > -1 && mData != null && position < mData!!.size) {
            val title = mData!![position].indexStr
            if (!TextUtils.isEmpty(title)) {
                if (position == 0) {
                    outRect.set(0, mTitleHeight, 0, 0)
                } else if (position < mData!!.size && title != mData!![position - 1].indexStr) {
                    outRect.set(0, mTitleHeight, 0, 0)
                } else {
                    outRect.set(0, 0, 0, 0)
                }
            }
        }
    }

    companion object {
        private val TAG = "TitleItemDecoration"
    }

}
