/*
 * Top-level Kotlin helpers for an Android app, exposed both as extension functions and, at the
 * end, as plain functions whose @JvmName gives each a distinct JVM method name. They cover view
 * visibility and text setting (blanking empty or "0" strings, colored spans, shrinking text to
 * fit), dp-to-pixel conversion, image loading through ImageUtils, and dial and browser intents.
 * The one shared state is screenDensity, which getScreenDensity fills lazily on first use. Objects
 * are stored in SharedPreferences as text: serialize turns Java serialization bytes into an
 * ISO-8859-1 string and then URL-encodes it, and deSerialization undoes both steps in reverse
 * order. List storage joins the encoded items with ",;", a separator that URL encoding always
 * escapes inside an item.
 */
package com.sylaza.util

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.drawable.Drawable
import android.net.Uri
import android.support.annotation.ColorRes
import android.support.annotation.DrawableRes
import android.support.annotation.LayoutRes
import android.support.v4.content.ContextCompat
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.util.Log
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.DatePicker
import android.widget.ImageView
import android.widget.TextView

import com.sylaza.LibApp
import com.sylaza.bean.IVHTypeBean
import com.sylaza.bean.ImageInfoBean
import com.sylaza.bean.ViewHolderBean

import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import java.io.Serializable
import java.math.BigDecimal
import java.net.URLDecoder
import java.net.URLEncoder
import java.text.DecimalFormat
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.HashMap

/**
 * 简单打开一个链接

 * @param activity
 */
fun String.openBrowser(activity: Activity) {
    // The string goes to Uri.parse unchanged, and ACTION_VIEW lets the system choose the app that
    // handles its scheme.
    val uri = Uri.parse(this)
    activity.startActivity(Intent(Intent.ACTION_VIEW, uri))
}

/**
 * 打电话
 */
fun String.call(context: Context){
    // An empty receiver returns without starting anything; otherwise this delegates to
    // call(context, phone) below.
    if (isEmpty()) return
    call(context,this)
}

/**
 * toast one message
 */
fun String.toast()= ToastUtil.toastShow(this)

/**
 * 拨打电话

 * @param context
 * *
 * @param phone
 */
fun call(context: Context, phone: String) {
    // ACTION_DIAL only puts the number into the dialer, so the user still places the call and no
    // call permission is needed.
    val intent = Intent(Intent.ACTION_DIAL,
            Uri.parse("tel:" + phone))
    // NEW_TASK lets this start from a non-Activity context such as the application context.
    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
    context.startActivity(intent)
}

/**
 * load head icon
  */
fun ImageView.loadIcon(url: String?)=ImageUtils.loadHeadIcon(url,this)

/**
 * load image to imageView
 */
fun ImageView.loadImage(url:String?,width: Int?=null){
    // A non-null width selects ImageUtils.loadBitMapWithOutWidth with that width; null falls back
    // to loadBitMap.
    if (width!=null){
        ImageUtils.loadBitMapWithOutWidth(url, this, width)
    }else{
        ImageUtils.loadBitMap(url, this)
    }
}

fun ImageView.loadImage(imageInfoBean: ImageInfoBean?, small:Boolean = true, width: Int? = null) {
    if (imageInfoBean == null) return

    // The small URL wins only when small is true and smallImageurl is non-empty; for example,
    // small = true with an empty smallImageurl loads imageUrl.
    val url = if (small && !TextUtils.isEmpty(imageInfoBean.smallImageurl))
        imageInfoBean.smallImageurl else imageInfoBean.imageUrl

    loadImage(url ,width)
}

/**
 * dp to pix
 */
fun Int.dpToPx(): Int {
    // Adding 0.5 before truncating rounds positive results to the nearest pixel, so 10 dp at
    // density 2.75 gives 27.5 + 0.5 = 28 px; a negative input truncates toward zero instead.
    return (this * getScreenDensity() + 0.5f).toInt()
}

/**
 * dp to pix
 */
