/*
 * Sets up the shared add screen for posting a comment. It uses the ADD_QUESTION endpoint, needs no
 * images and has no right text. It has a single content field bound to R.id.content_tv. Requests
 * carry type "4" on top of the parent's map, which separates comments from questions and answers
 * sent to the same endpoint.
 */
package com.sylaza.driver.companion.mvp.model.add

import android.app.Activity

import com.sylaza.driver.companion.R
import com.sylaza.driver.companion.bean.ImageBean
import com.sylaza.driver.companion.mvp.presenter.EditProfileP
import com.sylaza.driver.companion.net.RequestApiInfo
import com.sylaza.interfaces.IApi

class AddCommentM constructor(activity: Activity?) : AddModel(activity) {

    override fun getAddApiInfo(): IApi = RequestApiInfo.ADD_QUESTION

    override fun getMinImageCount(): Int = 0

    override fun getRight(): String? = null

    override fun getTitle(): String = "评价"

    override fun getEditProfileP(activity: Activity?): List<EditProfileP> {
        val editProfileP = java.util.ArrayList<EditProfileP>()
        editProfileP.add(EditProfileP(activity
                , "content"
                , R.id.content_tv, "请输入评价内容"))
        return editProfileP
    }

    override fun getMap(imageBeans: List<ImageBean>?): MutableMap<String, String> {
        // Keeps the parent's entries and sets only the type value.
        val map = super.getMap(imageBeans)
        map["type"] = "4"
        return map
    }

    override fun enableMain(): Boolean {
        return false
    }
}
