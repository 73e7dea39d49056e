/*
 * Keeps the logged-in user's state in a process-wide singleton. It is backed by the "user"
 * SharedPreferences file, with in-memory caches for the user, the pay method and the device id.
 * LoginComplete saves the user, binds the push alias, posts a LoginEvent and registers the user
 * with the Unicorn customer-service SDK. loginOut wipes the "user" file and the cached user,
 * resets the alias and logs out of Unicorn. Search histories are stored newest first and trimmed
 * to five entries when read. A shared config response is fetched over the network when needed and
 * reused by isAllowChooseStore.
 */
package com.sylaza.driver.companion.utils

import android.annotation.SuppressLint
import android.app.Activity
import android.content.ContentResolver
import android.content.Context
import android.content.SharedPreferences
import android.text.TextUtils
import android.util.Log
import cn.jpush.android.api.JPushInterface
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONArray
import com.alibaba.fastjson.JSONObject
import com.sylaza.driver.companion.App
import com.sylaza.driver.companion.R
import com.sylaza.driver.companion.bean.CarBean
import com.sylaza.driver.companion.bean.HistoryBean
import com.sylaza.driver.companion.bean.User
import com.sylaza.driver.companion.common.panel.PanelInfo
import com.sylaza.driver.companion.common.panel.PanelManager
import com.sylaza.driver.companion.event.ui.LoginEvent
import com.sylaza.driver.companion.event.ui.LogoutEvent
import com.sylaza.driver.companion.field.RequestCodeNew
import com.sylaza.driver.companion.net.RequestApiInfo
import com.sylaza.driver.companion.net.VolleyImpl
import com.sylaza.driver.companion.net.interfaces.IReqHandler
import com.sylaza.driver.companion.net.resp.RedPointResp
import com.sylaza.util.BusProvider
import com.sylaza.util.getObjects
import com.sylaza.util.removeByKey
import com.sylaza.util.saveObjects
import com.sylaza.util.saveString
import com.qiyukf.unicorn.api.RequestCallback
import com.qiyukf.unicorn.api.UICustomization
import com.qiyukf.unicorn.api.Unicorn
import com.qiyukf.unicorn.api.YSFUserInfo
import java.util.ArrayList
import java.util.UUID

/**
 * 读取用户信息的工具类
 */

object LoginUtil {
    /**
     * Created on first use by getSP and reused after that.
     */
    internal var sp: SharedPreferences? = null
    internal val USER_TAG = "user_tag"
    internal val HISTORIES_TAG = "histories_tag"
    internal val CONTACT_TAG = "contact_tag"

    /**
     * Filled from the USER_TAG JSON on the first getUser call, replaced by saveUserBean and set
     * back to null by loginOut.
     */
    private var userBean: User? = null
    private var payMethod: Int? = null
    private var imei: String? = null
    /**
     * JvmName renames the generated accessors, which would otherwise have the same JVM signatures
     * as the explicit setDefaultCar, getRedPointResp and setRedPointResp functions.
     */
    @set:JvmName("assignDefaultCar") @get:JvmName("defaultCarValue")
    var defaultCar: CarBean? = null
    @set:JvmName("assignRedPointResp") @get:JvmName("redPointRespValue")
    var redPointResp: RedPointResp? = null

    fun setDefaultCar(car: CarBean?) { defaultCar = car }

    fun getRedPointResp(): RedPointResp? = redPointResp

    fun setRedPointResp(resp: RedPointResp?) { redPointResp = resp }

    val imeiSharedPreferences: SharedPreferences
        get() {
            return App.getContext().getSharedPreferences("imei", Context.MODE_PRIVATE)
        }


    /**
     * Reading has a side effect. If seven entries are stored, the first five are copied, written
     * back in place of the stored list and returned. Lists of five or fewer are returned
     * unchanged, and null means nothing is stored.
     */
    @get:JvmName("historiesValue")
    val histories: ArrayList<HistoryBean>?
        get() {
            val historyBeen: ArrayList<HistoryBean>? = getObjects(getSP(), HISTORIES_TAG)
            if (historyBeen != null) {
                if (historyBeen.size > 5) {
                    val temp = ArrayList<HistoryBean>()
                    for (t in historyBeen.subList(0, 5)) {
                        temp.add(t)
                    }
                    saveObjects(getSP(), HISTORIES_TAG, temp)
                    return temp
                } else {
                    return historyBeen
                }
            }

            return null
        }

    fun getHistories(): ArrayList<HistoryBean>? = histories

    fun isLogin(): Boolean = isLogin

    @get:JvmName("isLoginValue")
    val isLogin: Boolean
        get() {
            // A user counts as logged in only if one can be loaded and its id is non-empty.
            if (getUser() == null || TextUtils.isEmpty(getUser()!!.getId())) {
                return false
            }
            return true
        }

