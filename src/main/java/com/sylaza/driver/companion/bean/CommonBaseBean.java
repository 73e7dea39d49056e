/*
 * Base list-item bean giving default answers for the recycler-view counting and load-more
 * interfaces: null id, date and like id, not liked, zero like count, and a footer shown.
 * Subclasses override the members that apply to them.
 */
package com.sylaza.driver.companion.bean;

import com.sylaza.base.recyclerview.IRVCountIn;
import com.sylaza.driver.companion.interfaces.ILoadMoreBean;

import java.io.Serializable;

public class CommonBaseBean implements IRVCountIn, Serializable, ILoadMoreBean {

    public String getCId() {
        return null;
    }

    @Override
    public String getCDate() {
        return null;
    }

    public boolean isCLiked() {
        return false;
    }


    /**
     * Discards the value; both like setters take effect only in subclasses that override them.
     */
    public void setCLiked(String isLike) {
    }

    public void setCLikedCount(int clikeCount) {
    }

    public int getCLikeCount() {
        return 0;
    }

    public String getCLikeId() {
        return null;
    }

    @Override
    public boolean enableAddShowFooter() {
        return true;
    }
}
