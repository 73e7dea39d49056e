package com.sylaza.interfaces

interface INet {

    val requestApiInfo: IApi?

    val parameterMap: HashMap<String, String>?

    fun getLoadMoreMap(map: Map<String, String>, index: Int): Map<String, String>
}
