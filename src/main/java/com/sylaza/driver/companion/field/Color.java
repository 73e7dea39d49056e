/*
 * Resolves color resource ids into int colors; the two constants resolve once at class load, so
 * App.getContext() must already return a context by then.
 */
package com.sylaza.driver.companion.field;

import com.sylaza.driver.companion.App;
import com.sylaza.driver.companion.R;

public class Color {

    //常用颜色
    public static final int APP_MAIN = color(R.color.main_color);
    public static final int APP_96 = color(R.color.app_96);

    public static int color(int i) {
        return App.getContext().getResources().getColor(i);
    }
}