fun Double.dpToPx(): Double = (this * getScreenDensity() + 0.5f).toInt().toDouble()


/**
 * Zero marks "not read yet"; getScreenDensity uses it as the trigger to call initScreenParameter.
 */
private var screenDensity:Float = 0f


/**
 * 获得屏幕相关的辅助信息而调用的函数

 */
fun initScreenParameter() {
    // Without a context the density stays 0, so dpToPx returns 0 for positive input and every
    // later call retries the lookup.
    if (LibApp.getContext() == null) return

    val app = LibApp.getContext()
    val dm = app.resources.displayMetrics
    screenDensity = dm.density
}

/**
 * 获得屏幕像素密度
 * @return
 */
fun getScreenDensity(): Float {
    if (screenDensity == 0F) {
        initScreenParameter()
    }
    return screenDensity
}

/**
 * A negative resource id clears that side; every setter here also passes null for the other three
 * sides, so only one compound drawable remains.
 */
fun TextView.setLeftDrawable(@DrawableRes resource: Int) =
    setCompoundDrawables(if (resource < 0) null else getDrawable(resource), null, null, null)

fun TextView.setTopDrawable(@DrawableRes resource: Int) =
    setCompoundDrawables(null, if (resource < 0) null else getDrawable(resource), null, null)

fun TextView.setRightDrawable(@DrawableRes resource: Int) =
    setCompoundDrawables(null, null, if (resource < 0) null else getDrawable(resource), null)

fun TextView.setBottomDrawable(@DrawableRes resource: Int) =
    setCompoundDrawables(null, null, null, if (resource < 0) null else getDrawable(resource))

/**
 * color the text between start and end
 * @param colorId Int color value
 */
