/*
 * Serializable list of image entries with an optional selected position; entries can be appended,
 * which creates the list on first use, and the entry at the position is read back.
 */
package com.sylaza.bean

import java.io.Serializable

class ImageListBean():Serializable {
	constructor(imageInfoList:MutableList<ImageInfoBean>):this(){
		this.imageInfoList = imageInfoList;
	}
	constructor(imageInfoList:MutableList<ImageInfoBean>,position:Int):this(){
		this.imageInfoList = imageInfoList;
		this.position = position;
	}
	var imageInfoList: MutableList<ImageInfoBean>? = null;

	var position:Int? = null;

	fun addImageInfo(imageInfo: ImageInfoBean) {
		if(imageInfoList == null){
			imageInfoList = ArrayList<ImageInfoBean>();
		}
		imageInfoList!!.add(imageInfo);
	}
	val imageInfo: ImageInfoBean? get() {
		// Returns null when either value is unset or the position is past the end, e.g. position 3
		// with 3 entries gives null.
		if(position != null && imageInfoList != null && position!! < imageInfoList!!.size) {
			return imageInfoList!![position!!];
		}
		return null;
	}

}
