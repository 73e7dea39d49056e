/*
 * Serializable holder for an image URL, a second URL and optional width and height; constructors
 * set only some fields, the rest stay null.
 */
package com.sylaza.bean

import java.io.Serializable

class ImageInfoBean:Serializable {

	constructor(imageUrl: String?):super(){
		this.imageUrl = imageUrl;
	}

	constructor()

	constructor(imageUrl: String?, width: Double?, height: Double?):super(){
		this.imageUrl = imageUrl;
		this.width = width;
		this.height = height;
	}

	var imageUrl: String? = null ;
	var smallImageurl: String? = null;
	var width: Double? = null ;
	var height: Double? = null;

}
