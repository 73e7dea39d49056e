/*
 * Shows a web page in an app panel whose title bar follows the page. onCreate reads the URL and
 * title from the launching extras, builds the web view and its JavaScript bridge, then loads the
 * URL, in that order because loading needs both the URL and the web view. Pages reach native code
 * through the androidMessageHandler object or by navigating to a cmd:: or nvc:: address. Back
 * steps through page history and leaves the panel only when none is left. New pages open by
 * switching the panel manager to the web panel with a bundle holding the URL and title.
 */
package com.sylaza.driver.companion.webview;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;

import com.sylaza.driver.companion.R;
import com.sylaza.driver.companion.base.TitleBaseActivity;
import com.sylaza.driver.companion.common.panel.PanelInfo;
import com.sylaza.driver.companion.common.panel.PanelManager;
import com.sylaza.driver.companion.mvp.view.ITitleHeaderBar;
import com.sylaza.driver.companion.utils.DebugLog;

public class CommonWebViewActivity extends TitleBaseActivity {
    /**
     * URL from the extras; loaded once at start and reused by the right-hand browser button.
     */
    private String mOriginalUrl;

    private HaiWebView mWebView;
    private static final String TAG = CommonWebViewActivity.class.getSimpleName();
    /**
     * Prefix that turns a navigation into a command for jsHandler instead of a page load.
     */
    public final static String NEW_TAG = "cmd::";
    /**
     * Prefix that opens the rest of the address in a new web panel.
     */
    public final static String NEW_NVC = "nvc::";
    public static final int JSTest = 1;

    WebJSHandler jsHandler;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_webview_activity);
        initWebViewParams();
        initUI();
        loadUrl();
    }

    private void initWebViewParams() {
        if (getIntent() != null) {
            if (getIntent().getExtras() != null) {
                Bundle bundle = getIntent().getExtras();
                try {
                    // A missing URL leaves this null, and loadUrl then does nothing.
                    mOriginalUrl = bundle.getString("webview_load_url");
                    String title = bundle.getString("title");
                    // An empty or missing title falls back to the app name until the page reports
                    // its own.
                    setHeaderTitle(TextUtils.isEmpty(title)?getString(R.string.app_name):title);
                } catch (Exception e) {
                    e.printStackTrace();
                    DebugLog.INSTANCE.e(TAG, "解析bundle数据出错！错误原因是:" + e);
                }
                // Runs only when extras exist, so without extras the browser button is never set
                // up.
                setLink();
            }
        }
    }

    private void initUI() {
        mWebView = (HaiWebView) findViewById(R.id.wv_common_webview_webview);

        mWebView.setActivity(this);
        // One WebJSHandler serves both the bridge and the cmd:: scheme; messages from the bridge
        // reach it with false and those from URLs with true.
        jsHandler = new WebJSHandler(this, mWebView);
        mWebView.addJavascriptInterface(new JSHandler(jsHandler),"androidMessageHandler");

        mWebView.setWebViewClientListener(new HaiWebView.WebViewClientListener() {
            @Override
            public void onPageFinished(WebView view, String url) {
                hideLoadingDialog();

                // The close button shows only when there is page history; INVISIBLE keeps its
                // space in the bar.
                if (view.canGoBack()) {
                    mTitleHeaderBar.getCloseLayout().setVisibility(View.VISIBLE);
                } else {
                    mTitleHeaderBar.getCloseLayout().setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // Keeps the handler's page URL in step with each page that starts loading.
                jsHandler.setPageUrl(url);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                // The page's own title replaces the one from the extras.
                setHeaderTitle(title);
            }

            @Override
            public void onCreateWindow(String url) {
                super.onCreateWindow(url);
                if (TextUtils.isEmpty(url)) return;
                startThisActivity(url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // 页面通过特定前缀发送命令或打开新页面
                if (url.startsWith(NEW_TAG)) {
                    // replace strips every "cmd::", not only the leading one; "cmd::share" becomes
                    // "share".
                    jsHandler.postMessage(true, url.replace(NEW_TAG, ""));
                    return true;
                }
                if (url.startsWith(NEW_NVC)) {
                    startThisActivity(url.replace(NEW_NVC, ""));
                    return true;
                }
                try {
                    // Any other scheme, and any exception here, is consumed by returning true, so
                    // the web view never loads it.
                    if (!url.startsWith("http://") && !url.startsWith("https://")) {
                        return true;
                    } else {
                        return super.shouldOverrideUrlLoading(view, url);
                    }
                } catch (Exception e) {
                    return true;
                }
            }
        });

        mTitleHeaderBar.getCloseLayout().setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                returnBack();
            }
        });

        mTitleHeaderBar.setBarClickListener(new ITitleHeaderBar.BarClickListener() {
            @Override
            public void back() {
                CommonWebViewActivity.this.back();
            }
        });
    }

    private void back(){
        // With no page history left, Back leaves the panel; otherwise it goes one page back.
        if(!mWebView.canGoBack()){
            PanelManager.Companion.getInstance().back();
        }else {
            mWebView.goBack();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The Back key is always consumed here, so it never reaches the default handling.
        if(keyCode == KeyEvent.KEYCODE_BACK){
            back();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public int getPanelID() {
        // The ordinal identifies this activity as the web panel.
        return PanelInfo.ID_WEB.ordinal();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mWebView.destroy();
        mWebView = null;
        jsHandler.destroy();
    }

    /*
    * 是否跳转到系统浏览器
    * */
    private void setLink(){
        // Read straight from the intent, independent of the title and URL extras.
        boolean link=getIntent().getBooleanExtra("is_link",false);
        if (link){
            mTitleHeaderBar.getRightImageView().setVisibility(View.VISIBLE);
            mTitleHeaderBar.getRightImageView().setImageResource(R.drawable.icon_top_android);

            mTitleHeaderBar.getRightImageView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Opens the URL the panel started with, not the page currently shown.
                    Uri uri = Uri.parse(mOriginalUrl);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                }
            });
        }
    }

    private void loadUrl() {
        if (TextUtils.isEmpty(mOriginalUrl)) {
            return;
        }
        mWebView.loadUrl(mOriginalUrl);
    }

    public static void startThisActivity(String url, String title) {
        Bundle b = new Bundle();
        // Without a title the new panel falls back to the app name.
        if(!TextUtils.isEmpty(title)){
            b.putString("title", title);
        }

        b.putString("webview_load_url", url);
        PanelManager.Companion.getInstance().switchPanel(PanelInfo.ID_WEB, b, null);
    }

    public static void startThisActivity(String url) {
        startThisActivity(url, null);
    }
}
