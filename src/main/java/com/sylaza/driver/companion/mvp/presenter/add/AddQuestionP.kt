/*
 * Adds one check before a question is posted. A question type must be chosen in the view.
 */
package com.sylaza.driver.companion.mvp.presenter.add

import android.app.Activity

import com.sylaza.driver.companion.mvp.model.add.AddQuestionM
import com.sylaza.driver.companion.mvp.view.add.AddQuestionV
import com.sylaza.driver.companion.ui.activity.business.AddBaseActivity
import com.sylaza.util.ToastUtil

class AddQuestionP(context: AddBaseActivity?) : AddPresenter<AddQuestionV, AddQuestionM>(context) {

    override fun getAddModel(activity: Activity?): AddQuestionM {
        return AddQuestionM(activity)
    }

    override fun getAddView(context: Activity?): AddQuestionV {
        return AddQuestionV(context, this)
    }

    override fun isError(): Boolean {
        // The parent's checks run first and keep their own messages, so this check can only add an
        // error and never clears one.
        var isError = super.isError()
        // Both a null and an empty selected id count as no type chosen.
        if (mAddView.getSelectedId().isNullOrEmpty()) {
            ToastUtil.toastShow("请选择问题类型")
            isError = true
        }
        return isError
    }
}
