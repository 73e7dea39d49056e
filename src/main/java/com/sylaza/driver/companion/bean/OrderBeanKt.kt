/*
 * Turns an order's status into the label the user sees and provides a data-binding adapter that
 * loads an image from a String or another model. getStrByState supplies OrderBean.stateStr, and
 * the imageUrl adapter takes Any? values like those OrderBean.listIcon returns.
 */
@file:JvmName("OrderBeanKt")

package com.sylaza.driver.companion.bean

import android.databinding.BindingAdapter
import android.widget.ImageView
import com.sylaza.driver.companion.R
import com.sylaza.util.ImageUtils
import com.sylaza.util.loadImage

/**
 * The when has no else and is used as a value, so it must cover every OrderStatus constant. Adding
 * a constant requires a new branch here.
 */
fun OrderBean.getStrByState(): String {
    return when ( stateEnum ) {
        // Three different end states share the same cancelled label.
        OrderStatus.S_0_Cancel,                 OrderStatus.S_8_ADMIN_CANCEL,
        OrderStatus.S_2_TIME_OUT ->             { "已取消" }        // 已取消状态

        OrderStatus.S_1_WAIT_PAY,
        OrderStatus.S_14_WAIT_PAY_CHECKRESULT,
        OrderStatus.S_15_WAIT_PAY_CHECK_FEE ->  { "待付款" }        // 待付款状态

        OrderStatus.S_3_WAIT_STORE ->           { "待接单" }        // 待接单状态

        // Labels depend on orderType; any type other than 1 or 2 gets an empty string.
        OrderStatus.S_4_WAIT_SERVICE ->         {
            if (this.orderType==1){
                "待保养"
            }else if (this.orderType==2){
                "待维修"
            }else {
                ""
            }
        }  // 待服务状态

        OrderStatus.S_5_SERVICING            -> {
            if (this.orderType==1){
                "保养中..."
            }else if (this.orderType==2){
                "维修中..."
            }else {
                ""
            }
        }        // 服务中状态

        OrderStatus.S_6_ORDER_COMPLETE_WAIT_CONFIRM->
            { "待确认" }    // 待确认状态

        // Whether the order has been reviewed picks between the two labels.
        OrderStatus.S_7_USER_CONFIRM ->         {
            // 已确认状态 / 可评价状态
            var tmpState = "待评价"

            if ( this.comment == true) {
                tmpState = "已评价"
            }

            tmpState
        }

        OrderStatus.S_9_REFUNDING ->            { "退款中..." }     // 退款中状态

        OrderStatus.S_10_REFUND ->              { "已退款" }        // 已退款状态

        OrderStatus.S_11_REFUND_REJECT ->       { "退款驳回" }      // 退款驳回状态

        OrderStatus.S_12_CHECKING ->            { "检查中..." }     // 检查中状态

        OrderStatus.S_13_CHECK_COMPLETE ->      { "检测结果待确认" } // 检测完成状态

        OrderStatus.S_16_UserConfirmWithOutFeeItem ->
            { "已支付，确认不维修" }
    }
}

/**
 * A String goes through loadImage. Anything else, such as an Int drawable id from listIcon, is
 * loaded by Glide as a bitmap with no_pic_2 as both placeholder and error image.
 */
@BindingAdapter("imageUrl")
fun ImageView.setImageUrl(url: Any?) {

    when (url) {
        is String -> {
            this.loadImage(url)
        }
        else -> {
            ImageUtils.getGlide().load(url).asBitmap()
                .error(R.drawable.no_pic_2)
                .placeholder(R.drawable.no_pic_2).into(this)
        }
    }

}
