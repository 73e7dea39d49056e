/*
 * Registration screen with no title bar, whose form is run by a VerificationV built with 3. The
 * back key goes to that view first and leaves the screen only when it returns false. The close
 * icon calls returnBack directly. onDestroy releases the view after the base class teardown.
 */
package com.sylaza.driver.companion.ui.activity.user;

import android.os.Bundle;
import android.view.View;

import com.sylaza.driver.companion.R;
import com.sylaza.driver.companion.base.TitleBaseActivity;
import com.sylaza.driver.companion.common.panel.PanelInfo;
import com.sylaza.driver.companion.mvp.view.VerificationV;

public class RegisterActivity extends TitleBaseActivity {

    public VerificationV verificationV;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        hideTitleBar();
        verificationV = new VerificationV(this, 3);
        findViewById(R.id.close_image_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                returnBack();
            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (verificationV != null) {
            verificationV.destroy();
        }
    }

    @Override
    public void onBackPressedSupport() {
        // A true result means VerificationV handled back itself, so the screen stays.
        if (verificationV != null && !verificationV.onBackPressed()) {
            super.onBackPressedSupport();
        }
    }

    @Override
    public int getPanelID() {
        return PanelInfo.ID_REGISTER.ordinal();
    }

}
