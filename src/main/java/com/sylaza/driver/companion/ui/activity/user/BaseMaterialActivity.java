/*
 * Base for screens that show a save action in the title bar: a subclass calls initUi to install
 * it, and each tap then runs the subclass's save.
 */
package com.sylaza.driver.companion.ui.activity.user;

import android.view.View;

import com.sylaza.driver.companion.R;
import com.sylaza.driver.companion.base.TitleBaseActivity;

public abstract class BaseMaterialActivity extends TitleBaseActivity {

    protected void initUi() {
        setRightText(getString(R.string.save), R.color.title_right_text_color, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                save();
            }
        });
    }

    /**
     * Runs on every tap of the title-bar save text, but only after initUi has installed the
     * listener.
     */
    protected abstract void save();

}
