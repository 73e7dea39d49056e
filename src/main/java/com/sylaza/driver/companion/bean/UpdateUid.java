/*
 * Holds a uid; setUid returns this so creating and setting chain in one expression.
 */
package com.sylaza.driver.companion.bean;

public class UpdateUid {
    private String uid;

    public String getUid() {
        return uid;
    }

    public UpdateUid setUid(String uid) {
        this.uid = uid;
        return this;
    }
}