    fun getUser(): User? {
        // If nothing is stored under USER_TAG, the cache stays null, so the stored value is read
        // again on every call.
        if (userBean == null) {
            userBean = JSON.parseObject(getSP().getString(USER_TAG, null), User::class.java)
        }
        return userBean
    }

    fun getId(): String? = id

    @get:JvmName("idValue")
    val id: String?
        get() = if (getUser() != null) getUser()!!.getId() else null

    /**
     * Returns true after opening the login panel for a result, so the caller can stop its own
     * action. Returns false when a user is already logged in.
     */
    fun isGotoLogin(): Boolean {
        if (!isLogin) {
            PanelManager.getInstance().switchPanelForResult(PanelInfo.ID_LOGIN, RequestCodeNew.START_LOGIN.code, null)
            return true
        }
        return false
    }

    fun getPayMethond(): Int {
        if (payMethod == null) {
            // Defaults to 1 when no method has been saved. The value is cached, so later reads
            // skip the preferences.
            payMethod = App.getContext().getSharedPreferences("pay_method", Context.MODE_PRIVATE).getInt("pay_method", 1)
        }
        return payMethod!!
    }

    val payMethond: Int
        @JvmName("payMethondValue") get() = getPayMethond()

    fun getContactName(): String = contactName

    fun setContactName(value: String) { contactName = value }

    /**
     * Stored in the "user" file, so loginOut also clears it.
     */
    @get:JvmName("contactNameValue") @set:JvmName("assignContactName")
    var contactName: String
        get() = getSP().getString(CONTACT_TAG, "")
        set(value) {
            saveString(getSP(), CONTACT_TAG, value)
        }

    fun saveHistory(historyBean: HistoryBean) {
        // Skips a history whose key matches a stored entry, so no duplicates are added. Entries
        // with a null key never count as matches. New entries go to the front, and this method
        // does no trimming, since the histories getter does that.
        val histories = getObjects<HistoryBean>(getSP(), HISTORIES_TAG) ?: ArrayList<HistoryBean>()
        for (t in histories) {
            if (t is HistoryBean) {
                if (t.key != null && t.key == historyBean.key) {
                    return
                }
            }

        }
        histories.add(0, historyBean)
        saveObjects(getSP(), HISTORIES_TAG, histories)
    }

    fun deleteHistories() {
        removeByKey(getSP(), HISTORIES_TAG)
    }

    fun loginOut(activity: Activity) {
        // clear() empties the whole "user" file, including histories and the contact name. Pay
        // method and device id live in other files and are kept.
        getSP().edit().clear().apply()
        userBean = null
        JPushInterface.setAlias(activity, "", null)
        BusProvider.post(LogoutEvent())
        Unicorn.logout()
    }

    fun LoginComplete(userBean: User) {
        // The user must be saved first, because setJP reads isLogin and id through getUser.
        saveUserBean(userBean)
        if (!TextUtils.isEmpty(userBean.getId())) {
            setJP(App.getContext())
        }
        BusProvider.getInstance().post(LoginEvent())
        checkComplete()
        // Ends any earlier Unicorn session before the new user's info is set.
        Unicorn.logout()
        refreshLogonQIYU()
    }

    fun refreshLogonQIYU() {
        if (getUser() == null) return
        val user = getUser()!!
        val userInfo = YSFUserInfo()
        userInfo.userId = user.getId()
        // Joins nick and account with a space, for example "Ann" and "a1" give "Ann a1".
        val name = user.getNick() + " " + user.getAccount()
        userInfo.data = userInfoData(name, user.getAccount(), "", "", "", "").toJSONString()
        // setUserInfo returning false is only logged, and the avatar setup below still runs.
        if (!Unicorn.setUserInfo(userInfo, object : RequestCallback<Void> {
                    override fun onSuccess(param: Void?) {
                        Log.d("setUserInfo", "onSuccess")
                    }

                    override fun onFailed(code: Int) {
                        Log.d("setUserInfo", "onFailed")
                    }

                    override fun onException(exception: Throwable?) {
                        Log.d("setUserInfo", "onException")
                    }
                })) {
            Log.d("setUserInfo", "onException,用户资料格式不对")
        }
        val ysfUICustomization = UICustomization()
        if (TextUtils.isEmpty(user.getIcon())) {
            ysfUICustomization.rightAvatar = ContentResolver.SCHEME_ANDROID_RESOURCE + "://" + App.getContext().getPackageName() + "/" + R.mipmap.ic_launcher_yun
        } else {
            ysfUICustomization.rightAvatar = user.getIcon()
        }
        App.ysfOptions.uiCustomization = ysfUICustomization
    }

