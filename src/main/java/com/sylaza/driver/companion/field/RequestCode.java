/*
 * Holds permission request codes 1 to 3 and the other codes 20 and 30 to 32; all seven values
 * differ.
 */
package com.sylaza.driver.companion.field;

public class RequestCode {

	public static final int REQUEST_CODE_PERMISSION_PHOTO_PICKER = 1;
	public static final int REQUEST_CODE_PERMISSION_READ_CONTACT = 2;
	public static final int REQUEST_CODE_PERMISSION_LOCATION = 3;
	
	public static final int SELECT_PHOTO = 30;
	public static final int SELECT_MAIN = 31;
	
	public static final int ADD = 20;
	public static final int EDIT_PROFILE = 32;
}
