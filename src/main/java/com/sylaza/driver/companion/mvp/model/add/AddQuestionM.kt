/*
 * Sets up the shared add screen for posting a question. It uses the ADD_QUESTION endpoint and
 * needs no images. Unlike the answer and comment models, it has two fields: title bound to
 * R.id.title_tv and content bound to R.id.content_tv, in that order. Requests add type "1" to the
 * parent's map.
 */
package com.sylaza.driver.companion.mvp.model.add

import android.app.Activity

import com.sylaza.driver.companion.R
import com.sylaza.driver.companion.bean.ImageBean
import com.sylaza.driver.companion.mvp.presenter.EditProfileP
import com.sylaza.driver.companion.net.RequestApiInfo
import com.sylaza.interfaces.IApi

class AddQuestionM constructor(activity: Activity?) : AddModel(activity) {

    override fun getAddApiInfo(): IApi = RequestApiInfo.ADD_QUESTION

    override fun getMinImageCount(): Int = 0

    override fun getRight(): String? = null

    override fun getTitle(): String = "发表提问"

    override fun getEditProfileP(activity: Activity?): List<EditProfileP> {
        // The list order sets the order of the two fields, title before content.
        val editProfileP = java.util.ArrayList<EditProfileP>()
        editProfileP.add(EditProfileP(activity
                , "title"
                , R.id.title_tv, "请输入提问标题"))
        editProfileP.add(EditProfileP(activity
                , "content"
                , R.id.content_tv, "请输入提问内容"))
        return editProfileP
    }

    override fun getMap(imageBeans: List<ImageBean>?): MutableMap<String, String> {
        val map = super.getMap(imageBeans)
        map["type"] = "1"
        return map
    }

    override fun enableMain(): Boolean {
        return false
    }
}
