/*
 * Activity that only shows the base recycler-view layout and adds no behaviour of its own.
 */
package com.sylaza.base;

import android.app.Activity;
import android.os.Bundle;

public class NewsListActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sylaza_base_activity_recycler_view);
    }

}
