/*
 * Holds a profile field's fixed key, error text and type, plus a mutable updateAuto flag that
 * starts false.
 */
package com.sylaza.driver.companion.mvp.model;

public class EditProfileM {

    private String key, errorStr;
    private int type;
    /**
     * Package-private, so same-package classes can change it without setUpdateAuto.
     */
    boolean updateAuto = false;

    public EditProfileM(String key, int type, String errorStr) {
        this.key = key;
        this.type = type;
        this.errorStr = errorStr;
    }

    /**
     * type stays 0 when this constructor is used.
     */
    public EditProfileM(String key, String errorStr) {
        this.key = key;
        this.errorStr = errorStr;
    }

    public String getKey() {
        return key;
    }

    public String getErrorStr() {
        return errorStr;
    }

    public int getType() {
        return type;
    }

    public boolean isUpdateAuto() {
        return updateAuto;
    }

    public void setUpdateAuto(boolean updateAuto) {
        this.updateAuto = updateAuto;
    }
}
