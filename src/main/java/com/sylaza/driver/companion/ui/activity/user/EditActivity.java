package com.sylaza.driver.companion.ui.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.sylaza.driver.companion.R;
import com.sylaza.driver.companion.base.TitleBaseActivity;

/**
 * Single-field editor whose save button sets a result but never finishes the activity.
 */
public class EditActivity extends TitleBaseActivity {

    public static final String Intent_TAG = "EditActivity";

    @Override
    public void onCreate(Bundle saved) {
        super.onCreate(saved);

        setContentView(R.layout.activity_edit);

        editText = (EditText) findViewById(R.id.edit_input);

        setRightText("保存", R.color.white, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The extra holds the EditText's Editable, not a String, so the caller must read
                // it as a CharSequence under Intent_TAG.
                setResult(RESULT_OK, new Intent().putExtra(Intent_TAG, editText.getText()));
            }
        });
    }

    @Override
    public int getPanelID() {
        // Panel id is the literal 54, unlike other screens that use a PanelInfo ordinal.
        return 54;
    }

    EditText editText;
}
