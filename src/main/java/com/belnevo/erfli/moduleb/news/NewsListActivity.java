/*
 * Activity that, when created, only inflates the shared recycler-view base layout and binds no
 * data or listeners itself.
 */
package com.belnevo.erfli.moduleb.news;

import android.app.Activity;
import android.os.Bundle;

import com.belnevo.erfli.moduleb.R;

public class NewsListActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sylaza_base_activity_recycler_view);
    }
}
