/*
 * Downloads a file through the system DownloadManager into the app's external files directory,
 * with a notification shown while running and after completion. Before queueing, it checks an id
 * kept in the "down_id_xml" preferences and stops if Utils.openDownApk accepts that id. The queued
 * id is kept in the instance, so cancelDownload acts only on the last download started by this
 * same object.
 */
package com.sylaza.driver.companion.utils;

import android.app.DownloadManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;

import com.sylaza.driver.companion.App;
import com.sylaza.driver.companion.R;

public class CustomDownloadManege {

    /**
     * Enqueue id of the last request from download(). cancelDownload passes it to remove().
     */
    private long id;
    private DownloadManager downManager;
    /**
     * Built once, when the class loads, from the version code, so each app version writes to its
     * own file name.
     */
    public static String fileName = "hangjiashuo"+ SystemParameter.getVersionCode();

    public void download(Context context, String url) {

        SharedPreferences sharedPreferences = context.getSharedPreferences("down_id_xml", Context.MODE_PRIVATE);
        // -1 means no id is stored. This class only reads the key and never writes it.
        long down_id = sharedPreferences.getLong("down_id", -1);

        if (down_id != -1) {
            if (Utils.openDownApk(context, down_id)) {
                return;
            }
        }

        DownloadManager.Request request = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            request = new DownloadManager.Request(Uri.parse(url)); // 下载地址
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED); // 下载中和下载完成后通知栏是否显示
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            request.setTitle(App.getContext().getString(R.string.app_name)); // 标题
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            request.setDescription("正在下载"); // 描述
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            request.setDestinationInExternalFilesDir(context, Environment.getExternalStorageDirectory()+"", fileName); // 存储路径
        }
        // Kept in a field because cancelDownload needs the same manager later.
        downManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);// 获取下载管理器

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            id = downManager.enqueue(request); // 加入下载
        }
    }


    public void cancelDownload() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            downManager.remove(id);
        }
    }
}
