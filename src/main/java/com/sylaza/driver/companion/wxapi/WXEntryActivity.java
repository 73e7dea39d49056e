/*
 * Receives WeChat callbacks through Umeng's WXCallbackActivity; onResume adds nothing beyond the
 * parent.
 */
package com.sylaza.driver.companion.wxapi;

import com.umeng.weixin.callback.WXCallbackActivity;

/**
 * 微信分享、登录的回调
 */
public class WXEntryActivity extends WXCallbackActivity {

    @Override
    protected void onResume() {
        super.onResume();

    }

}
