/*
 * Foreground service that runs one-time app setup when created. It posts a minimal notification,
 * turns off Umeng's uncaught-exception capture, registers WeChat and QQ Zone keys from string
 * resources, configures the shared image picker and obtains the CategoryManager instance. Any
 * exception thrown during setup is printed and swallowed, so steps after the failing one do not
 * run. Binding is not supported.
 */
package com.sylaza.driver.companion.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.support.annotation.Nullable;

import com.sylaza.driver.companion.R;
import com.sylaza.driver.companion.instance.CategoryManager;
import com.sylaza.util.ImagePickerGlideImageLoader;
import com.lzy.imagepicker.ImagePicker;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.Config;
import com.umeng.socialize.PlatformConfig;

public class AppInitService extends Service {

    @Override
    public void onCreate() {
        super.onCreate();
        // Runs in the foreground so the service is allowed to start; id 1 must be non-zero, and
        // from Android 8.0 the notification needs a channel and a small icon.
        Notification.Builder builder = new Notification.Builder(this);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            ((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).createNotificationChannel(
                    new NotificationChannel("init", getString(R.string.app_name), NotificationManager.IMPORTANCE_MIN));
            builder.setChannelId("init");
        }
        startForeground(1, builder.setSmallIcon(R.mipmap.ic_launcher_yun).build());
        try {
            init();
            // stopSelf only requests the stop, so the remaining steps in this onCreate still run
            // before the service is destroyed.
            stopSelf();
            initShare();
            initPhotoPicker();
            CategoryManager.getInstance();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Started-only service: returning null refuses every bind request.
        return null;
    }


    private void initShare() {
        // 配置调试开关
        Config.DEBUG = true;
        // App id and key come from string resources, for WeChat here and for QQ Zone on the next
        // line.
        PlatformConfig.setWeixin(getResources().getString(R.string.wx_app_id), getResources().getString(R.string.wx_app_key));
        PlatformConfig.setQQZone(getResources().getString(R.string.qq_app_id), getResources().getString(R.string.qq_app_key));//分享到QQ空间的AppID
        initPhotoPicker();
    }

    private void initPhotoPicker() {
        // Loader and camera flag are set on the instance that getInstance returns, so they apply
        // wherever that picker is used.
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new ImagePickerGlideImageLoader());   //设置图片加载器
        imagePicker.setShowCamera(true);  //显示拍照按钮
    }

    private void init() {
        initALi();
        initFeedBack();
        // Turns off Umeng's own capture of uncaught exceptions.
        MobclickAgent.setCatchUncaughtExceptions(false);
    }

    private void initALi() {
    }

    private void initFeedBack() {
    }
}
