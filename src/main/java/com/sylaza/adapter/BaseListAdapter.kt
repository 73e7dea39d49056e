/*
 * Backs a RecyclerView with one mutable list of arbitrary items and builds a view holder for each
 * view type. getItemViewType reads the type from items implementing IViewHolderType.
 * onCreateViewHolder passes that type to getItemViewHolderByType, which matches it against the
 * subclass's enabled types and reflectively builds the registered wrapper. onBindViewHolder hands
 * each item, or a ViewHolderBean's t payload, to setData. The add and clear methods change mData
 * without notifying the RecyclerView, so callers must trigger the refresh themselves.
 */
package com.sylaza.adapter

import android.app.Activity
import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.ViewGroup
import com.sylaza.base.recyclerview.DefaultViewHolder
import com.sylaza.base.recyclerview.IViewHolderType
import com.sylaza.bean.ViewHolderBean
import com.sylaza.driver.companion.adapter.BaseViewHolder
import com.sylaza.interfaces.BaseViewHolderWrapper

abstract class BaseListAdapter(mActivity: Activity) : RecyclerView.Adapter<BaseViewHolder<Any>>() {
    protected var mActivity: Activity = mActivity
    protected var mInflater: LayoutInflater
    /**
     * Handed to every wrapper built in getItemViewHolderByType, so holders share the list that
     * addData and clearDataList change.
     */
    protected var mData: MutableList<Any> = ArrayList()

    init {
        mInflater = this.mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
    }


    /**
     * The loop does not stop at the first match: if several enabled types share viewType, the last
     * one that instantiates wins. With no match, the result is a DefaultViewHolder.
     */
    fun getItemViewHolderByType(viewType: Int, inflater: LayoutInflater, root: ViewGroup, activity: Activity): BaseViewHolder<*>? {
        var viewHolderWrapper: BaseViewHolderWrapper? = null
        var viewHolder: BaseViewHolder<*>? = null
        for (vhType in getEnabledVHTypes()) {
            if (vhType.getVHType() == viewType) {
                try {
                    // The wrapper class registered for this type is instantiated reflectively
                    viewHolderWrapper = Class.forName(vhType.getVHClass().name).newInstance() as BaseViewHolderWrapper
                    viewHolderWrapper.activity = activity
                    viewHolderWrapper.inflater = inflater
                    viewHolderWrapper.parent = root
                    viewHolderWrapper.mData = mData
                    viewHolder = viewHolderWrapper.viewHolder

                    // A selectParentId of -1 skips the selection settings. Otherwise gravity and
                    // selectParentId are copied before onCreated runs.
                    if (vhType.selectParentId != -1) {
                        viewHolder.gravity = vhType.gravity
                        viewHolder.selectParentId = vhType.selectParentId
                    }
                    viewHolder.onCreated()
                } catch (e: ClassNotFoundException) {
                    e.printStackTrace()
                } catch (e: InstantiationException) {
                    e.printStackTrace()
                } catch (e: IllegalAccessException) {
                    e.printStackTrace()
                }

            }
        }

        if (viewHolder != null) {
            return viewHolder
        }
        return DefaultViewHolder(inflater, root, activity)

    }

    /**
     * An empty list makes every row a DefaultViewHolder.
     */
    protected abstract fun getEnabledVHTypes(): ArrayList<BaseVHType>

    val dataList: MutableList<Any> get() = mData

    override fun getItemCount(): Int {
        return mData.size
    }

    fun clearDataList() {
        mData.clear()
    }


    /**
     * A null obj is ignored. Any index must lie in 0..size, or ArrayList throws
     * IndexOutOfBoundsException.
     */
    fun addData(obj: Any?, index: Int? = null) {
        if (obj == null) {
            return
        }
        if (index != null) {
            mData.add(index, obj)
        } else {
            mData.add(obj)
        }
    }

    /**
     * Null elements are dropped, so inserting [a, null, b] at index 1 into [x, y] gives [x, a, b,
     * y].
     */
    fun addDataList(newDataList: List<Any?>?, index: Int? = null) {
        if (newDataList == null) {
            return
        }
        if (index != null) {
            mData.addAll(index, newDataList.filterNotNull())
        } else {
            mData.addAll(newDataList.filterNotNull())
        }
    }

    fun getItem(position: Int): Any? {
        if (position >= itemCount) {
            return null
        }
        return mData[position]
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<Any> {
        // Every view type at or below 0 is looked up as 0, so -3 becomes 0.
        val viewHolder = getItemViewHolderByType(if (viewType <= 0) 0 else viewType, mInflater, parent, mActivity)
        return (viewHolder ?: DefaultViewHolder(mInflater, parent, mActivity)) as BaseViewHolder<Any>
    }

    override fun onBindViewHolder(holder: BaseViewHolder<Any>, position: Int) {
        val obj = getItem(position)
        var bean: Any?


        if (obj is ViewHolderBean) {
            bean = obj.t
        } else {
            bean = obj
        }
        if (bean != null) {
            holder.setData(bean)
        }

    }

    override fun getItemViewType(position: Int): Int {
        val item = getItem(position)
        // Items without IViewHolderType, or with a null viewHolderType, use type 0.
        val viewType = if (item is IViewHolderType) item.viewHolderType else null

        return if (viewType != null) viewType.vhType else 0
    }

    fun destroy() {

    }
}
