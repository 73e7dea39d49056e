/*
 * Holds the credential fields of a token response, each a nullable string.
 */
package com.sylaza.driver.companion.bean

class TokenBean {
    var expiration //过期时间
            : String? = null
    var accessKeySecret //秘钥
            : String? = null
    var securityToken //token
            : String? = null
    var accessKeyId
            : String? = null
}
