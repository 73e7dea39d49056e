package com.sylaza.interfaces

import android.app.Activity
import android.view.LayoutInflater
import android.view.ViewGroup
import com.sylaza.driver.companion.adapter.BaseViewHolder

abstract class BaseViewHolderWrapper {
    lateinit var parent: ViewGroup
    lateinit var activity: Activity
    lateinit var inflater: LayoutInflater
    abstract fun getViewHolder(): BaseViewHolder<*>
    var mData: List<Any>? = null

}
