/*
 * Shows one of three add screens, chosen by the AddType extra: onCreate picks the matching layout
 * and presenter. The presenter then handles save clicks, the intent extras, activity results and
 * back-key checks. Every handler assumes onCreate has set addPresenter, which is why the activity
 * finishes at once when no extras arrive.
 */
package com.sylaza.driver.companion.ui.activity.business

import com.sylaza.driver.companion.utils.findViewById
import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.View

import com.sylaza.driver.companion.R
import com.sylaza.driver.companion.base.TitleBaseActivity
import com.sylaza.driver.companion.common.panel.PanelInfo
import com.sylaza.driver.companion.mvp.presenter.add.AddAnswerP
import com.sylaza.driver.companion.mvp.presenter.add.AddCommentP
import com.sylaza.driver.companion.mvp.presenter.add.AddPresenter
import com.sylaza.driver.companion.mvp.presenter.add.AddQuestionP
import com.sylaza.driver.companion.mvp.presenter.add.AddType

class AddBaseActivity : TitleBaseActivity() {

    /**
     * Null until onCreate assigns it, and every later use dereferences it with !!.
     */
    internal var addPresenter: AddPresenter<*,*>? = null

    override fun processClickBack(): Boolean {
        // A true result from checkInput consumes the back action, so the screen stays open.
        return addPresenter!!.checkInput()
    }

    override fun getPanelInfo(): PanelInfo {
        return PanelInfo.ID_ADD_BASE
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val extras = intent.extras
        if (extras == null) {
            finish()
            return
        }
        // The cast throws if "ADD_TYPE" is missing or holds something other than an AddType.
        val type = extras.getSerializable("ADD_TYPE") as AddType

        var layoutId = 0

        when (type) {
            AddType.ADD_QUESTION -> layoutId = R.layout.activity_add_question

            AddType.ADD_ANSWER -> layoutId = R.layout.activity_add_answer

            AddType.ADD_COMMENT -> layoutId = R.layout.activity_add_comment

        }

        setContentView(layoutId)

        when (type) {
            AddType.ADD_QUESTION -> addPresenter = AddQuestionP(this)

            AddType.ADD_ANSWER -> addPresenter = AddAnswerP(this)

            AddType.ADD_COMMENT -> addPresenter = AddCommentP(this)

        }

        // If the inflated layout has an add_save view, that view triggers the save; otherwise the
        // title bar's right container does.
        val saveView = findViewById<View>(R.id.add_save)
        if (saveView != null) {
            saveView.setOnClickListener { addPresenter!!.startUpdate() }
        } else
            mTitleHeaderBar!!.rightViewContainer.setOnClickListener { addPresenter!!.startUpdate() }

        // Runs only after the presenter exists, and hands it the same extras that chose the type.
        initData()
    }

    fun initData() {
        addPresenter!!.initData(intent.extras)

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Every result is passed to the presenter unchanged, whatever the request code.
        addPresenter!!.onResult(requestCode, resultCode, data)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The key event is consumed only when the presenter's check returns true.
            if (addPresenter!!.checkInput()) {

                return true
            }
        }

        return super.onKeyDown(keyCode, event)
    }
}
