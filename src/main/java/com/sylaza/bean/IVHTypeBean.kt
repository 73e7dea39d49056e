package com.sylaza.bean

/**
 * Supplies the integer view type used to pick a view holder.
 */
interface IVHTypeBean {
	fun getVHType():Int

}
