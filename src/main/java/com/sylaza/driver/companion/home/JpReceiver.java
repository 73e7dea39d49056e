/*
 * Receives JPush broadcasts and branches on the intent action. Custom messages, arriving
 * notifications and opened notifications all go through openNotification. That method parses the
 * extras JSON into an Action and hands it to WebJSHandler.openVC, with a flag that is true only
 * for a tapped notification. Registration and rich-push broadcasts are only logged. A connection
 * change resets the push alias from the logged-in user id.
 */
package com.sylaza.driver.companion.home;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.sylaza.driver.companion.App;
import com.sylaza.driver.companion.bean.Action;
import com.sylaza.driver.companion.utils.LoginUtil;
import com.sylaza.driver.companion.webview.WebJSHandler;
import com.google.gson.Gson;

public class JpReceiver extends BroadcastReceiver {
    private static final String TAG = "JPush";

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.d(TAG, "[MyReceiver] 接收到一条推送 ");
        // With no extras, the branches read an empty bundle.
        Bundle bundle = intent.getExtras() != null ? intent.getExtras() : new Bundle();
        // Each constant is compared with .equals on the action, so a null action falls through
        // every branch to the final log.
        if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
            String regId = bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID);
            Log.d(TAG, "[MyReceiver] 接收Registration Id : " + regId);

        } else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
            Log.d(TAG, "[MyReceiver] 接收到推送下来的自定义消息: " + bundle.getString(JPushInterface.EXTRA_MESSAGE));
            //除notification以外，收到自定义消息
            openNotification(bundle, intent.getAction());

        } else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
            Log.d(TAG, "[MyReceiver] 接收到推送下来的通知的ID: " + bundle.getInt(JPushInterface.EXTRA_NOTIFICATION_ID));
            //收到通知。
            openNotification(bundle, intent.getAction());

        } else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
            Log.d(TAG, "[MyReceiver] 用户点击打开了通知");
            //用户点击打开通知。
            openNotification(bundle, intent.getAction());

        } else if (JPushInterface.ACTION_RICHPUSH_CALLBACK.equals(intent.getAction())) {
            Log.d(TAG, "[MyReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString(JPushInterface.EXTRA_EXTRA));

        } else if (JPushInterface.ACTION_CONNECTION_CHANGE.equals(intent.getAction())) {
            // If the extra is missing, this defaults to false, and the else branch then clears the
            // alias.
            boolean connected = intent.getBooleanExtra(JPushInterface.EXTRA_CONNECTION_CHANGE, false);
            // The alias becomes the user id only when connected and the id is non-empty; for
            // example, connected=true with an empty id still takes the else branch and sets an
            // empty alias.
            if(connected && !TextUtils.isEmpty(LoginUtil.INSTANCE.getId())){
                JPushInterface.setAlias(App.getContext(), LoginUtil.INSTANCE.getId(), null);
            } else {
                JPushInterface.setAlias(App.getContext(), "", null);
            }
            Log.w(TAG, "[MyReceiver]" + intent.getAction() + " connected state change to " + connected);
        } else {
            Log.d(TAG, "[MyReceiver] Unhandled intent - " + intent.getAction());
        }
    }

    private void handlerCustomMessage(Bundle bundle){
        String message = bundle.getString(JPushInterface.EXTRA_MESSAGE);
        String extras = bundle.getString(JPushInterface.EXTRA_EXTRA);
        Log.d(TAG, "[MyReceiver] extras = " + extras);
    }

    /**
     * The extras must be JSON for Action; if they are null or empty, nothing is opened.
     */
    private void openNotification(Bundle bundle, String action){
        // A missing EXTRA_EXTRA yields null here; malformed JSON makes fromJson throw rather than
        // return null.
        String extras = bundle.getString(JPushInterface.EXTRA_EXTRA);
        Gson gson = new Gson();
        Action actionBean = gson.fromJson(extras, Action.class);
        if (actionBean == null) return;
        Log.d(TAG, "openNotification:"+actionBean.getType()+"    id:"+actionBean.getId());
        // Only a tapped notification passes true, while received messages and notifications pass
        // false; both calls pass a null first argument.
        if(JPushInterface.ACTION_NOTIFICATION_OPENED.equals(action)){
            WebJSHandler.Companion.openVC(null, actionBean, true);
        } else {
            WebJSHandler.Companion.openVC(null, actionBean, false);
        }
    }
}
