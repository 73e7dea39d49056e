/*
 * Relays WeChat SDK payment responses to one registered WXPayCallBack as success, error or cancel.
 * A caller sets the IWXAPI and the callback on the shared instance. handleIntent then lets the API
 * dispatch the intent back to onResp, and afterwards it drops both the API and the shared
 * instance, so each payment needs setup again.
 */
package com.sylaza.driver.companion.instance;

import android.content.Intent;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

public class WXPayInstance implements IWXAPIEventHandler {
    private static WXPayInstance wxPayInstance;
    private IWXAPI iwxapi;
    private WXPayCallBack callBack;

    public static WXPayInstance getInstance() {
        if (wxPayInstance == null){
            wxPayInstance = new WXPayInstance();
        }
        return wxPayInstance;
    }

    public WXPayInstance setIwxapi(IWXAPI iwxapi) {
        this.iwxapi = iwxapi;
        return this;
    }

    public void setCallBack(WXPayCallBack callBack) {
        this.callBack = callBack;
    }

    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    public void onResp(BaseResp baseResp) {
        // Codes other than OK, COMM and USER_CANCEL reach no callback, and callBack must be set
        // before any response arrives.
        if (baseResp.errCode == BaseResp.ErrCode.ERR_OK){//成功
            callBack.Success();
        }else if (baseResp.errCode == BaseResp.ErrCode.ERR_COMM){//失败
            callBack.error();
        }else if (baseResp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL){ //取消
            callBack.cancel();
        }
    }

    public void handleIntent(Intent intent){
        if (iwxapi != null){
            iwxapi.handleIntent(intent,this);
        }
        iwxapi = null;
        wxPayInstance = null;
    }


    public interface WXPayCallBack{
        void Success();
        void cancel();
        void error();
    }
}
