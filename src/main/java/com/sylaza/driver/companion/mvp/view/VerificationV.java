/*
 * Runs the phone verification form for the reset-password, registration and change-phone flows
 * inside a TitleBaseActivity, handing submit, code requests and back presses to VerificationP. The
 * constructor sets the title, finds the form views, wires the buttons and registers an SMSSDK
 * event handler; destroy() must be called to unregister it. SMSSDK results arrive in afterEvent: a
 * delivered code starts a resend countdown, a verified code is passed to the presenter, and
 * failures show a toast. Twenty seconds after each code request a call button appears that asks
 * for a voice code.
 */
package com.sylaza.driver.companion.mvp.view;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import cn.smssdk.EventHandler;
import cn.smssdk.SMSSDK;

import com.sylaza.driver.companion.R;
import com.sylaza.driver.companion.base.TitleBaseActivity;
import com.sylaza.driver.companion.mvp.model.VerificationType;
import com.sylaza.driver.companion.mvp.presenter.VerificationP;
import com.sylaza.driver.companion.ui.views.util.CountDownTextView;
import com.sylaza.util.ToastUtil;

import org.json.JSONObject;

public class VerificationV {

    // View
    private CountDownTextView countDownTV;
    private EditText valueEt;
    private EditText phoneEt;
    private EditText inviteEt;
    private EditText validationEt;

    protected TitleBaseActivity activity;
    private VerificationP presenter;
    /**
     * Sent with every code, voice and submit request; nothing in this class reassigns it.
     */
    private String countryCode = "+86";


    /**
     * A VerificationType constant, also handed to the presenter.
     */
    private int type;

    public VerificationV(TitleBaseActivity activity, int type) {
        this.activity = activity;
        this.type = type;
        presenter = new VerificationP(this.activity,type);
        // The type picks the header title; any other type leaves the title unchanged.
        switch (type){
            case VerificationType.CHANGE_PWD:
                this.activity.setHeaderTitle("重置密码");
                break;
            case VerificationType.REGISTER:
                this.activity.setHeaderTitle("手机注册");
                break;
            case VerificationType.CHANGE_PHONE:
                this.activity.setHeaderTitle("修改手机");
                break;
        }
        initView();
        initSMS();
    }

    public String getCountryCode() {
        return countryCode;
    }

    private void initView() {
        // Views are looked up in the activity's content, so its layout must already hold
        // get_validation_code_tv, phone_et and validation_code_et, which are later used without
        // null checks.
        countDownTV = (CountDownTextView) activity.findViewById(R.id.get_validation_code_tv);
        valueEt = (EditText) activity.findViewById(R.id.value_et);
        phoneEt = (EditText) activity.findViewById(R.id.phone_et);
        validationEt = (EditText) activity.findViewById(R.id.validation_code_et);

        activity.findViewById(R.id.register_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getValue yields null when value_et is absent from the layout, so the presenter
                // must accept a null value.
                presenter.clickSubmit(getValue(), getPhone(), getVerificationCode(),countryCode,validationEt!=null?validationEt.getText().toString():"");
            }
        });

        countDownTV.setCountDownListener(new CountDownTextView.CountDownListener() {

            @Override
            public void onFinish() {
                // When the countdown ends the label turns into a resend prompt.
                countDownTV.setText("重新发送");
                countDownTV.setTextColor(activity.getResources().getColor(R.color.white));
            }

        });

        countDownTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // While counting, a toast limits requests to one per 60 seconds; otherwise a code
                // is requested and a handler message is queued to fire 20000 ms later.
                if (countDownTV != null && countDownTV.isCounting()) {
                    ToastUtil.toastShow("60秒内只能获取一次验证码");
                } else {
                    presenter.clickVerify(getCountryCode(),getValue(), getPhone());
                    handler.sendEmptyMessageDelayed(2, 20000);
                }

            }
        });

        Intent intent = activity.getIntent();
        if (intent != null) {
            // A phone number passed under the tel extra pre-fills the phone field.
            if (!TextUtils.isEmpty(intent.getStringExtra("tel"))) {
                phoneEt.setText(intent.getStringExtra("tel"));
            }
        }

        initViewByType();
    }

    private void initViewByType() {
    }

    private void initSMS() {
        SMSSDK.registerEventHandler(eventHandler);
    }


    /**
     * Called by SMSSDK for each event; the UI is touched only through runOnUiThread or post.
     */
    private EventHandler eventHandler = new EventHandler() {
        public void afterEvent(int event, int result, Object data) {
            if (result == SMSSDK.RESULT_COMPLETE) {
                if (event == SMSSDK.EVENT_SUBMIT_VERIFICATION_CODE) {
                    // 提交验证码成功,验证通过
                    presenter.checkSMSSuccess();


                } else if (event == SMSSDK.EVENT_GET_VERIFICATION_CODE) {
                    // 获取验证码成功
                    sendSMSSuccess();
                }
            } else {
                // On failure data is cast to a Throwable whose message is parsed as JSON: a
                // positive status with a non-empty detail shows that detail, so status 0 shows
                // nothing, and any cast or parse error falls back to a generic code-error toast.
                try {
                    ((Throwable) data).printStackTrace();
                    JSONObject object = new JSONObject(((Throwable) data).getMessage());
                    final String des = object.optString("detail");

                    if (object.optInt("status") > 0 && !TextUtils.isEmpty(des)) {
                        activity.runOnUiThread(new Runnable() {

                            @Override
                            public void run() {
                                ToastUtil.toastShowShort(des);
                            }
                        });
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    countDownTV.post(new Runnable() {

                        @Override
                        public void run() {
                            ToastUtil.toastShowShort("验证码错误");

                        }
                    });
                }
            }
        }
    };

    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Every message, whatever its what value, reveals call_btn and makes it request a
            // voice code for the current phone text; each code request queues one such message.
            if (activity != null) {
                View callBtn = activity.findViewById(R.id.call_btn);
                if (callBtn != null) {
                    callBtn.setVisibility(View.VISIBLE);
                    callBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            SMSSDK.getVoiceVerifyCode(countryCode, phoneEt.getText().toString());
                            ToastUtil.toastShow("请准备接听语音验证码");
                        }
                    });
                }
            }
        }
    };

    public void sendSMSSuccess() {
        countDownTV.post(new Runnable() {

            @Override
            public void run() {
                activity.hideLoadingDialog();
                ToastUtil.toastShow("验证码已发送");
                // While this 59000 ms countdown runs, the click listener blocks further code
                // requests.
                countDownTV.setCountDownTimer(59000);
                countDownTV.start();
            }
        });
    }


    private String getValue() {
        if (valueEt != null)
            return valueEt.getText().toString();
        else
            return null;
    }


    @NonNull
    private String getVerificationCode() {
        // Unlike getValue, this assumes validation_code_et exists.
        return validationEt.getText().toString();
    }

    public String getPhone() {
        return phoneEt.getText().toString();
    }


    public void destroy() {
        // Nulling the handler makes a second destroy call do nothing.
        if (eventHandler != null) {
            SMSSDK.unregisterEventHandler(eventHandler);
            eventHandler = null;
        }

    }

    public boolean onBackPressed() {
        return presenter.onBackPressed();
    }
}
