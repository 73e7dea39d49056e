/*
 * A welcome screen view that displays one AdBean advertisement.
 */
package com.sylaza.driver.companion.mvp.view;

import com.sylaza.driver.companion.bean.AdBean;

public interface IWelcomeADView {
    void showAd(AdBean adBean);
}
