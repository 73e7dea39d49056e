/*
 * Carries one integer view-holder type, read through getVHType.
 */
package com.sylaza.bean;

public interface IVHTypeBean {
	int getVHType();

}
