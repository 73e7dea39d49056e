/*
 * Forwards each message page JavaScript posts to the wrapped WebJSHandler, flagged false.
 */
package com.sylaza.driver.companion.webview;

import android.webkit.JavascriptInterface;

public class JSHandler{
    WebJSHandler handler;

    JSHandler(WebJSHandler h){
        handler = h;
    }

    @JavascriptInterface
    public void postMessage(String message) {
        handler.postMessage(false, message);
    }
}
