/*
 * Screen for changing the password by entering a verification code sent to the phone. The "type"
 * extra is read from the intent and handed to a VerificationV that drives the screen. Back presses
 * go to that view first, and it is destroyed with the activity.
 */
package com.sylaza.driver.companion.ui.activity.set;

import android.os.Bundle;

import com.sylaza.driver.companion.R;
import com.sylaza.driver.companion.base.TitleBaseActivity;
import com.sylaza.driver.companion.common.panel.PanelInfo;
import com.sylaza.driver.companion.mvp.view.VerificationV;

/**
 * @描述 (更改密码界面 通过手机获取并输入验证码)
 */
public class ChangePwdActivity extends TitleBaseActivity {

    int type;

    @Override
    protected void initIntent() {
        super.initIntent();
        // Without extras, type stays 0. Bundle.getInt also yields 0 when the "type" key is absent.
        if (getIntent().getExtras()!= null) {
            type = getIntent().getExtras().getInt("type");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_pwd);
        verificationV = new VerificationV(this, type);
    }

    VerificationV verificationV;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (verificationV != null) {
            verificationV.destroy();
        }
    }

    @Override
    public void onBackPressedSupport() {
        // VerificationV gets the back press first, and the default back handling runs only when it
        // returns false.
        if (!verificationV.onBackPressed()) {
            super.onBackPressedSupport();
        }
    }

    @Override
    public int getPanelID() {
        return PanelInfo.ID_CHANGE_PWD.ordinal();
    }
}
