/*
 * Response holding two nullable lists: qas of QuestionBean and users of UserBean.
 */
package com.sylaza.driver.companion.net.resp

import com.sylaza.base.CommonResp
import com.sylaza.driver.companion.bean.QuestionBean
import com.sylaza.driver.companion.bean.UserBean

class ConsultationResp : CommonResp {
    var qas: MutableList<QuestionBean>? = null
    var users: MutableList<UserBean>? = null
}
