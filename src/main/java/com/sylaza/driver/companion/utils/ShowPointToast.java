/*
 * Shows a popup through WindowUtils and hides it two seconds later. A background thread waits and
 * then posts message 0 to a Handler, which hides the popup on the Handler's thread.
 */
package com.sylaza.driver.companion.utils;

import android.os.Handler;
import android.os.Message;

import com.sylaza.driver.companion.ui.views.WindowUtils;

public class ShowPointToast {
    /**
     * The no-argument Handler binds to the Looper of the thread that constructs ShowPointToast, so
     * the object must be created on a thread that has one, such as the main thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                WindowUtils.hidePopupWindow();
            }
        }
    };

    public void showPointToast(String pointNum, String msg){
        WindowUtils.showPopupWindow(pointNum, msg);
        // hide the popup again after two seconds
        new Thread(new Runnable(){
            @Override
            public void run() {
                try {
                    Thread.sleep(2000);
                    // Message 0 is the only code handled, and it triggers hidePopupWindow.
                    handler.sendEmptyMessage(0);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }
}