    /**
     * 组装七鱼客服的用户资料
     */
    private fun userInfoData(name: String, phone: String, email: String,
                             real_name_auth: String, bound_bank_card: String,
                             recent_order: String): JSONArray {
        val array = JSONArray()

        array.add(userInfoDataItem("real_name", name, false, -1, null, null))
        array.add(userInfoDataItem("mobile_phone", phone, false, -1, null, null))
        array.add(userInfoDataItem("email", email, false, -1, null, null))
        array.add(userInfoDataItem("real_name_auth", real_name_auth, false, 0, "实名认证", null))
        array.add(userInfoDataItem("bound_bank_card", bound_bank_card, false, 1, "绑定银行卡", null))
        array.add(userInfoDataItem("recent_order", recent_order, false, 2, "最近订单", null))

        return array
    }


    /**
     * Optional fields are added only when set. hidden is added only for plugin keys, index only
     * when it is 0 or more (so -1 leaves it out), and label and href only when non-empty.
     */
    private fun userInfoDataItem(key: String, value: Any?, isPluginKey: Boolean, index: Int, label: String?, href: String?): JSONObject {
        val item = JSONObject()
        item["key"] = key
        item["value"] = value
        if (isPluginKey) {
            item["hidden"] = true
        }
        if (index >= 0) {
            item["index"] = index
        }
        if (!TextUtils.isEmpty(label)) {
            item["label"] = label
        }
        if (!TextUtils.isEmpty(href)) {
            item["href"] = href
        }
        return item
    }

    @SuppressLint("ApplySharedPref")
    private fun saveUserBean(user: User?) {
        // A null user is ignored. Otherwise the cache is updated first and then the user is
        // written as JSON with apply().
        if (user == null) return
        userBean = user
        getSP().edit().putString(USER_TAG, JSON.toJSONString(userBean)).apply()
    }

    private fun getSP(): SharedPreferences {
        if (sp == null) {
            sp = App.getContext().getSharedPreferences("user", Context.MODE_PRIVATE)
        }
        return sp!!
    }


    fun updateUserBean(bean: User?) {
        if (bean == null) return
        // Accepts only a bean whose non-empty id matches the logged-in user. The stored uid is
        // copied onto it so the save does not lose it.
        if (!isLogin || TextUtils.isEmpty(bean.getId()) || bean.getId() != id) return
        bean.setUid(getUser()!!.getUid())
        saveUserBean(bean)
    }

    /**
     * Not a hardware id. It is a random UUID followed by the current time in milliseconds,
     * generated once and kept in the "imei" preferences, which loginOut does not clear.
     */
    fun getIMEI(): String? {
        if (TextUtils.isEmpty(imei)) {
            val sp = imeiSharedPreferences
            imei = sp.getString("imei", null)
            if (TextUtils.isEmpty(imei)) {
                imei = UUID.randomUUID().toString() + System.currentTimeMillis()
                val editor = sp.edit()
                editor.putString("imei", imei!!)
                editor.apply()
            }
        }
        return imei
    }


    fun setJP(context: Context) {
        // Uses the user id as the push alias when logged in. Otherwise it passes an empty alias.
        if (isLogin && !TextUtils.isEmpty(id)) {
            JPushInterface.setAlias(context, id, null)
        } else {
            JPushInterface.setAlias(context, "", null)
        }
    }

    fun refreshRedPoint(handler: IReqHandler<*>?) {
        // When the caller passes a handler, that handler gets the result and redPointResp is not
        // updated. Only the default handler caches the result, and it ignores errors.
        VolleyImpl.startVolley(RequestApiInfo.COMMON_CONFIG, null, handler ?: object : IReqHandler<RedPointResp> {
            override fun onRequestSuccess(result: RedPointResp) {
                redPointResp = result
            }

            override fun onRequestError(code: Int, message: String) {

            }

        })
    }

    fun isAllowChooseStore(callback: (Boolean) -> Unit) {
        if (redPointResp != null) {
            callback.invoke(redPointResp!!.allowUserChooseStore)
        } else {
            // With no cached config, it makes a request whose callback caches the response before
            // reporting allowUserChooseStore. Later calls are then answered from the cache.
            CommonRequest<RedPointResp>().request(RequestApiInfo.COMMON_CONFIG) {
                redPointResp = it
                callback.invoke(redPointResp!!.allowUserChooseStore)
            }
        }
    }

    fun savePayMethond(method: Int) {
        // Updates the cache along with the preferences so getPayMethond returns the new value at
        // once.
        payMethod = method
        App.getContext().getSharedPreferences("pay_method", Context.MODE_PRIVATE).edit().putInt("pay_method", method).apply()
    }

    fun checkComplete() {
    }
}
