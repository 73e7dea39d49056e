/*
 * Application class that, once per process, stores itself as a static context and then starts the
 * third-party SDKs and app services in a fixed order inside init(). Static fields carry state
 * between screens. BaseActivity writes panId on resume and consumes userChanged on start. The
 * customer-service options built here stay reachable through ysfOptions. getContext, getStringB
 * and getRequestQueue all read the static context, so they work only after onCreate has assigned
 * it. The upgrade listener set up in initUpgrade shows its dialog on whichever activity
 * BaseActivityManager last marked as active.
 */
package com.sylaza.driver.companion;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.multidex.MultiDex;
import android.support.multidex.MultiDexApplication;
import android.view.Gravity;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.sdk.android.feedback.impl.FeedbackAPI;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.baidu.mapapi.CoordType;
import com.baidu.mapapi.SDKInitializer;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.sylaza.LibApp;
import com.sylaza.driver.companion.base.UnCatchExceptionHandler;
import com.sylaza.driver.companion.cache.CacheCenterModule;
import com.sylaza.driver.companion.service.AppInitService;
import com.sylaza.driver.companion.ui.AppResumeManager;
import com.sylaza.driver.companion.ui.activity.set.MySettingActivity;
import com.sylaza.driver.companion.utils.DebugLog;
import com.sylaza.driver.companion.utils.DebugManager;
import com.sylaza.driver.companion.utils.DialogUtil;
import com.sylaza.driver.companion.utils.SystemParameter;
import com.sylaza.util.BaseActivityManager;
import com.sylaza.util.ImageUtils;
import com.sylaza.util.ScreenUtil;
import com.sylaza.util.ToastUtil;
import com.mob.MobSDK;
import com.orhanobut.dialogplus.DialogPlus;
import com.qiyukf.unicorn.api.ImageLoaderListener;
import com.qiyukf.unicorn.api.StatusBarNotificationConfig;
import com.qiyukf.unicorn.api.Unicorn;
import com.qiyukf.unicorn.api.UnicornImageLoader;
import com.qiyukf.unicorn.api.YSFOptions;
import com.tencent.bugly.Bugly;
import com.tencent.bugly.beta.Beta;
import com.tencent.bugly.beta.UpgradeInfo;
import com.tencent.bugly.beta.upgrade.UpgradeListener;
import com.tencent.bugly.beta.upgrade.UpgradeStateListener;

public class App extends MultiDexApplication {
    /**
     * BaseActivity.onStart reads this flag, resets it to false and switches the panels to the home
     * path, so each time it is set true it causes one switch.
     */
    public static boolean userChanged;   //用户状态改变，间接的重启APP

    /**
     * Panel id of the activity resumed most recently; BaseActivity.onResume writes it only when
     * that activity's id is not -1.
     */
    public static int panId;

    /**
     * Holds the Application itself from onCreate on; before onCreate it is null and every static
     * helper that reads it would fail.
     */
    private static Context context;


    /**
     * Built in init() and passed to Unicorn.init, then kept here so other code can reach the same
     * options object.
     */
    public static YSFOptions ysfOptions;

    public static String hostUrl;
    public static String mobileUrl;

    public static Context getContext() {
        return context;
    }

    final String TAG = "MyApplication";

    /**
     * Resolves a string resource through the static context, so it can be called without an
     * Activity once onCreate has run.
     */
    public static String getStringB(int strId){
        return getContext().getResources().getString(strId);
    }


    @Override
    public void onCreate() {
        super.onCreate();

        // Must precede init(), because getRequestQueue() inside init builds the Volley queue from
        // getContext().
        context = this;
        LibApp.setContext(context);

        init();
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installs the secondary dex files before onCreate, so classes outside the main dex can be
        // loaded by the SDK set-up in init().
        MultiDex.install(this);
    }

    private void init() {

        // Installed first so that an exception thrown by any later SDK start-up in this method
        // reaches this handler.
        Thread.setDefaultUncaughtExceptionHandler(new UnCatchExceptionHandler(this));

        initUpgrade();

        //ShareSDK
        MobSDK.init(this,getResources().getString(R.string.mob_key),getResources().getString(R.string.mob_secret));

        //JPush   调试模式true/正式模式false
        initJPush();

        SystemParameter.initDBG(this);

        /** init the screen parameters */
        ScreenUtil.initScreenParameter();

        CacheCenterModule.init(this);

        new DebugManager();

        DebugLog.INSTANCE.initLog();

        // Called only for its side effect: the shared Volley queue is created now instead of on
        // the first network request.
        getRequestQueue();

        FeedbackAPI.init(this, getString(R.string.a_li_feedback_app_id), getString(R.string.a_li_feedback_app_key));

        initMap();

        Intent intent = new Intent(this, AppInitService.class);
        // From Android O on, a service started while the app may be in the background has to be
        // started as a foreground service; older versions use a plain start.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.startForegroundService(intent);
        } else {
            context.startService(intent);
        }

