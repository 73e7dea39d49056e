package com.sylaza.ninePhotoLayout;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.DrawableRes;
import android.view.View;
import android.widget.ImageView;

/**
 * 图片加载器接口
 */

public abstract class BGAImageLoader {

    /**
     * @param activity                            activity引用
     * @param imageView                           显示图片的载体
     * @param path                                图片路径
     * @param loadingDrawableRes                  正在加载时默认加载的图片
     * @param failDrawableRes                     加载失败时默认加载的图片
     * @param targetWidth                         目标宽度
     * @param targetHeight                        目标高度
     * @param delegate                            当加载完图片之后的回调
     */
    public abstract void displayImage(Activity activity, ImageView imageView, String path, @DrawableRes int loadingDrawableRes, @DrawableRes int failDrawableRes, int targetWidth, int targetHeight, DisplayDelegate delegate);

    /**
     * 下载网络图片
     *
     * @param path     图片路径
     * @param delegate 下载完成回调
     */
    public abstract void downloadImage(Context context, String path, DownloadDelegate delegate);


    /**
     * 恢复图片加载请求
     */
    public abstract void resume(Activity activity);

    /**
     * 暂停图片加载请求
     */
    public abstract void pause(Activity activity);

    /**
     * 为防止路径为不带协议头的本地路径，增加“file://”协议头
     *
     * @param path
     * @return
     */
    protected String getPath(String path) {
        if (path == null) {
            path = "";
        }
        return path.startsWith("http") || path.startsWith("file") ? path : "file://" + path;
    }

    /**
     * 下载完成回调
     */
    public interface DownloadDelegate {
        /**
         * 下载完成
         *
         * @param path
         * @param bitmap
         */
        void onSuccess(String path, Bitmap bitmap);

        /**
         * 下载失败
         *
         * @param path
         */
        void onFailed(String path);
    }

    /**
     * 加载完成回调
     */
    public interface DisplayDelegate {
        /**
         * 加载完成
         *
         * @param imageView
         * @param path
         */
        void onSuccess(View imageView, String path);
    }
}
