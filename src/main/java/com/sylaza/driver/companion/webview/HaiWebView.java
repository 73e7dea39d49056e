/*
 * The constructor sets up the WebView settings and installs one WebViewClient and one
 * WebChromeClient. Both look up the listener at the time of each event, so
 * setWebViewClientListener may be called after construction. While no listener is set, the default
 * behaviour applies. Multiple-window support is switched on so that a page's request for a new
 * window reaches onCreateWindow. There, a second WebView is handed back through the
 * WebViewTransport message. setActivity only chooses the context for that second WebView.
 */
package com.sylaza.driver.companion.webview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Message;
import android.util.AttributeSet;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * The app's WebView: JavaScript on (the app's own pages talk to the app through
 * androidMessageHandler), and page events passed to one WebViewClientListener. A page that opens a
 * new window hands that window's URL to the listener instead.
 */
public class HaiWebView extends WebView {

    private Activity activity;
    private WebViewClientListener webViewClientListener;

    public HaiWebView(Context context) {
        this(context, null);
    }

    public HaiWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        // Without these two flags, a page's request for a new window would not reach
        // onCreateWindow.
        settings.setSupportMultipleWindows(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);

        setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                if (webViewClientListener != null) webViewClientListener.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (webViewClientListener != null) webViewClientListener.onPageFinished(view, url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // With a listener set, its answer decides: true keeps this WebView from loading
                // the url, and false lets it load. With no listener, the default handling is used.
                if (webViewClientListener != null) {
                    return webViewClientListener.shouldOverrideUrlLoading(view, url);
                }
                return super.shouldOverrideUrlLoading(view, url);
            }
        });

        setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                if (webViewClientListener != null) webViewClientListener.onReceivedTitle(view, title);
            }

            @Override
            public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
                // The new window gets a throwaway WebView whose first URL is passed on.
                WebView window = new WebView(activity != null ? activity : getContext());
                window.setWebViewClient(new WebViewClient() {
                    @Override
                    public boolean shouldOverrideUrlLoading(WebView w, String url) {
                        // The new window's first navigation carries its target url. That url is
                        // passed on, the throwaway view is destroyed, and returning true keeps it
                        // from loading.
                        if (webViewClientListener != null) webViewClientListener.onCreateWindow(url);
                        w.destroy();
                        return true;
                    }
                });
                ((WebView.WebViewTransport) resultMsg.obj).setWebView(window);
                // The transport must hold the new WebView before the message is sent, so the
                // page's new window has a view to attach to.
                resultMsg.sendToTarget();
                // Returning true tells the WebView that a window was supplied.
                return true;
            }
        });
    }

    /**
     * Optional. When it is unset, the new-window WebView is built on this view's own context.
     */
    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void setWebViewClientListener(WebViewClientListener webViewClientListener) {
        this.webViewClientListener = webViewClientListener;
    }

    public abstract static class WebViewClientListener {

        public abstract void onPageFinished(WebView view, String url);

        public abstract void onPageStarted(WebView view, String url, Bitmap favicon);

        public abstract void onReceivedTitle(WebView view, String title);

        /**
         * A page asked for a new window showing url.
         */
        public void onCreateWindow(String url) {
        }

        /**
         * By default the WebView loads the url itself.
         */
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // false lets the WebView load url itself, which is the same outcome as having no
            // listener.
            return false;
        }
    }
}
