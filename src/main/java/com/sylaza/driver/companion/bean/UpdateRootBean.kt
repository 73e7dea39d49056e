package com.sylaza.driver.companion.bean

/**
 * A reply to a web page: Gson turns it into the argument of the page's appCallback(json).
 */
class UpdateRootBean {
    var command: String? = null
    /**
     * params can be any value Gson can write: an object, a list or plain text.
     */
    var params: Any? = null
}
