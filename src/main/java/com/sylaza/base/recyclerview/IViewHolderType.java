/*
 * Lets an object expose the IVHTypeBean that carries its view-holder type.
 */
package com.sylaza.base.recyclerview;

import com.sylaza.bean.IVHTypeBean;

public interface IViewHolderType {
	IVHTypeBean getViewHolderType();
}
