/*
 * Open serializable base type carrying one nullable name for subclasses.
 */
package com.sylaza.bean

import java.io.Serializable

open class ObjectBean : Serializable {
    var name: String? = null;
}
