/*
 * Aggregates the field presenters of one form for form-wide checks and request building; an empty
 * or null list gives null, false or true respectively.
 */
package com.sylaza.driver.companion.mvp.presenter;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EditProfilesP {
    private List<EditProfileP> editProfileVS = new ArrayList<>();

    public EditProfilesP(List<EditProfileP> editProfileVS) {
        this.editProfileVS = editProfileVS;
    }

    /**
     * Each presenter adds its key and value to one map, in list order.
     */
    public Map<String, String> getRequestMap() {
        if (editProfileVS == null || editProfileVS.size() < 1) {
            return null;
        }
        Map<String, String> map = new HashMap<>();
        for (EditProfileP editProfileP : editProfileVS) {
            editProfileP.getMap(map);
        }
        return map;
    }

    /**
     * Stops at the first failing field, so only that field's message is shown.
     */
    public boolean isError() {
        if (editProfileVS == null || editProfileVS.size() < 1) {
            return false;
        }
        for (EditProfileP editProfileP : editProfileVS) {
            if(editProfileP.isError()){
                return true;
            }
        }
        return false;
    }

    /**
     * True when the list is empty or every field's value is empty; any non-empty value makes it
     * false.
     */
    public boolean isEmpty() {
        if (editProfileVS == null || editProfileVS.size() < 1) {
            return true;
        }
        for (EditProfileP editProfileP : editProfileVS) {
            if(!TextUtils.isEmpty(editProfileP.view.getValue())){
                return false;
            }
        }
        return true;
    }
}
