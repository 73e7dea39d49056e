/*
 * Holds one nullable topic typed as CommentResp itself, so responses can nest.
 */
package com.sylaza.driver.companion.net.resp

class CommentResp {
    var topic: CommentResp? = null
}
