/*
 * Holds an upload token's key id, secret and security token, all nullable.
 */
package com.sylaza.driver.companion.net

class UploadToken {
    var AccessKeyId: String? = null
    var AccessKeySecret: String? = null
    var SecurityToken: String? = null
}
