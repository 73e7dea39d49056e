/*
 * Lets the user choose between two payment methods, WeChat and Alipay. On creation it marks the
 * choice already stored in PayDialogM. A tap on either row saves the new method, swaps the two
 * check icons, posts a PayMethodChangeEvent on the bus and closes the screen.
 */
package com.sylaza.driver.companion.ui.activity.pay;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.sylaza.driver.companion.R;
import com.sylaza.driver.companion.base.TitleBaseActivity;
import com.sylaza.driver.companion.event.ui.PayMethodChangeEvent;
import com.sylaza.driver.companion.mvp.model.PayDialogM;
import com.sylaza.util.BusProvider;

/**
 * @描述 (支付方式选择)
 */
public class PayMethodActivity extends TitleBaseActivity {
    ImageView mWeixinIV;
    ImageView mAliIV;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_method);
        setHeaderTitle("选择支付方式");
        mWeixinIV = (ImageView) findViewById(R.id.weixin_iv);
        mAliIV = (ImageView) findViewById(R.id.ali_iv);
        findViewById(R.id.weixin_layout).setOnClickListener(onClickListener);
        findViewById(R.id.ali_layout).setOnClickListener(onClickListener);
        // If the stored method matches neither constant, both icons keep whatever the layout sets.
        if (PayDialogM.getPayMethod()== PayDialogM.WeChat){
            mWeixinIV.setImageResource(R.drawable.icon_selected);
            mAliIV.setImageResource(R.drawable.icon_select);
        }else if (PayDialogM.getPayMethod()== PayDialogM.ALi){
            mAliIV.setImageResource(R.drawable.icon_selected);
            mWeixinIV.setImageResource(R.drawable.icon_select);
        }
    }

    @Override
    public int getPanelID() {
        return -1;
    }

    /**
     * Each branch saves to PayDialogM before posting the event, so any subscriber that reads
     * PayDialogM.getPayMethod() on the event already gets the new value. The icons are swapped
     * before returnBack closes the screen.
     */
    View.OnClickListener onClickListener  = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId()==R.id.weixin_layout){
                PayDialogM.savePayMethod(PayDialogM.WeChat);
                mWeixinIV.setImageResource(R.drawable.icon_selected);
                mAliIV.setImageResource(R.drawable.icon_select);
                BusProvider.post(new PayMethodChangeEvent());
                returnBack();
            }else if (v.getId()==R.id.ali_layout){
                PayDialogM.savePayMethod(PayDialogM.ALi);
                mAliIV.setImageResource(R.drawable.icon_selected);
                mWeixinIV.setImageResource(R.drawable.icon_select);
                BusProvider.post(new PayMethodChangeEvent());
                returnBack();
            }
        }
    };
}
