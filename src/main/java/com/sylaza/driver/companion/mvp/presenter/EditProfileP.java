/*
 * Binds one profile form field to its key, its required-field message and an optional bottom
 * picker, and can save each picked value to the server at once. The field is shown through
 * EditProfileV and its settings live in EditProfileM. When a picker is given, tapping the field's
 * text view opens it, and the choice comes back through selected. getMap collects values into a
 * request map, and isError checks required fields before submission.
 */
package com.sylaza.driver.companion.mvp.presenter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.sylaza.driver.companion.base.TitleBaseActivity;
import com.sylaza.driver.companion.mvp.model.EditProfileM;
import com.sylaza.driver.companion.mvp.view.base.EditProfileV;
import com.sylaza.driver.companion.net.RequestApiInfo;
import com.sylaza.driver.companion.net.VolleyImpl;
import com.sylaza.driver.companion.net.interfaces.IReqHandler;
import com.sylaza.driver.companion.net.resp.UserInfoResponse;
import com.sylaza.driver.companion.utils.LoginUtil;
import com.sylaza.driver.companion.utils.SoftInputUtil;
import com.sylaza.util.ToastUtil;

import java.util.HashMap;
import java.util.Map;

public class EditProfileP implements BottomDialogP.SelectedCallBack<Object> {
    public EditProfileV view;
    Activity activity;
    private BottomDialogP bottomDialogP;
    private EditProfileM model;
    RequestApiInfo apiInfo;

    /**
     * Passes no picker and type 0, so tapping the field opens nothing.
     */
    public EditProfileP(Activity _activity, String key, int viewId, String errorStr) {
        this(_activity, key, viewId, errorStr, null, 0);

    }

    public EditProfileP(Activity _activity, String key, int viewId, String errorStr, BottomDialogP bottomDialogP, int type) {
        this(_activity, new EditProfileV(_activity, viewId), bottomDialogP, new EditProfileM(key, type, errorStr));
    }

    public EditProfileP(Activity _activity, EditProfileV view, BottomDialogP bottomDialogP, EditProfileM model) {
        this.activity = _activity;
        this.view = view;
        this.bottomDialogP = bottomDialogP;
        this.model = model;
        // The tap handler is attached only when there is both a picker and a text view.
        if (bottomDialogP != null && this.view.getTextView() != null) {
            this.view.getTextView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showDialog();
                }
            });
        }
    }

    private void showDialog() {
        // The keyboard is hidden first so it does not cover the bottom sheet.
        SoftInputUtil.hideSoftInput(activity);
        bottomDialogP.show(activity, model.getType(), this);
    }

    @Override
    public void selected(Object selected) {
        // setT records the raw choice before any request, so it stays set even if the upload
        // fails.
        view.setT(selected);
        if (model.isUpdateAuto()) {
            TitleBaseActivity.showLoadingDialog(activity);
            Map<String, String> map = new HashMap<>();
            if (selected instanceof String) {
                final String string = (String) selected;
                // Sex words are sent as codes: "男" becomes "1" and "女" becomes "2"; any other
                // string is sent unchanged.
                if ("男".equals(string)) {
                    map.put(model.getKey(), "1");
                } else if ("女".equals(string)) {
                    map.put(model.getKey(), "2");
                } else {
                    map.put(model.getKey(), string);
                }
                VolleyImpl.startVolley(apiInfo, map, new IReqHandler<UserInfoResponse>() {
                    @Override
                    public void onRequestSuccess(UserInfoResponse response) {
                        // The displayed text changes only on success; on error a toast is shown
                        // and the text is not set.
                        if (response.getUser() != null) {
                            LoginUtil.INSTANCE.updateUserBean(response.getUser());
                        }
                        TitleBaseActivity.hideLoadingDialog(activity);
                        view.setText(string);
                    }

                    @Override
                    public void onRequestError(int errorCode, String errorStr) {
                        TitleBaseActivity.hideLoadingDialog(activity);
                        ToastUtil.toastShow(errorStr);
                    }
                });
            } else {
                // A choice that is not a String, such as null from the all entry, sends nothing,
                // and the loading dialog just opened is closed again.
                TitleBaseActivity.hideLoadingDialog(activity);
                view.setText(selected);
            }
        } else {
            view.setText(selected);
        }
    }

    //必填项为空时返回true
    public boolean isError() {
        // A field counts as required only when it has an error message; it fails when its text
        // view is empty, and that message is shown.
        if (!TextUtils.isEmpty(model.getErrorStr()) && this.view.getTextView() != null) {
            if (TextUtils.isEmpty(this.view.getTextView().getText().toString())) {
                ToastUtil.toastShow(model.getErrorStr());
                return true;
            }
        }
        return false;
    }

    /**
     * Writes into the shared map, so a later presenter with the same key overwrites this value.
     */
    public Map<String, String> getMap(Map<String, String> map) {
        map.put(model.getKey(), view.getValue());
        return map;
    }

    public void enableUpdateAuto(RequestApiInfo _apiInfo) {
        this.apiInfo = _apiInfo;
        model.setUpdateAuto(true);
    }
}