        new AppResumeManager(this);


        // Assigned before Unicorn.init so that the static field and the SDK hold the same options
        // object.
        ysfOptions = options();

        Unicorn.init(this, "YOUR_QIYU_APP_KEY", ysfOptions, new UnicornImageLoader() {
            @Nullable
            @Override
            public Bitmap loadImageSync(String uri, int width, int height) {
                return null;
            }

            @Override
            public void loadImage(String uri, int width, int height, final ImageLoaderListener listener) {
                // The listener hears of the bitmap Glide delivers, or of the failed load.
                ImageUtils.getGlide().load(uri)
                        .asBitmap().into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
                        listener.onLoadComplete(bitmap);
                    }

                    @Override
                    public void onLoadFailed(Exception e, Drawable errorDrawable) {
                        listener.onLoadFailed(e);
                    }
                });
            }
        });

    }

    /**
     * Only the status-bar notification config is set; every other option keeps the library
     * default.
     */
    private YSFOptions options() {
        YSFOptions options = new YSFOptions();
        options.statusBarNotificationConfig = new StatusBarNotificationConfig();
        return options;
    }

    private void initMap() {
        SDKInitializer.initialize(this);
        // Coordinates from the Baidu map SDK are then given as BD09LL latitude and longitude.
        SDKInitializer.setCoordType(CoordType.BD09LL);
    }

    private void initUpgrade() {

        /**** Beta高级设置*****/
        Beta.enableHotfix=false;
        // With the automatic check off, no upgrade check runs at start-up by itself.
        Beta.autoCheckUpgrade=false;
        Beta.canShowApkInfo = false;
        // 60 * 60 * 1000 = 3,600,000 ms, so checks are at least one hour apart.
        Beta.upgradeCheckPeriod = 60*60*1000;

        // Replaces the built-in upgrade prompt. A non-null upgradeinfo shows a centred dialog with
        // its newFeature text. A null one only shows a toast, and only on the settings screen.
        Beta.upgradeListener = new UpgradeListener() {
            @Override
            public void onUpgrade(int ret, UpgradeInfo upgradeinfo,
                                  boolean isManual, boolean isSilence) {
                if (upgradeinfo != null) {
                    // With no active activity the upgrade dialog is skipped, and this listener
                    // shows nothing.
                    if (BaseActivityManager.activeActivity != null)
                    DialogUtil.showCenterDialog(BaseActivityManager.activeActivity,
                            "版本更新",
                            upgradeinfo.newFeature,
                            "稍后更新",
                            -1,
                            "立即更新",
                            R.color.main_color,
                            Gravity.CENTER,
                            new DialogUtil.DialogOnclick() {
                                @Override
                                public void click(DialogPlus dialog, boolean isSure) {
                                    // Both buttons dismiss the dialog; only the confirm button
                                    // starts the download.
                                    if (isSure){
                                        Beta.startDownload();
                                        dialog.dismiss();
                                    }else {
                                        dialog.dismiss();
                                    }
                                }
                            });
                } else if (BaseActivityManager.activeActivity instanceof MySettingActivity){
                    ToastUtil.toastShow("已经是最新版本");
                }
            }
        };

        // Every state callback is empty, so success, failure and download progress get no reaction
        // here.
        Beta.upgradeStateListener = new UpgradeStateListener() {

            @Override
            public void onUpgradeSuccess(boolean isManual) {
            }

            @Override
            public void onUpgradeFailed(boolean isManual) {
            }

            @Override
            public void onUpgrading(boolean isManual) {
            }

            @Override
            public void onDownloadCompleted(boolean b) {
            }

            @Override
            public void onUpgradeNoVersion(boolean isManual) {
            }
        };

        Beta.upgradeDialogLayoutId = R.layout.update_dialog;
        Beta.smallIconId = R.drawable.jpush_notification_icon;
        // The third argument false starts Bugly with debug mode off, using the Beta settings
        // assigned above.
        Bugly.init(this, getString(R.string.bugly_app_id), false);

    }

    private void initJPush() {
        // Debug mode is off, so JPush runs in release mode.
        JPushInterface.setDebugMode(false);
        JPushInterface.init(this);
    }

    public static void doAppRestart() {
        // Ends the process with exit status 0; nothing in this method starts the app again.
        System.exit(0);
    }

    private static RequestQueue requestQueue;

    /**
     * Creates the queue on the first call from the application context and returns that same queue
     * on every later call.
     */
    public static RequestQueue getRequestQueue() {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(getContext());
        }
        return requestQueue;
    }
}
