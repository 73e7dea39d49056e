/*
 * Plain mutable holder for one nullable name; it is not serializable.
 */
package com.sylaza.bean

class KeyWord {
	var name: String? = null;
}
