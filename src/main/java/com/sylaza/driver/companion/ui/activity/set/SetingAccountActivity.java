/*
 * Account settings screen with a bind-phone row and a change-password row. Each row opens its
 * target through PanelManager, passing a Bundle with a title. The change-password row also passes
 * "type" 2, the same key ChangePwdActivity reads. On every resume the logged-in account is shown
 * with its leading characters masked.
 */
package com.sylaza.driver.companion.ui.activity.set;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sylaza.driver.companion.R;
import com.sylaza.driver.companion.base.TitleBaseActivity;
import com.sylaza.driver.companion.common.panel.PanelInfo;
import com.sylaza.driver.companion.common.panel.PanelManager;
import com.sylaza.driver.companion.utils.LoginUtil;

/**
 * @描述 (账户设置)
 */
public class SetingAccountActivity extends TitleBaseActivity {


    private TextView phone_num;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_account);
        initUi();
    }

    private void initUi() {
        setHeaderTitle(R.string.account_setting);

        findViewById(R.id.seting_account_bind_phone_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putString("title", "绑定手机号");
                // The bind-phone panel is opened with only a title in its Bundle.
                PanelManager.Companion.getInstance().switchPanel(PanelInfo.ID_BIND_PHONE, bundle, null);
            }
        });

        phone_num = (TextView) findViewById(R.id.phone_num);
        seting_account_change_phone_layout = (RelativeLayout) findViewById(R.id.seting_account_change_phone_layout);
        seting_account_change_phone_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startForgetPWDActivity();
            }
        });
    }

    /**
     * Uses the two-argument switchPanel overload, and the title comes from the forget_password
     * string resource.
     */
    private void startForgetPWDActivity() {
        Bundle bundle = new Bundle();
        bundle.putInt("type", 2);
        bundle.putString("title", getString(R.string.forget_password));
        PanelManager.Companion.getInstance().switchPanel(PanelInfo.ID_CHANGE_PWD, bundle);
    }

    RelativeLayout seting_account_change_phone_layout;

    @Override
    protected void onResume() {
        super.onResume();
        String account = LoginUtil.INSTANCE.getUser().getAccount();
        // Masking runs only for accounts longer than six characters, so substring(7) is never
        // called on one shorter than seven. For example, "13812345678" shows as "*******5678", and
        // a seven-character account shows as seven asterisks. Shorter or empty accounts leave
        // phone_num's text unchanged.
        if (!TextUtils.isEmpty(account) && account.length() > 6) {
            String s = "*******" + account.substring(7);
            phone_num.setText(s);
        }
    }

    @Override
    public int getPanelID() {
        return 49;
    }
}
