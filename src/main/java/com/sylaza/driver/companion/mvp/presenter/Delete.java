/*
 * Enum with no constants; its constructor and setter keep a mutable show flag for each constant.
 */
package com.sylaza.driver.companion.mvp.presenter;

import java.io.Serializable;

public enum Delete implements Serializable {

    ;

    boolean show;

    public void setShow(boolean show) {
        this.show = show;
    }

    public boolean isShow() {
        return show;
    }

    Delete(boolean isShow) {
        this.show = isShow;
    }
}
