/*
 * Holds a view id, finds that view inside an Activity or a parent View, and pushes a bean into it.
 * Either bindView overload looks up and stores the view, then calls the no-argument bindView hook.
 * setData(bean) records the bean and forwards it with the stored view to the overridable
 * setData(view, bean). The view should therefore be bound before data is set, or subclasses
 * receive null.
 */
package com.sylaza.mvp.view

import android.app.Activity
import android.util.Log
import android.view.View

open class InfoBindView<V : View, B>(var id: Int) {
    private val TAG = InfoBindView::class.java.simpleName
    /**
     * The renamed accessors avoid a JVM signature clash between the property getter and the
     * explicit getView().
     */
    @get:JvmName("viewValue") @set:JvmName("assignView")
    var view: V? = null

    fun getView(): V? = view
    var dataBean: B? = null

    fun bindView(activity: Activity?) {
        if (activity == null) return
        val findViewById = activity.findViewById<View>(id)
        // When the id is missing, any previously stored view is kept, and the hook still runs.
        if (findViewById == null) {
            Log.d(TAG, "View not found id = $id")
        } else {
            view = findViewById as V
        }
        bindView()
    }

    open fun bindView(view: View?) {
        if (view == null) return
        val findViewById = view.findViewById<View>(id)
        if (findViewById == null) {
            Log.d(TAG, "View not found id = $id")
        } else {
            this.view = findViewById as V
        }
        bindView()
    }

    open fun bindView() {}


    open fun copy(): InfoBindView<V, B>? {
        return InfoBindView(id)
    }


    open fun setData(view: V?, bean: B) {}
    fun setData(bean: B) {
        dataBean = bean
        setData(view, bean)
    }
}
