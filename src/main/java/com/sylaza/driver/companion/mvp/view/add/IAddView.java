/*
 * Lets a view expose an InfoBindP; AddView returns null.
 */
package com.sylaza.driver.companion.mvp.view.add;

import com.sylaza.driver.companion.mvp.presenter.info.InfoBindP;

public interface IAddView {
    InfoBindP getInfoP();
}
