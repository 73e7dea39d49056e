/*
 * Serializable wrapper around a public, mutable ImageItem list, so the whole list can be
 * serialized as one object.
 */
package com.lzy.imagepicker.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class ImagesBean implements Serializable {
	public ArrayList<ImageItem> images;
}