fun TextView.setTextWithColor(string: String, start: Int, end: Int, colorId: Int) {
    // start and end index into string and must lie within it; colorId is a color value rather than
    // a resource id, and EXCLUSIVE_EXCLUSIVE keeps text later inserted at either edge uncolored.
    val builder = SpannableStringBuilder(string)
    builder.setSpan(ForegroundColorSpan(colorId), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    text = builder
}

/**
 * show startStr + colorStr + endStr, only colorStr colored
 * @param colorId Int color value
 */
fun TextView.setTextWithColor(startStr: String, colorStr: String, colorId: Int, endStr: String = "") {
    val builder = SpannableStringBuilder(startStr + colorStr + endStr)
    // The span covers exactly colorStr; for example, "Total: " (7 chars) plus "42" colors indexes
    // 7 to 9.
    builder.setSpan(ForegroundColorSpan(colorId), startStr.length, startStr.length + colorStr.length,
        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    text = builder
}

fun View.getDrawable(@DrawableRes resource: Int): Drawable {
    val drawable = context.resources.getDrawable(resource)
    // setCompoundDrawables draws nothing for a drawable without bounds, so bounds are set here to
    // its minimum size.
    drawable.setBounds(0, 0, drawable.minimumWidth,
        drawable.minimumHeight)
    return drawable
}


/**
 * add collection into list
 * @receiver MutableList<Any>
 * @param vhType IVHTypeBean?
 * @param collection Collection<Any>?
 */
fun MutableList<Any>.addAll(vhType: IVHTypeBean?, collection: Collection<Any>?, showFooter:Boolean = true){
    // A null collection or null type adds nothing; otherwise each element is wrapped through add
    // below.
    if (collection == null || vhType == null) return

    collection.forEach {
        add(vhType, it, showFooter)
    }
}

/**
 * add one item into list
 * @receiver MutableList<Any>
 * @param vhType IVHTypeBean
 * @param item Any
 */
fun MutableList<Any>.add(vhType: IVHTypeBean?, item: Any?, showFooter:Boolean = true) {
    if (vhType == null || item == null) return
    // Each item is stored as a ViewHolderBean carrying its view type and footer flag, so the list
    // can hold mixed rows; a null type or item is skipped.
    add(ViewHolderBean(vhType, item, showFooter))
}


/**
 *return a view
 * @receiver View
 * @param layoutId Int
 * @return View?
 */
fun View.createView(@LayoutRes layoutId: Int):View?{
    return context.createView(layoutId)
}

/**
 *return a view
 * @receiver View
 * @param layoutId Int
 * @return View?
 */
fun Context.createView(@LayoutRes layoutId: Int):View?{
    // 0 is never a valid resource id, so it yields null; inflating with a null parent leaves the
    // root's layout params for the caller to supply.
    if (layoutId==0) return null
    return LayoutInflater.from(this).inflate(layoutId,null)
}

/**
 *view gone
 * @receiver View
 */
fun View.gone() {
    visibility = View.GONE
}

/**
 *view visible
 * @receiver View
 */
fun <T : View> T.visible(): T {
    // Unlike gone and invisible, this returns the receiver so calls can be chained.
    visibility = View.VISIBLE
    return this
}

/**
 *view invisible
 * @receiver View
 */
fun View.invisible() {
    visibility = View.INVISIBLE
}

/**
 * long data to string
 * @receiver Long
 * @param format String?
 * @return String
 */
fun Long.toDataString(format:String? = null):String{
    // The receiver is epoch milliseconds, formatted with the default locale and time zone; a new
    // formatter is built on each call.
    val strFormat = if (format == null) "yyyy-MM-dd" else format
    val formatter = SimpleDateFormat(strFormat)
    return formatter.format(this)
}

/**
 *
 * @receiver String
 * @return String
 */
fun String.subPhone():String{
    // Digits 4 to 7 are masked, so "13812345678" becomes "138****5678"; strings of 7 or fewer
    // characters come back unchanged.
    return if (length > 7) {
        substring(0, 3) + "****" + substring(7, length)
    } else {
        this
    }
}

/**
 * set adjust text size to textView
 * @receiver TextView
 * @param maxWidth Int
 * @param text String
 */
fun TextView.adjustTvTextSize(maxWidth:Int, text:String){
    // The paint is copied so trial sizes do not touch the TextView's own paint until the final
    // setTextSize.
    val paint = TextPaint(this.paint)
    val textSize = paint.textSize
    // Horizontal padding and a further 10 px are subtracted from the available width.
    val width:Int = maxWidth - paddingLeft - paddingRight - 10
    if(width <= 0) {
        return
    }
    var fPaddingTextSize = textSize
    // The size drops 1 px at a time from the current size until the text fits; it never grows
    // back, so a later longer string starts from the already reduced size.
    while (paint.measureText(text) > width) {
        fPaddingTextSize--
        paint.textSize = fPaddingTextSize
    }
    // Pixel units are used because paint.textSize is already in pixels.
    setTextSize(TypedValue.COMPLEX_UNIT_PX, fPaddingTextSize)
}


fun TextView.setAdjustText(text:String?) {
    if (text == null) return

    // Before layout, width is 0, so adjustTvTextSize returns early and the text is set at its
    // current size.
    adjustTvTextSize(this.width, text)
    this.text = text
}

/**
 * get color by id
  */
fun Context.getColorById(@ColorRes colorId: Int) = ContextCompat.getColor(this, colorId)

/**
 *
 * @param chr CharSequence?
 * @return Boolean
 */
@Suppress("NOTHING_TO_INLINE")
inline fun TextUtils.isNotEmpty(chr: CharSequence?) = !TextUtils.isEmpty(chr)

/**
 *
 * @receiver HashMap<String, String>
 * @param key String
 * @param value String?
 */
fun HashMap<String, String>.putNotEmpty(key:String, value: String?) {
    // Null and empty values are skipped, so toString runs only on a non-empty string.
    if (!TextUtils.isEmpty(value)) put(key, value.toString())
}

/**
 * set text
 * @param text String?
 */
fun setText(textView: TextView?, text: String?) {
    if (textView == null) return

    // "0" is treated as empty and shown as blank text.
    if (TextUtils.isEmpty(text) || text == "0") {
        textView.text = ""
    } else {
        textView.text = text
    }
}

/**
 * Without the JvmName, this extension and setText(TextView?, String?) above would compile to the
 * same static JVM signature.
 */
@JvmName("setTextOn") fun TextView?.setText(text: String?) = setText(this, text)

fun setText(textView: TextView?, text: Int?) {
    if (textView == null) return

    // Unlike the String overload, an Int 0 is shown as "0"; only null blanks the view.
    if (text != null) {
        textView.text = text.toString()
    } else {
        textView.text = ""
    }
}

fun setText(textView: TextView?, text: Spanned){
    if (textView == null) return

    textView.text = text
}




/**
 * set text
 * @param text String?
 */
@Suppress("DEPRECATION")
fun setTextWithVisible(textView: TextView?, text: String?) {
    if (textView == null) return

    // Empty or "0" hides the view with GONE, so it takes no layout space, and clears its text.
    if (TextUtils.isEmpty(text) || text == "0") {
        textView.visibility = View.GONE
        textView.text = ""
    } else {
        textView.visibility = View.VISIBLE
        textView.text = text
    }
}

fun isStrEmpty(value: String?): Boolean {
    return TextUtils.isEmpty(value)
}

fun isStrNotEmpty(value: String?): Boolean {
    return !TextUtils.isEmpty(value)
}

fun HashMap<String, String>.putStr(key: String, value: String?) {
    // Behaves like putNotEmpty: null or empty values leave the map untouched.
    if (isStrNotEmpty(value)) {
        put(key, value.toString())
    }
}

fun DatePicker.OnDateChangedListener.getYearMonthDay(year: Int, month: Int, day: Int): String{
    // DatePicker months are 0-based, hence the +1; no zero padding is added, so month 0 and day 5
    // give "1" and "5".
    return "$year-${month+1}-$day"
}

fun Number.toStringWithOut0(): String {
    // The pattern keeps at most two decimals and drops trailing zeros, so 3.50 gives "3.5", 2.0
    // gives "2" and 3.456 gives "3.46"; the decimal separator follows the default locale.
    val df = DecimalFormat("#########.##")
    return df.format(this)
}


/**
 * save string in xml(SharePrefence)
 * @param key String
 * @param value String?
 */
fun SharedPreferences.saveString(key: String, value: String?) {
    // An empty key is ignored; apply writes asynchronously, and a null value removes the key.
    if (TextUtils.isEmpty(key)) return

    val editor = this.edit()
    editor.putString(key, value)
    editor.apply()
}

/**
 * remove by key
 * @param key String
 */
fun SharedPreferences.removeByKey(key:String) {
   if (TextUtils.isEmpty(key))return
    with(edit()){
        remove(key)
        apply()
    }
}

/**
 * save serializable object in xml
 * @param key String
 * @param object Serializable
 */
fun SharedPreferences.saveObject(key: String, `object`: Serializable) {
    // Only IOException is caught, which includes NotSerializableException from a non-serializable
    // field; in that case nothing is stored.
    try {
        val str = serialize(`object`)
        with(edit()) {
            putString(key, str)
            apply()
        }
    } catch (e: IOException) {
        e.printStackTrace()
    }
}

/**
 * save serializable object list in xml
 * @param key String
 * @param list List<Serializable>?
 */
fun SharedPreferences.saveObjects(key: String, list: List<Serializable>?) {
    try {
        with(edit()) {

            // Each item is followed by ",;", so two items become "A,;B,;".
            var id = ""
            list?.forEach {
                id += serialize(it) + ",;"
            }

            // An empty or null list writes nothing, leaving any earlier value under the key in
            // place.
            if (!TextUtils.isEmpty(id) && !TextUtils.isEmpty(key)) {
                putString(key, id)
                // commit writes synchronously, unlike the apply used by saveObject.
                commit()
            }
        }
    } catch (e: IOException) {
        e.printStackTrace()
    }
}

/**
 * get one serializable object by key
 * @param key String
 * @return Serializable?
 */
fun SharedPreferences.getObject(key: String): Serializable? {
    // A missing or empty value, or any failure to read it back, yields null.
    val str = getString(key, null)
    if (!TextUtils.isEmpty(str)) {
        try {
            return deSerialization(str)
        } catch (e: IOException) {
            e.printStackTrace()
            return null
        } catch (e: ClassNotFoundException) {
            e.printStackTrace()
            return null
        }
    } else {
        return null
    }
}

/**
 * get serializable object list by key
 * @param key String
 * @return ArrayList<Serializable>?
 */
fun SharedPreferences.getObjects(key: String): ArrayList<Serializable>? {
    val str = getString(key, null)
    if (!TextUtils.isEmpty(str)) {
        try {
            val objectList = ArrayList<Serializable>()
            // A split limit of 0 drops trailing empty pieces, and the empty check below skips any
            // that remain; a failure on any single item makes the whole call return null.
            val strings=str!!.split(",;".toRegex(),0)
            strings.forEach {
                if (!TextUtils.isEmpty(it)){
                    val sharePrefSerializable=deSerialization(it)
                    if (sharePrefSerializable!=null) objectList.add(sharePrefSerializable)
                }
            }

            return objectList
        } catch (e: IOException) {
            e.printStackTrace()
            return null
        } catch (e: ClassNotFoundException) {
            e.printStackTrace()
            return null
        }
    } else {
        return null
    }
}


/**
 * serialize an object to string
 * @param obj Serializable
 * @return String
 * @throws IOException
 */
@Throws(IOException::class)
fun serialize(obj: Serializable): String {
    val byteArrayOutputStream = ByteArrayOutputStream()
    val objectOutputStream = ObjectOutputStream(byteArrayOutputStream)
    objectOutputStream.writeObject(obj)
    // ISO-8859-1 maps each byte 0–255 to exactly one char, so the bytes survive the trip; URL
    // encoding then turns that string into plain text.
    val serStr = byteArrayOutputStream.toString("ISO-8859-1")
    val strf = URLEncoder.encode(serStr, "UTF-8")
    objectOutputStream.close()
    byteArrayOutputStream.close()
    Log.d("serial", "serialize str =$strf")
    return strf
}

/**
 * read an object back from its serialized string
 * @param str String
 * @return Serializable?
 * @throws IOException
 * @throws ClassNotFoundException
 */
@Throws(IOException::class, ClassNotFoundException::class)
fun deSerialization(str: String): Serializable? {
    // The steps of serialize are undone in reverse: URL-decode first, then map chars back to bytes
    // with the same ISO-8859-1 charset.
    val redStr = URLDecoder.decode(str, "UTF-8")
    val byteArrayInputStream = ByteArrayInputStream(
        redStr.toByteArray(charset("ISO-8859-1")))
    val objectInputStream = ObjectInputStream(byteArrayInputStream)
    // A safe cast is used, so an object that is not Serializable comes back as null instead of
    // throwing.
    val mSharePrefSerializable = objectInputStream
                                     .readObject() as? Serializable
    objectInputStream.close()
    byteArrayInputStream.close()
    return mSharePrefSerializable
}


/**
 * 检查是否安装该程序

 * @param packageName
 * *         包名
 * *
 * @return 是否安装
 */
fun Context.isAvilible(packageName: String): Boolean {
    val packageManager = packageManager
    // 获取所有已安装程序的包信息
    val pInfo = packageManager.getInstalledPackages(0)
    // 用于存储所有已安装程序的包名
    val packageNames = ArrayList<String>()
    for (info in pInfo) {
        packageNames.add(info.packageName)
    }
    // 判断name是否存在于packageNames中
    return packageNames.contains(packageName)
}

/**
 *
 * @receiver String
 * @param str String
 * @return Boolean
 */
fun String.containLowerCase(str:String):Boolean{
    // Both sides are lowercased with the default locale before the substring check.
    return this.toLowerCase().contains(str.toLowerCase())
}


/**
 * 变换子view到下标为index，不再的话就忽略
 * @receiver ViewGroup
 * @param child View
 * @param index Int
 */
fun ViewGroup.bringToIndex(child: View, index: Int) {
    // After removal the index counts the remaining children: with children A, B, C,
    // bringToIndex(A, 2) gives B, C, A.
    if (index < 0) return  //防止这个view没在包含在这个容器里
    this.removeView(child)
    this.addView(child, index)
    this.requestLayout()
    this.invalidate()
}

fun BigDecimal.isIntegerValue(): Boolean {
    // A scale of 0 or less means no fraction; otherwise trailing zeros are stripped first, so 3.00
    // gives true and 2.50 gives false.
    return this.scale() <= 0 || this.stripTrailingZeros().scale() <= 0
}


// Plain-function forms of the helpers above, as the app calls them.
@JvmName("goneView") fun gone(view: View?) { view?.gone() }

/**
 * The returned view from visible() is discarded; null views are ignored by all three visibility
 * wrappers.
 */
@JvmName("visibleView") fun visible(view: View?) { view?.visible() }

@JvmName("invisibleView") fun invisible(view: View?) { view?.invisible() }

@JvmName("dpToPxInt") fun dpToPx(dp: Int): Int = dp.dpToPx()

@JvmName("toastString") fun toast(message: String?) = ToastUtil.toastShow(message)

@JvmName("createViewIn") fun createView(context: Context, @LayoutRes layoutId: Int): View? = context.createView(layoutId)

/**
 * The caller chooses V, and the cast is not checked here.
 */
@Suppress("UNCHECKED_CAST")
@JvmName("createViewOf") fun <P : View, V : View> createView(parent: P, @LayoutRes layoutId: Int): V = parent.createView(layoutId) as V

@JvmName("loadImageInto") fun loadImage(imageView: ImageView, imageInfoBean: ImageInfoBean?, small: Boolean = true, width: Int? = null) =
    imageView.loadImage(imageInfoBean, small, width)

@JvmName("toDataStringOf") fun toDataString(time: Long, format: String? = null): String = time.toDataString(format)

@JvmName("putStrInto") fun putStr(map: HashMap<String, String>, key: String, value: String?) = map.putStr(key, value)

@JvmName("getColorByIdOf") fun getColorById(context: Context, @ColorRes colorId: Int) = context.getColorById(colorId)

@JvmName("toStringWithOut0Of") fun toStringWithOut0(number: Number): String = number.toStringWithOut0()

/**
 * A null phone yields an empty string.
 */
@JvmName("subPhoneOf") fun subPhone(phone: String?): String = phone?.subPhone() ?: ""

@JvmName("setTextWithColorOf") fun setTextWithColor(textView: TextView, startStr: String, colorStr: String, colorId: Int) =
    textView.setTextWithColor(startStr, colorStr, colorId)

@JvmName("isAvilibleOf") fun isAvilible(context: Context, packageName: String): Boolean = context.isAvilible(packageName)

@JvmName("containLowerCaseOf") fun containLowerCase(string: String, str: String): Boolean = string.containLowerCase(str)

/**
 * The argument order (phone, context) is the reverse of call(context, phone) above.
 */
@JvmName("callPhone") fun call(phone: String, context: Context) = phone.call(context)

@JvmName("saveStringIn") fun saveString(sp: SharedPreferences, key: String, value: String?) = sp.saveString(key, value)

@JvmName("saveObjectsIn") fun saveObjects(sp: SharedPreferences, key: String, list: List<Serializable>?) = sp.saveObjects(key, list)

@JvmName("removeByKeyIn") fun removeByKey(sp: SharedPreferences, key: String) = sp.removeByKey(key)

@Suppress("UNCHECKED_CAST")
@JvmName("getObjectsOf") fun <T : Serializable> getObjects(sp: SharedPreferences, key: String): ArrayList<T>? = sp.getObjects(key) as ArrayList<T>?
