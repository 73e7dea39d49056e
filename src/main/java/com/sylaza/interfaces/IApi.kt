/*
 * Declares a contract exposing a data model class and a type string.
 */
package com.sylaza.interfaces

interface IApi {
    val dataModel: Class<*>
    val type: String
}
