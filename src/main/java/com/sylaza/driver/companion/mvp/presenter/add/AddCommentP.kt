/*
 * Handles a successful comment post. It runs the parent's success handling first, then sets the
 * REFRESH result with no data and finishes the activity. The caller learns only that something
 * changed, not what.
 */
package com.sylaza.driver.companion.mvp.presenter.add

import android.app.Activity

import com.sylaza.driver.companion.field.ResultCode
import com.sylaza.driver.companion.mvp.model.add.AddCommentM
import com.sylaza.driver.companion.mvp.view.add.AddCommentV
import com.sylaza.driver.companion.ui.activity.business.AddBaseActivity

class AddCommentP(context: AddBaseActivity?) : AddPresenter<AddCommentV, AddCommentM>(context) {

    override fun getAddModel(activity: Activity?): AddCommentM {
        return AddCommentM(activity)
    }

    override fun getAddView(context: Activity?): AddCommentV {
        return AddCommentV(context, this)
    }

    override fun onAddSuccess(obj: Any?) {
        super.onAddSuccess(obj)
        // Unlike the answer presenter, no Intent is attached, so no data is returned.
        activity.setResult(ResultCode.REFRESH.code)
        activity.finish()
    }
}
