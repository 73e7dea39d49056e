/*
 * Car response extended with the maintenance plan list, null when not supplied.
 */
package com.sylaza.driver.companion.net.resp

import com.sylaza.driver.companion.bean.PlanBean

class PlansResp : CarResp() {
    /**
     * 维保计划
     */
    var plans: ArrayList<PlanBean>? = null
}
