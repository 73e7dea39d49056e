/*
 * Keeps the list activity and accepts a Delete tag; a null tag returns early, and every other tag
 * reaches a default branch that does nothing.
 */
package com.sylaza.driver.companion.mvp.presenter;

import com.sylaza.driver.companion.ui.activity.base.CommonListActivity;

public class HeadTabFilterP {
    CommonListActivity activity;

    public HeadTabFilterP(CommonListActivity a) {
        this.activity = a;
    }

    public void clickDeleteTV(Delete tag) {
        if (null == tag) {
            return;
        }
        switch (tag) {
            default:
                //do nothing
                break;
        }
    }
}
