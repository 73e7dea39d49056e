/*
 * Fetches an image by URL at its original size through Glide, then writes it as a JPEG into a
 * folder under the public Pictures directory. When the context is an Activity, a toast shows the
 * saved path on the UI thread. The media scanner is then told about the file so it appears in the
 * gallery. Errors are printed and swallowed, so callers get no result back.
 */
package com.sylaza.driver.companion.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;
import com.sylaza.util.ToastUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class DownLoadImageService implements Runnable {
    private String url;
    private Context context;

    /**
     * Set by saveImageToGallery and read by the toast Runnable and the scanner broadcast that
     * follow it.
     */
    private File currentFile;

    public DownLoadImageService(Context context, String url) {
        this.url = url;
        this.context = context;
    }

    @Override
    public void run() {
        try {
            // get() blocks until the bitmap is loaded, so run() belongs on a background thread,
            // not the main thread.
            Bitmap bitmap = Glide.with(context)
                    .load(url)
                    .asBitmap()
                    .into(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                    .get();

            if (bitmap != null) {
                saveImageToGallery(context, bitmap);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 保存图片到图库
     */
    public void saveImageToGallery(Context context, Bitmap bmp) {
        File appDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsoluteFile(), "HangJiaShuo");
        if (!appDir.exists()) {
            appDir.mkdirs();
        }
        // The name is the current time in milliseconds, so two saves in the same millisecond would
        // map to the same file.
        String fileName = System.currentTimeMillis() + ".jpg";
        currentFile = new File(appDir, fileName);
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(currentFile);
            // Quality 100 is the highest JPEG setting.
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();

            // Only an Activity can post to its UI thread here. Other contexts save silently.
            if (context instanceof Activity) {
                ((Activity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.toastShow(currentFile.getAbsolutePath());
                    }
                });
            }

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // 最后通知图库更新
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(currentFile.getPath()))));
    }


}
