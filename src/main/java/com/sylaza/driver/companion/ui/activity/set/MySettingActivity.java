/*
 * Settings screen with rows for feedback, logout, cache clearing, the about page and update
 * checks. Cache clearing runs on a worker thread and reports back through the main-thread handler,
 * which recomputes the cache size and shows a toast. onResume refreshes the logout row's
 * visibility and the cache size each time the screen is shown.
 */
package com.sylaza.driver.companion.ui.activity.set;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.sdk.android.feedback.impl.FeedbackAPI;
import com.bumptech.glide.Glide;
import com.sylaza.driver.companion.App;
import com.sylaza.driver.companion.R;
import com.sylaza.driver.companion.base.TitleBaseActivity;
import com.sylaza.driver.companion.common.panel.PanelInfo;
import com.sylaza.driver.companion.net.interfaces.IReqHandler;
import com.sylaza.driver.companion.net.resp.RedPointResp;
import com.sylaza.driver.companion.utils.DialogUtil;
import com.sylaza.driver.companion.utils.ImageCatchUtil;
import com.sylaza.driver.companion.utils.LoginUtil;
import com.sylaza.driver.companion.webview.CommonWebViewActivity;
import com.sylaza.util.SystemParameter;
import com.sylaza.util.ToastUtil;
import com.sylaza.util.UtilKt;
import com.orhanobut.dialogplus.DialogPlus;

import org.jetbrains.annotations.NotNull;

import java.io.File;

public class MySettingActivity extends TitleBaseActivity implements View.OnClickListener {


    private TextView seting_clean_size;

    private RelativeLayout seting_out_login_layout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_seting_layout);
        initUi();
    }

    private void initUi() {
        setHeaderTitle("设置");
        initListUi();
    }

    private void initListUi() {
        findViewById(R.id.feed_back_tv).setOnClickListener(this);//反馈
        seting_out_login_layout = (RelativeLayout) findViewById(R.id.seting_out_login_layout);
        seting_out_login_layout.setOnClickListener(this);//退出登录
        seting_clean_size = (TextView) findViewById(R.id.seting_clean_size);
        findViewById(R.id.seting_clean_layout).setOnClickListener(this);//清除缓存
        findViewById(R.id.seting_about_layout).setOnClickListener(this);//关于我们
        findViewById(R.id.check_update).setOnClickListener(this);//检查更新
    }


    @Override
    public PanelInfo getPanelInfo() {
        return PanelInfo.ID_SETTING;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.feed_back_tv:
                FeedbackAPI.openFeedbackActivity();
                break;
            case R.id.seting_out_login_layout:
                // Logging out needs a confirmation, and the neutral button only closes the dialog.
                new AlertDialog.Builder(MySettingActivity.this)
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                // After logging out, setLoginStatus hides the logout row at once,
                                // without waiting for onResume.
                                LoginUtil.INSTANCE.loginOut(MySettingActivity.this);//退出登录
                                dialog.dismiss();
                                setLoginStatus();
                            }
                        }).setNeutralButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).setMessage("您确定要退出登录吗？").create().show();

                break;
            case R.id.seting_clean_layout:
                new AlertDialog.Builder(MySettingActivity.this)
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                //清除
                                new Thread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Glide.get(App.getContext()
                                        ).clearDiskCache();
                                        new ImageCatchUtil().deleteFolderFile(null, true);
                                        handler.sendEmptyMessage(0);

                                    }
                                }).start();
                            }
                        }).setNeutralButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).setMessage("是否清除缓存").create().show();
                break;
            case R.id.seting_about_layout:
                // The about page URL carries the app's version name as v1 and its version code as
                // v2.
                CommonWebViewActivity.startThisActivity(App.mobileUrl+"/app/about.html?v1="+ com.sylaza.driver.companion.utils.SystemParameter.getVersionName()+"&v2="+com.sylaza.driver.companion.utils.SystemParameter.getVersionCode(), "关于");
                break;

            case R.id.check_update:

                // Each tap asks the server for fresh red-point data and stores the result in
                // LoginUtil. An error does nothing.
                LoginUtil.INSTANCE.refreshRedPoint(new IReqHandler<RedPointResp>() {
                    @Override
                    public void onRequestError(int code, @NotNull String errorMsg) {

                    }

                    @Override
                    public void onRequestSuccess(@NotNull RedPointResp result) {
                        LoginUtil.INSTANCE.setRedPointResp(result);
                        // A prompt appears only when the server's numeric Android version is
                        // strictly greater than the installed version code. For example, server 12
                        // against installed 11 shows it, while 11 against 11 does not.
                        if (result.getAndroidShuziVersion() > SystemParameter.getVersionCode()) {
                            DialogUtil.showCenterDialog(
                                    MySettingActivity.this,
                                    "更新提示",
                                    "当前最新版本" + result.getAndroidVersion() + "\n" + result.getAndroidUpdateDesc(),
                                    "取消", -1,
                                    "立即更新", -1,
                                    Gravity.CENTER, new DialogUtil.DialogOnclick() {
                                        @Override
                                        public void click(DialogPlus dialog, boolean isLeft) {
                                            dialog.dismiss();
                                            if (isLeft) {
                                                UtilKt.openBrowser(result.getAndroidDownloadUrl(),MySettingActivity.this);
                                            }
                                        }
                                    });
                        }
                    }
                });

                break;
        }
    }

    /**
     * The handler reacts to every message the same way, whatever the code, and is fed only by the
     * cache-clearing thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            showCacheSize();
            ToastUtil.toastShow("清理完成");
        }
    };


    private void showCacheSize() {
        File cacheFile;
        cacheFile = Glide.getPhotoCacheDir(this);
        // The size is what the files in Glide's photo cache directory hold, in megabytes.
        double size = folderSize(cacheFile);
        // An empty or missing cache directory gives 0 and shows "0.00M". For example, 5,242,880
        // bytes is divided by 1024 twice and shows "5.00M".
        if(size<=0){
            seting_clean_size.setText("0.00M");
        }else {
            seting_clean_size.setText(String.format("%.2fM", size / 1024.0 / 1024.0));
        }
    }

    /**
     * Returns the sum in bytes of all files under a path, found by recursion. A null path gives 0.
     * A plain file, or a directory whose listing fails, gives its own length, because listFiles
     * returns null for it. An empty directory gives 0.
     */
    private static long folderSize(File file) {
        File[] children = file == null ? null : file.listFiles();
        if (children == null) {
            return file == null ? 0 : file.length();
        }
        long size = 0;
        for (File child : children) {
            size += folderSize(child);
        }
        return size;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Both are rerun on every resume so that a logout or cache change made on another screen
        // shows up here.
        setLoginStatus();
        showCacheSize();
    }

    private void setLoginStatus() {
        // The logout row is visible only while a user is logged in, and it is removed from the
        // layout (GONE) otherwise.
        if (LoginUtil.INSTANCE.isLogin()) {
            seting_out_login_layout.setVisibility(View.VISIBLE);
        } else {
            seting_out_login_layout.setVisibility(View.GONE);
        }
    }

    @Override
    protected boolean enableBusProvider() {
        return false;
    }
}
