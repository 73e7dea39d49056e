/*
 * Gathers helpers for showing list images and opening a big-image panel, showing DialogPlus and
 * loading dialogs, passing a serializable bean and an id through Bundle and Intent extras, opening
 * the Unicorn service chat, and comparing dates by calendar day. The Bundle and Intent helpers
 * share the keys "bean" and "id", so writers and readers must use the same ones. gotoBigImage also
 * relies on the "bean" key. Top-level wrappers at the end expose the extensions under separate JVM
 * names.
 */
package com.sylaza.driver.companion.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import com.sylaza.bean.ImageListBean
import com.sylaza.driver.companion.R
import com.sylaza.driver.companion.base.TitleBaseActivity
import com.sylaza.driver.companion.common.panel.PanelInfo
import com.sylaza.driver.companion.common.panel.PanelManager
import com.sylaza.util.loadImage
import com.orhanobut.dialogplus.DialogPlus
import com.orhanobut.dialogplus.OnClickListener
import com.orhanobut.dialogplus.ViewHolder
import com.qiyukf.unicorn.api.ConsultSource
import com.qiyukf.unicorn.api.Unicorn
import java.io.Serializable
import java.util.Date

fun ImageView.loadImageAndClick(listBean: ImageListBean, big: Boolean = false, width: Int? = null) {
    // Uses the full imageUrl only when big is true and imageUrl is non-null. Otherwise it falls
    // back to smallImageurl, which may itself be null.
    loadImage(if (big && listBean.imageInfo?.imageUrl != null) listBean.imageInfo?.imageUrl else listBean.imageInfo?.smallImageurl, width)
    setOnClickListener { listBean.gotoBigImage() }
}

fun ImageListBean.gotoBigImage() {
    var bundle = Bundle()
    // Stores the bean under "bean", the key getBean reads, before switching to the big-image
    // panel.
    bundle.putSerializable("bean", this)
    PanelManager.instance.switchPanel(PanelInfo.ID_BIGIMAGE, bundle)
}

fun Context.showLoadDialog() {
    TitleBaseActivity.showLoadingDialog(this)
}

fun Context.hideLoadDialog() {
    TitleBaseActivity.hideLoadingDialog(this)
}

/**
 * Width and height are applied only when given, so null keeps DialogPlus's own sizing. The dialog
 * is shown before it is returned.
 */
fun Context.showDialog(view: View, cancelable: Boolean = true, gravity: Int = Gravity.CENTER, backgroundRes: Int = R.drawable.bg_white_r_5, width: Int? = null, height: Int? = null, listener: OnClickListener? = null):DialogPlus {
    val dialogPlusBuilder = DialogPlus.newDialog(this)
            .setContentHolder(ViewHolder(view))
            .setCancelable(cancelable)
            .setGravity(gravity)
            .setContentBackgroundResource(backgroundRes)
    if (listener != null) {
        dialogPlusBuilder.setOnClickListener(listener)
    }
    if (width != null) {
        dialogPlusBuilder.setContentWidth(width)
    }
    if (height != null) {
        dialogPlusBuilder.setContentHeight(height)
    }
    val dialog = dialogPlusBuilder.create()
    dialog.show()
    return dialog
}

/**
 * A null bean leaves the bundle untouched, and returning this allows chaining with putID.
 */
fun Bundle.putBean(bean: Serializable?): Bundle {
    if (bean != null) {
        this.putSerializable("bean", bean)
    }
    return this
}

fun Bundle.putID(id: String?): Bundle {
    if (id != null) {
        this.putString("id", id)
    }
    return this
}

fun Bundle.getBean(): Serializable? {
    return this.getSerializable("bean")
}

fun Intent.getBean(): Serializable? {
    return this.getSerializableExtra("bean")
}

fun Bundle.getID(): String? {
    return this.getString("id")
}

fun Intent.putBean(bean: Serializable): Intent {
    this.putExtra("bean", bean)
    return this
}

fun contactHelper(context: Context) {
    // Opens the chat only when LoginUtil.isGotoLogin() returns false.
    if (!LoginUtil.isGotoLogin()) {
        var title =  "聊天窗口的标题"
        if(context is Activity) {
            title =  context.title.toString()
        }
        Unicorn.openServiceActivity(context, // 上下文
                title, // 聊天窗口的标题
                ConsultSource("test", title, "")// 来源描述
        )

    }
}

/**
 * Compares by calendar day and ignores the time. It returns 1 if this day is later, 0 if it is the
 * same day and -1 if it is earlier. For example, 5 March against 3 March of the same year reaches
 * the third branch and gives 1.
 */
fun Date.checkSameDay(date2: Date):Int{
    if(this.year > date2.year){
        return 1
    }else if(this.year == date2.year && this.month > date2.month){
        return 1
    }else if(this.year == date2.year && this.month == date2.month && this.date > date2.date){
        return 1
    }else if(this.year == date2.year && this.month == date2.month && this.date == date2.date){
        return 0
    }else{
        return -1
    }

}

@JvmName("contactHelperOf") fun Context.contactHelper() = contactHelper(this)

@JvmName("putBeanIn") fun putBean(bundle: Bundle, bean: Serializable?): Bundle = bundle.putBean(bean)

@JvmName("putIDIn") fun putID(bundle: Bundle, id: String?): Bundle = bundle.putID(id)

@JvmName("getBeanOf") fun getBean(bundle: Bundle): Serializable? = bundle.getBean()

@JvmName("getIDOf") fun getID(bundle: Bundle): String? = bundle.getID()

/** Typed findViewById for activities: the support library's AppCompatActivity declares it untyped. */
@Suppress("UNCHECKED_CAST")
fun <T : View> Activity.findViewById(id: Int): T = window.decorView.findViewById<View>(id) as T

@JvmName("getBeanOfIntent") fun getBean(intent: Intent): Serializable? = intent.getSerializableExtra("bean")

@JvmName("gotoBigImageOf") fun gotoBigImage(listBean: ImageListBean) = listBean.gotoBigImage()

@JvmName("checkSameDayOf") fun checkSameDay(date1: Date, date2: Date): Int = date1.checkSameDay(date2)
