/*
 * Edits one profile field in a single text box and submits it. The caller's intent extras supply
 * the title, hint, field key (edit_flag) and current value. Tapping the title-bar text sends a
 * one-entry map of key to text to the user-info edit endpoint. On success it returns the title and
 * new text with the REFRESH result code, hides the keyboard and calls returnBack through the
 * handler after 500 ms. startThisActivity writes those extras and opens the screen for a result
 * under RequestCode.EDIT_PROFILE.
 */
package com.sylaza.driver.companion.ui.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.sylaza.driver.companion.R;
import com.sylaza.driver.companion.base.TitleBaseActivity;
import com.sylaza.driver.companion.common.panel.PanelInfo;
import com.sylaza.driver.companion.common.panel.PanelManager;
import com.sylaza.driver.companion.field.RequestCode;
import com.sylaza.driver.companion.field.ResultCode;
import com.sylaza.driver.companion.net.RequestApiInfo;
import com.sylaza.driver.companion.net.VolleyImpl;
import com.sylaza.driver.companion.net.interfaces.IReqHandler;
import com.sylaza.driver.companion.net.interfaces.RequestData;
import com.sylaza.driver.companion.utils.SoftInputUtil;
import com.sylaza.util.ToastUtil;

import java.util.HashMap;
import java.util.Map;

public class EditSingleProfileActivity extends TitleBaseActivity implements RequestData {

    String id;
    String title;
    /**
     * Request parameter name for the edited value, e.g. "nick" from MyProfileActivity; it becomes
     * the only key of the request map.
     */
    String tag;
    String value;
    String textHint;
    /**
     * Stays 0 when the caller supplies no edit_max extra.
     */
    int maxLength;
    TextView typeTV;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.hjs_edit_nick_name_activity);
        initUi();
    }

    private void initUi() {
        Intent intent = getIntent();
        title = intent.getStringExtra("EDIT_TITLE");
        textHint = intent.getStringExtra("edit_text_hint");
        id = intent.getStringExtra("id");
        tag = intent.getStringExtra("edit_flag");
        value = intent.getStringExtra("edit_value");
        maxLength = intent.getIntExtra("edit_max", 0);
        setHeaderTitle(title);
        setRightText("修改", R.color.title_right_text_color, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only empty input is rejected; text made only of spaces passes TextUtils.isEmpty
                // and is sent.
                if (editText.getText() == null || TextUtils.isEmpty(editText.getText().toString())) {
                    ToastUtil.toastShow("输入内容不能为空");
                } else {
                    startRequestData();
                }
            }
        });

        editText = (EditText) findViewById(R.id.edit_input);
        typeTV = (TextView) findViewById(R.id.type_tv);
        typeTV.setText(title);
        SoftInputUtil.showSoft(editText);
        editText.setText(value);
        editText.setHint(textHint);
        // Puts the cursor after the prefilled text; it must come after setText so the length
        // matches the shown content, which is empty when no edit_value extra was given.
        editText.setSelection(editText.getText().toString().length());

    }

    @Override
    public PanelInfo getPanelInfo() {
        return PanelInfo.ID_EDIT_NICK_NAME;
    }

    private EditText editText;

    @Override
    public void startRequestData() {
        Map<String, String> map = new HashMap<>();
        // The request carries just this one field, keyed by the caller's tag.
        map.put(tag, editText.getText().toString());
        showLoadingDialog();
        VolleyImpl.startVolley(RequestApiInfo.USER_INFO_EDIT, map, new IReqHandler() {
            @Override
            public void onRequestSuccess(Object obj) {
                hideLoadingDialog();
                Intent intent = new Intent();
                // The title is echoed back because the caller picks the field by it, e.g.
                // MyProfileActivity matches "姓名".
                intent.putExtra("EDIT_TITLE", title);
                intent.putExtra("edit_value", editText.getText().toString());
                setResult(ResultCode.REFRESH.getCode(), intent);
                SoftInputUtil.hideSoftInput(EditSingleProfileActivity.this);
                // The 500 ms delay gives the keyboard time to hide before returnBack runs; the
                // message's what value is not read.
                handler.sendEmptyMessageDelayed(0, 500);
            }

            @Override
            public void onRequestError(int errorCode, String errorMessage) {
                // On failure the screen stays open with the typed text, so the user can tap again.
                hideLoadingDialog();
                ToastUtil.toastShow(errorMessage);
            }
        });
    }

    /**
     * Built with no Looper argument, so it uses the Looper of the thread that creates the
     * activity, and handleMessage runs there. Any message it receives ends the screen via
     * returnBack.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            returnBack();
        }
    };

    /**
     * The extras keys here must match those read in initUi; RequestCode.EDIT_PROFILE is the
     * request code MyProfileActivity checks in onActivityResult.
     */
    public static void startThisActivity(String id, String title, String textHint, String tag, String value, Boolean isCompany) {
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        bundle.putString("EDIT_TITLE", title);
        bundle.putString("edit_text_hint", textHint);
        bundle.putString("edit_flag", tag);
        bundle.putString("edit_value", value);
        // The short overload passes null here, so the edit_is_company key is left out of the
        // bundle entirely.
        if (isCompany != null) {
            bundle.putBoolean("edit_is_company", isCompany);
        }
        PanelManager.Companion.getInstance().switchPanelForResult(PanelInfo.ID_EDIT_NICK_NAME, RequestCode.EDIT_PROFILE, bundle);
    }

    /**
     * For edits that need no id or company flag: "id" is stored with a null value, and
     * edit_is_company is omitted.
     */
    public static void startThisActivity(String title, String textHint, String tag, String value) {
        startThisActivity(null, title, textHint, tag, value, null);
    }
}
