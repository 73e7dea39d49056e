/*
 * Photo upload that sends the URL as the "icon" field to USER_INFO_EDIT.
 */
package com.sylaza.driver.companion.mvp.model;

import com.sylaza.driver.companion.mvp.presenter.PhotoP;
import com.sylaza.driver.companion.net.RequestApiInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * 上传头像
 */

public class UserPhotoUploadM extends PhotoUploadM {

    @Override
    protected Map<String, String> getMap(PhotoP.PhotoType type, String imageUrl) {
        // Both overrides ignore the type argument, so every PhotoType produces the same request.
        Map<String, String> map = new HashMap<>();
        map.put("icon", imageUrl);
        return map;
    }

    @Override
    protected RequestApiInfo getApiInfo(PhotoP.PhotoType type) {
        return RequestApiInfo.USER_INFO_EDIT;
    }

}
