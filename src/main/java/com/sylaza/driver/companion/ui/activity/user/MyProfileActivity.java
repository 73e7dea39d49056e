/*
 * Shows the signed-in user's profile and lets the user change the avatar, name and sex, or open
 * phone binding. onCreate wires the rows, builds the presenters in initUi, fills the views from
 * the cached user, then fetches fresh user info and fills them again. Name edits go through
 * EditSingleProfileActivity and come back in onActivityResult, which updates the label and the
 * cached user. Sex is handled by an EditProfileP that posts to the user-info edit endpoint. Avatar
 * picks go through PhotoUploadP, whose results arrive through the same onActivityResult.
 */
package com.sylaza.driver.companion.ui.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylaza.driver.companion.R;
import com.sylaza.driver.companion.base.TitleBaseActivity;
import com.sylaza.driver.companion.common.panel.PanelInfo;
import com.sylaza.driver.companion.common.panel.PanelManager;
import com.sylaza.driver.companion.field.RequestCode;
import com.sylaza.driver.companion.mvp.model.UserPhotoUploadM;
import com.sylaza.driver.companion.mvp.presenter.BottomDialogP;
import com.sylaza.driver.companion.mvp.presenter.EditProfileP;
import com.sylaza.driver.companion.mvp.presenter.PhotoP;
import com.sylaza.driver.companion.mvp.presenter.PhotoUploadP;
import com.sylaza.driver.companion.mvp.presenter.info.InfoBindP;
import com.sylaza.driver.companion.mvp.presenter.info.UserAuth;
import com.sylaza.driver.companion.mvp.presenter.info.UserInfoP;
import com.sylaza.driver.companion.mvp.view.IPhotoUploadV;
import com.sylaza.driver.companion.net.SylaZaApi;
import com.sylaza.driver.companion.net.RequestApiInfo;
import com.sylaza.driver.companion.net.interfaces.IReqHandler;
import com.sylaza.driver.companion.net.resp.UserInfoResponse;
import com.sylaza.driver.companion.utils.LoginUtil;
import com.sylaza.util.ImageUtils;
import com.sylaza.util.ToastUtil;

/**
 * 个人信息
 */
public class MyProfileActivity extends TitleBaseActivity {

    ImageView iconIV;
    TextView nameTV;
    PhotoUploadP photoUploadP;
    InfoBindP userInfoP;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_profile);
        iconIV = (ImageView) findViewById(R.id.profile_icon_image_view);
        // The nick row's value is the one UserInfoP fills, so an edited name shows where it was.
        nameTV = (TextView) findViewById(R.id.user_info_nick_tv);
        findViewById(R.id.profile_icon_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // photoUploadP is created in initUi, which runs before any click can be delivered.
                photoUploadP.selectPhoto(PhotoP.PhotoType.UPDATE_HEAD_ICON);
            }
        });
        nameTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // "nick" becomes the request key, and the title "姓名" must match the case in
                // onActivityResult for the result to be applied.
                EditSingleProfileActivity.startThisActivity("姓名", "请输入姓名", "nick", LoginUtil.INSTANCE.getUser().getNick());
            }
        });

        findViewById(R.id.user_info_phone_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("title", "绑定手机号");
                PanelManager.Companion.getInstance().switchPanel(PanelInfo.ID_BIND_PHONE, bundle, null);
            }
        });
        // Must precede setData, because initUi creates userInfoP.
        initUi();
        // Shows cached data at once; the request below replaces it when it succeeds.
        userInfoP.setData(LoginUtil.INSTANCE.getUser());
        startUserInfoRequest();
    }

    private BottomDialogP dialogP;

    private void initUi() {
        setHeaderTitle("个人信息");


        dialogP = new BottomDialogP();
        // Receives dialogP, the same object onKeyDown asks first when back is pressed.
        new EditProfileP(this, "sex", R.id.user_info_sex_tv, null, dialogP, 1)
                .enableUpdateAuto(RequestApiInfo.USER_INFO_EDIT);
        photoUploadP = new PhotoUploadP(this, new IPhotoUploadV<String>() {
            @Override
            public void loadImage(PhotoP.PhotoType photoType, String url) {
                // Keeps the cached user's icon in step with the upload before refreshing the QIYU
                // login and showing the new image.
                LoginUtil.INSTANCE.getUser().setIcon(url);
                LoginUtil.INSTANCE.refreshLogonQIYU();
                ImageUtils.loadBitMap(url, iconIV);
            }
        }, new UserPhotoUploadM() {
            @Override
            public boolean enableAutoUpdate() {
                return true;
            }
        });
        // Binds the icon, nick, sex and phone fields to this activity's views; setData later fills
        // them.
        userInfoP = new UserInfoP(new UserAuth[]{UserAuth.USER_ICON, UserAuth.USER_NICK, UserAuth.SEX, UserAuth.USER_PHONE}).bindView(this);


    }

    @Override
    public int getPanelID() {
        return PanelInfo.ID_MY_PROFILE.ordinal();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // EDIT_PROFILE is the request code used by EditSingleProfileActivity; every other code goes
        // to the photo presenter.
        if (requestCode == RequestCode.EDIT_PROFILE) {
            // data is null when the edit screen closes without calling setResult, e.g. on back,
            // and then nothing changes.
            if (data != null) {
                String title = data.getStringExtra("EDIT_TITLE");
                String editValue = data.getStringExtra("edit_value");
                if (!TextUtils.isEmpty(title)) {
                    // Only the "姓名" title is handled; any other title is ignored.
                    switch (title) {
                        case "姓名":
                            nameTV.setText(editValue);
                            // editValue is the text the edit screen sent successfully, so the
                            // cached user matches the server.
                            LoginUtil.INSTANCE.getUser().setNick(editValue);
                            LoginUtil.INSTANCE.refreshLogonQIYU();
                            break;
                    }
                }
            }
        } else {
            photoUploadP.onResult(requestCode, resultCode, data);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back goes to the bottom dialog first; if it handles the key, the activity stays open.
        if (keyCode == KeyEvent.KEYCODE_BACK && dialogP != null && dialogP.onBackPressed()) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void startUserInfoRequest() {
        showLoadingDialog();
        SylaZaApi.INSTANCE.getUserInfo(LoginUtil.INSTANCE.getId(), new IReqHandler<UserInfoResponse>() {
            @Override
            public void onRequestSuccess(UserInfoResponse obj) {
                hideLoadingDialog();
                userInfoP.setData(obj.getUser());
            }

            @Override
            public void onRequestError(int errorCode, String errorMessage) {
                // On failure the cached values shown earlier stay on screen.
                hideLoadingDialog();
                ToastUtil.toastShow(errorMessage);
            }
        });
    }
}
