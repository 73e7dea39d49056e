/*
 * Sets up the shared add screen for posting an answer. It posts to the same ADD_QUESTION endpoint
 * as the question and comment models and asks for no images. It has a single content field bound
 * to R.id.content_tv. The request map is the parent's map with type set to "2", and only that
 * value tells answers apart from questions ("1") and comments ("4").
 */
package com.sylaza.driver.companion.mvp.model.add

import android.app.Activity

import com.sylaza.driver.companion.R
import com.sylaza.driver.companion.bean.ImageBean
import com.sylaza.driver.companion.mvp.presenter.EditProfileP
import com.sylaza.driver.companion.net.RequestApiInfo
import com.sylaza.interfaces.IApi

class AddAnswerM constructor(activity: Activity?) : AddModel(activity) {

    override fun getAddApiInfo(): IApi = RequestApiInfo.ADD_QUESTION

    override fun getMinImageCount(): Int = 0

    override fun getRight(): String? = null

    override fun getTitle(): String = "发表回答"

    override fun getEditProfileP(activity: Activity?): List<EditProfileP> {
        val editProfileP = java.util.ArrayList<EditProfileP>()
        editProfileP.add(EditProfileP(activity
                , "content"
                , R.id.content_tv, "请输入回答内容"))
        return editProfileP
    }

    override fun getMap(imageBeans: List<ImageBean>?): MutableMap<String, String> {
        // Starts from the base map so every field the parent collects is kept; only type is added
        // or overwritten here.
        val map = super.getMap(imageBeans)
        map["type"] = "2"
        return map
    }

    override fun enableMain(): Boolean {
        return false
    }
}
