/*
 * Non-serializable message entry with an icon resource, a title, a type code and a read flag.
 */
package com.sylaza.driver.companion.bean

class MessageBean {
    var resourceId: Int? = null;
    var title: String? = null;
    var type: Int? = null; // 0系统 1企业信息
    var hasRead: Boolean = false
}
