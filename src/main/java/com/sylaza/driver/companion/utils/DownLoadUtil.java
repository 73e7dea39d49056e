/*
 * Queues a download of a URL to an exact local file path with the system DownloadManager and no
 * visible notification. It returns the id that DownloadManager assigns, which callers can use to
 * query or remove the download.
 */
package com.sylaza.driver.companion.utils;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.util.Log;

import java.io.File;

public class DownLoadUtil {

    /**
     * @param context 上下文
     * @param url     下载的URL
     * @param path    下载的路径
     */
    public static long downloadByUrl(Context context, String url, String path) {
        Log.d("DownLoadUtil", "url = " + url + " path = " + path);
        DownloadManager.Request req = new DownloadManager.Request(Uri.parse(url));
        // The target path doubles as the request's description.
        req.setDescription(path);
        req.setDestinationUri(Uri.fromFile(new File(path)));
        req.setNotificationVisibility(DownloadManager.Request.VISIBILITY_HIDDEN);
        DownloadManager service = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        return service.enqueue(req);
    }
}
