/*
 * Base model for add and edit screens that builds a request parameter map from form fields and
 * images. The constructor gets the field presenters and the add API from overridable hooks, and
 * wraps the presenters in an EditProfilesP. It picks the edit API only when the launching intent
 * flags edit mode. getMap then merges the presenters' values, the optional id and the serialized
 * images.
 */
package com.sylaza.driver.companion.mvp.model.add;

import android.app.Activity;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.sylaza.driver.companion.bean.ImageBean;
import com.sylaza.driver.companion.mvp.model.IAddModel;
import com.sylaza.driver.companion.mvp.presenter.EditProfileP;
import com.sylaza.driver.companion.mvp.presenter.EditProfilesP;
import com.sylaza.driver.companion.net.RequestApiInfo;
import com.sylaza.interfaces.IApi;
import com.sylaza.util.ImageUtils;
import com.sylaza.util.IntentFlag;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class AddModel implements IAddModel {
    public EditProfilesP getEditProfilesP() {
        return editProfilesP;
    }

    public IApi getApiInfo() {
        return apiInfo;
    }

    public RequestApiInfo getEditApiInfo() {
        return editApiInfo;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    //编辑广告时id
    String id;

    protected Activity activity;
    private EditProfilesP editProfilesP;
    private RequestApiInfo editApiInfo;
    private IApi apiInfo;

    /**
     * Overridable hooks run here before subclass field initializers, so overrides must not rely on
     * subclass instance fields. editApiInfo stays null when there are no extras or IS_EDIT is
     * false.
     */
    public AddModel(Activity a) {
        activity = a;
        editProfilesP = new EditProfilesP(getEditProfileP(activity));
        apiInfo = getAddApiInfo();
        if (activity.getIntent().getExtras() != null) {
            editApiInfo = activity.getIntent().getExtras().getBoolean(IntentFlag.IS_EDIT) ? getEditApi() : null;
        }
    }

    @Override
    public List<EditProfileP> getEditProfileP(Activity a) {
        return null;
    }

    @Override
    public RequestApiInfo getEditApi() {
        return null;
    }

    /**
     * Changes the caller's list: when enableMain() is true, the first image goes to "pre" and is
     * removed, so three images give one in "pre" and two in "imgs". With the default hook the
     * presenter map is null, so a fresh map is used.
     */
    public Map<String, String> getMap(List<ImageBean> imgs) {
        Map<String, String> map = editProfilesP.getRequestMap();
        if (map == null) {
            map = new HashMap<>();
        }
        if (!TextUtils.isEmpty(id)) {
            map.put("id", id);
        }
        if (imgs != null && imgs.size() > 0) {
            if (enableMain()) {
                ImageBean bean = imgs.get(0);
                map.put("pre", ImageUtils.replaceCustomString(JSON.toJSONString(bean)));
                imgs.remove(0);
            }
            map.put("imgs", ImageUtils.replaceCustomString(JSON.toJSONString(imgs)));
        }
        return map;
    }

    @Override
    public RequestApiInfo getDetailApiInfo() {
        return null;
    }
}
