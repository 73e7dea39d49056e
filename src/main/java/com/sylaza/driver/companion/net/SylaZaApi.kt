/*
 * Builds parameter maps for the API calls and starts them through VolleyImpl, which hands results
 * to caller-supplied IReqHandler callbacks. getMyInfo stores the fetched user in LoginUtil.
 * updateCarsInfo goes through CommonRequest, so a load dialog surrounds the car edit.
 */
package com.sylaza.driver.companion.net

import android.content.Context
import android.text.TextUtils
import com.alibaba.fastjson.JSON
import com.sylaza.base.CommonResp
import com.sylaza.base.Constant
import com.sylaza.driver.companion.bean.CarBean
import com.sylaza.driver.companion.net.interfaces.IReqHandler
import com.sylaza.driver.companion.net.resp.UserInfoResponse
import com.sylaza.driver.companion.utils.LoginUtil
import com.sylaza.driver.companion.utils.Utils
import com.sylaza.interfaces.IApi

object SylaZaApi {
    /**
     * A null or empty type leaves out the "type" key. For example, type "2" gives limit, loadType
     * "0" and type "2", while null gives only limit and loadType.
     */
    fun getCommonTypeMap(type: String?): MutableMap<String, String> {
        val hashMap = HashMap<String, String>()
        hashMap["limit"] = Constant.LIMIT_SIZE
        hashMap["loadType"] = "0"
        if (!TextUtils.isEmpty(type))
            hashMap["type"] = type!!
        return hashMap
    }

    fun getCommonTypeMap(): MutableMap<String, String> {
        return getCommonTypeMap(null)
    }

    fun getIdMap(id: String): MutableMap<String, String> {
        val map = HashMap<String, String>()
        map["id"] = id
        return map
    }

    /**
     * A null uid sends an empty map with no "id" key.
     */
    fun getUserInfo(uid: String?, handler: IReqHandler<UserInfoResponse>) {
        val hashMap = HashMap<String, String>()
        uid?.let { hashMap["id"] = uid }
        VolleyImpl.startVolley(RequestApiInfo.GET_USER_INFO, hashMap, handler)
    }

    /**
     * Does nothing unless the user is logged in. Errors are ignored, so the stored user stays as
     * it was when the request fails.
     */
    fun getMyInfo() {
        if (LoginUtil.isLogin()) {
            getUserInfo(LoginUtil.getId(), object : IReqHandler<UserInfoResponse> {
                override fun onRequestSuccess(result: UserInfoResponse) {
                    LoginUtil.updateUserBean(result.user)
                }

                override fun onRequestError(code: Int, message: String) {

                }
            })
        }

    }

    /**
     * The password is sent exactly as given, whereas forgetPWD passes the new password through
     * Utils.calc first.
     */
    fun login(userName: String, password: String, handler: IReqHandler<*>) {
        val map = HashMap<String, String>()
        map["account"] = userName
        map["pwd"] = password

        VolleyImpl.startVolley(RequestApiInfo.LOGIN, map, handler)
    }

    fun checkTel(tel: String, handler: IReqHandler<*>) {
        val map = HashMap<String, String>()
        map["account"] = tel
        VolleyImpl.startVolley(RequestApiInfo.V3_CHECK_TEL_REG, map, handler)
    }

    fun forgetPWD(tel: String, pwd: String, handler: IReqHandler<*>) {
        val map = HashMap<String, String>()
        map["account"] = tel
        map["newPwd"] = Utils.calc(pwd)
        VolleyImpl.startVolley(RequestApiInfo.FORGET_PASSWORD, map, handler)
    }

    fun changeMyProfile(map: MutableMap<String, String>, handler: IReqHandler<*>) {
        VolleyImpl.startVolley(RequestApiInfo.USER_INFO_EDIT, map, handler)
    }

    /**
     * The whole cars array is serialized to one JSON string under car_edit_info. onSuccess runs
     * only on success; on failure the dialog is hidden and the message toasted.
     */
    fun updateCarsInfo(context: Context, cars: Array<CarBean>, onSuccess: () -> Unit) {
        val map = HashMap<String, String>()
        map["car_edit_info"] = JSON.toJSONString(cars)

        // Creating this anonymous object is enough to send the request, because CommonRequest
        // starts it in its init block.
        object : CommonRequest<CommonResp>(context, RequestApiInfo.EDIT_CAR, map) {
            override fun onSuccess(result: CommonResp?) {
                onSuccess.invoke()
            }
        }

    }


}
