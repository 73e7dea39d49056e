/*
 * Extends CommonBaseBeanEvent with one mutable CommonBaseBean slot, which starts null until the
 * setter runs; the getter returns it as stored.
 */
package com.sylaza.driver.companion.event.ui;

import com.sylaza.driver.companion.bean.CommonBaseBean;

public class CommonBaseBeanAddEvent extends CommonBaseBeanEvent {
    private CommonBaseBean commonBaseBean;

    public CommonBaseBean getCommonBaseBean() {
        return commonBaseBean;
    }

    public void setCommonBaseBean(CommonBaseBean commonBaseBean) {
        this.commonBaseBean = commonBaseBean;
    }
}
