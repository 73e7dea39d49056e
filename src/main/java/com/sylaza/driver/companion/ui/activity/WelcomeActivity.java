package com.sylaza.driver.companion.ui.activity;

import android.os.Bundle;

import com.sylaza.driver.companion.base.TitleBaseActivity;
import com.sylaza.driver.companion.common.panel.PanelInfo;
import com.sylaza.driver.companion.common.panel.PanelManager;

/**
 * The launcher: opens the home screen and closes itself. When a shared link was opened before
 * (UriActivity keeps its type and id), that question (type "2") or store (type "3") is opened
 * over the home screen.
 */
public class WelcomeActivity extends TitleBaseActivity {

    @Override
    public PanelInfo getPanelInfo() {
        return PanelInfo.ID_WELCOME;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hideTitleBar();

        PanelManager panelManager = PanelManager.Companion.getInstance();
        // Home opens first, so a shared question or store sits over it and back returns to home.
        panelManager.switchPanel(PanelInfo.ID_HOME);
        if ("2".equals(UriActivity.type)) {
            panelManager.switchPanel(PanelInfo.ID_QA_DETAIL, UriActivity.id);
        } else if ("3".equals(UriActivity.type)) {
            panelManager.switchPanel(PanelInfo.ID_STORE_DETAIL, UriActivity.id);
        }
        // Cleared so the same shared link is not opened again on the next launch.
        UriActivity.type = null;
        UriActivity.id = null;
        finish();
    }
}
