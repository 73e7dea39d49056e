package com.sylaza.driver.companion.common.panel;

import android.view.View;

/**
 * A screen bound to PanelManager under its panel id (BaseActivity implements it).
 */
public interface IPanel {

    /**
     * The PanelInfo ordinal of this screen.
     */
    int getPanelID();

    /**
     * The PanelLevel ordinal, which decides what backing out of the panel does.
     */
    int getPanelLevel();

    int getPanelStatus();

    void setPanelStatus(int status);

    View getRootView();
}
