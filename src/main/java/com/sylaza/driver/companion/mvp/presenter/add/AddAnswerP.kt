/*
 * Handles a successful answer post and closes the screen. When the response is a PostResp whose
 * topic has a non-null an, the answer text, author and date are copied into a CommentBean. That
 * bean is returned under the key "bean" with the REFRESH result code. This override does not call
 * the parent's onAddSuccess.
 */
package com.sylaza.driver.companion.mvp.presenter.add

import android.app.Activity
import android.content.Intent

import com.sylaza.driver.companion.bean.CommentBean
import com.sylaza.driver.companion.field.ResultCode
import com.sylaza.driver.companion.mvp.model.add.AddAnswerM
import com.sylaza.driver.companion.mvp.view.add.AddAnswerV
import com.sylaza.driver.companion.net.resp.PostResp
import com.sylaza.driver.companion.ui.activity.business.AddBaseActivity

class AddAnswerP(context: AddBaseActivity?) : AddPresenter<AddAnswerV, AddAnswerM>(context) {

    override fun onAddSuccess(postResp: Any?) {
        if (postResp is PostResp) {
            // A response of another type, or one with no topic or an, sets no result here, yet the
            // screen still closes below.
            if (postResp.topic != null && postResp.topic!!.an != null) {
                val intent = Intent()
                val c = CommentBean()
                c.an = postResp.topic!!.an
                c.user = postResp.topic!!.user
                c.date = postResp.topic!!.date
                intent.putExtra("bean", c)
                activity.setResult(ResultCode.REFRESH.code, intent)
            }
        }
        // Runs in every case, so the screen closes even when no result was set.
        activity.returnBack()
    }

    override fun getAddModel(activity: Activity?): AddAnswerM {
        return AddAnswerM(activity)
    }

    override fun getAddView(context: Activity?): AddAnswerV {
        return AddAnswerV(context, this)
    }
}
