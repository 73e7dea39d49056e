/*
 * Loads images into ImageViews through Glide, and decodes, measures and shrinks local image files
 * with BitmapFactory. Most loaders share one lazily created RequestManager from getGlide and set a
 * placeholder and an error image. The loadUnknown pair first downloads the original file on a
 * worker thread, then checks its header with isGIF and posts the real load back to the view's
 * thread. The sizing helpers read bounds with inJustDecodeBounds before decoding. initImage and
 * initHeadImage pick a target size with getZoomBitmap, and ratio decodes at a sample size and then
 * scales to that size.
 */
package com.sylaza.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.FutureTarget;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.sylaza.LibApp;
import com.sylaza.R;
import com.sylaza.driver.companion.utils.GlideCircleTransform;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.ExecutionException;

/***
 * glide 获取图片
 *
 */
public class ImageUtils {

    private static final String TAG = "ImageUtils";

    /**
     * Created by getGlide on first use and reused afterwards; every loader here except
     * loadCircleImage goes through it.
     */
    private static RequestManager requestManager;

    public static RequestManager getGlide() {
        if (requestManager == null) {
            // Built from LibApp's context on the first call, then returned unchanged on every
            // later call.
            requestManager = Glide.with(LibApp.getContext());
        }
        return requestManager;
    }

    /** 加载圆形图片 */
    public static void loadCircleImage(ImageView imageView, String url) {
        if (imageView == null) {
            return;
        }

        // Uses a request manager for the view's own context rather than the shared one. centerCrop
        // runs before the circle transform, so the crop decides what the transform receives.
        Glide.with(imageView.getContext())
                .load(url)
                .centerCrop()
                .transform(new GlideCircleTransform(imageView.getContext()))
                .into(imageView);
    }

    public static void loadImage(Context context, String url, final ImageView imageView) {
        // Nothing is loaded when any argument is null, so the view keeps what it showed.
        if (context == null || url == null || imageView == null) {
            return;
        }
        // GIF is chosen only from the extension, and only in all-lower or all-upper case; a name
        // ending in .Gif takes the drawable path.
        if(url.endsWith(".gif") || url.endsWith(".GIF")  ){
            loadGIF(url,imageView);
        }else {
            // A SimpleTarget receives the results instead of the view itself, so each callback
            // below has to put the drawable on the view.
            getGlide().load(url)
                    .error(R.drawable.no_pic_2)
                    .placeholder(R.drawable.no_pic_2)
                    .into(new SimpleTarget<GlideDrawable>() {
                        @Override
                        public void onResourceReady(GlideDrawable glideDrawable,
                                                    GlideAnimation<? super GlideDrawable> glideAnimation) {
                            imageView.setImageDrawable(glideDrawable);
                        }

                        @Override
                        public void onLoadStarted(Drawable placeholder) {
                            // The placeholder replaces what the view showed before, while loading.
                            imageView.setImageDrawable(placeholder);
                        }

                        @Override
                        public void onLoadFailed(Exception e, Drawable errorDrawable) {
                            super.onLoadFailed(e, errorDrawable);
                            imageView.setImageDrawable(errorDrawable);
                        }
                    });
        }
    }

    public static void loadImage(String url, final ImageView imageView) {
        // Falls back to the app context only when the view or its context is null; a null view
        // then makes the other overload return at once.
        Context context = LibApp.getContext();
        if (imageView != null && imageView.getContext() != null) {
            context = imageView.getContext();
        }

        loadImage(context, url, imageView);
    }

    public static void loadGIF(String url, ImageView iv) {
        // SOURCE keeps the downloaded original on disk, so later loads of the same URL are decoded
        // from it rather than fetched again.
        getGlide().load(url).asGif().diskCacheStrategy(DiskCacheStrategy.SOURCE).into(iv);
    }

    public static void loadBitMap(String url, final ImageView iv) {
        if (iv == null) {
            return;
        }
        // Loads as a still bitmap even when the URL names a GIF.
        getGlide().load(url)
                .asBitmap()
                .error(R.drawable.no_pic_2)
                .placeholder(R.drawable.no_pic_2)
                .into(iv);
    }

    public static void loadBitMapWithWidth(String url, final ImageView imageView, final int width) {
        if (imageView == null) {
            return;
        }

        getGlide().load(url)
                .asBitmap()
                .error(R.drawable.no_pic_2)
                .placeholder(R.drawable.no_pic_2)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                        // The view must already have layout params here; getLayoutParams returns
                        // null before the view has a parent or has been given params.
                        ViewGroup.LayoutParams params = imageView.getLayoutParams();
                        // Keeps the bitmap's aspect ratio in integer arithmetic: width 300 with a
                        // 600x400 bitmap gives 300 * 400 / 600 = 200.
                        int height = width * resource.getHeight() / resource.getWidth();
                        params.height = height;
                        params.width = width;
                        imageView.setLayoutParams(params);
                        imageView.setImageBitmap(resource);
                    }

                    @Override
                    public void onLoadStarted(Drawable placeholder) {
                        imageView.setImageDrawable(placeholder);
                    }

                    @Override
                    public void onLoadFailed(Exception e, Drawable errorDrawable) {
                        imageView.setImageDrawable(errorDrawable);
                    }
                });
    }

    public static void loadBitMapWithOutWidth(String url, final ImageView imageView, final int width) {
        if (imageView == null) {
            return;
        }

        getGlide().load(url)
                .asBitmap()
                .error(R.drawable.no_pic_2)
                .placeholder(R.drawable.no_pic_2)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                        ViewGroup.LayoutParams params = imageView.getLayoutParams();
                        // Same height rule as loadBitMapWithWidth, but only the height is written
                        // back, so the view keeps its own width; width serves only as the basis of
                        // the ratio.
                        int height = width * resource.getHeight() / resource.getWidth();
                        params.height = height;
                        imageView.setLayoutParams(params);
                        imageView.setImageBitmap(resource);
                    }

                    @Override
                    public void onLoadStarted(Drawable placeholder) {
                        imageView.setImageDrawable(placeholder);
                    }

                    @Override
                    public void onLoadFailed(Exception e, Drawable errorDrawable) {
                        imageView.setImageDrawable(errorDrawable);
                    }
                });
    }

    public static void loadBitMap(String url, final ImageView iv, int defaultId) {
        if (iv == null) {
            return;
        }
        // Zero or a negative id means no default was given, so the background color resource is
        // used for both the placeholder and the error image.
        defaultId = defaultId > 0 ? defaultId : R.color.background;
        getGlide().load(url)
                .asBitmap()
                .error(defaultId)
                .placeholder(defaultId)
                .into(iv);
    }

    public static void loadHeadIcon(String url, final ImageView iv) {
        if (iv == null) {
            return;
        }
        // Same as loadBitMap, but with the face icon resource as both placeholder and error image.
        getGlide().load(url)
                .asBitmap()
                .error(R.drawable.icon_my_face_space)
                .placeholder(R.drawable.icon_my_face_space)
                .into(iv);
    }

    /**
     * 先下载，后加载
     * @param url
     * @param imageView
     */
    public static void loadUnknown(final String url, final ImageView imageView) {
        // future.get blocks until the download ends, so the wait runs on a new thread rather than
        // the caller's.
        new Thread(new Runnable() {
            @Override
            public void run() {
                FutureTarget<File> future =
                        getGlide().load(url).downloadOnly(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL);
                try {
                    //缓存图片的地址，原图
                    final String path = future.get().getAbsolutePath();
                    // The load is posted to the view so that Glide is called on the thread that
                    // owns the view. In this version the GIF header check below also runs on that
                    // thread.
                    imageView.post(new Runnable() {
                        @Override
                        public void run() {
                            // The file's first bytes decide the format, not the URL, which is why
                            // the original is downloaded first.
                            if (isGIF(path)) {
                                getGlide().load(path)
                                        .asGif()
                                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                                        .placeholder(R.drawable.gif_placeholder)
                                        .error(R.color.glide_default)
                                        .into(imageView);
                            } else {
                                getGlide().load(path)
                                        .error(R.color.glide_default)
                                        .placeholder(R.color.glide_default)
                                        .into(imageView);
                            }
                        }
                    });
                } catch (InterruptedException e) {
                    // If the thread is interrupted or the download fails, the stack trace is
                    // printed and the view is left as it was.
                    e.printStackTrace();
                } catch (ExecutionException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    public static void loadUnknown(final String url, final ImageView imageView,
                                   final SimpleTarget target) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                FutureTarget<File> future =
                        getGlide().load(url).downloadOnly(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL);
                try {
                    final String path = future.get().getAbsolutePath();
                    // Unlike the two-argument version, the header is read here on the worker
                    // thread before posting.
                    final boolean isGif = isGIF(path);
                    imageView.post(new Runnable() {
                        @Override
                        public void run() {
                            if (isGif) {
                                getGlide().load(path)
                                        .asGif()
                                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                                        .into(imageView);
                            } else {
                                // Non-GIF results go to the caller's target, not to the view, so
                                // the caller decides what is done with the image.
                                getGlide().load(path).into(target);
                            }
                        }
                    });
                } catch (InterruptedException e) {
                    e.printStackTrace();
                } catch (ExecutionException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**根据文件路径判断是否为gif图*/
    public static boolean isGIF(String fileName) {
        // Reads up to ten header bytes. A file that cannot be opened leaves read at 0, and an
        // empty or shorter file gives a count other than 10, so all of these return false.
        int size = 10;
        byte[] header = new byte[size];
        int read = 0;
        try {
            FileInputStream is = new FileInputStream(fileName);
            read = is.read(header);
            is.close();
        } catch (Exception e) {
        }

        if (read == size) {
            int i = 0;
            byte b0 = header[i++];
            byte b1 = header[i++];
            byte b2 = header[i++];
            byte b3 = header[i++];
            i = 6;
            byte b6 = header[i++];
            byte b7 = header[i++];
            byte b8 = header[i++];
            byte b9 = header[i++];
            // Only a header starting with the letters G, I, F returns true; the other two matches,
            // and any header that matches none, all return false.
            if (b0 == 'G' && b1 == 'I' && b2 == 'F') {
                return true;
            } else if (b1 == 'P' && b2 == 'N' && b3 == 'G') {
                return false;
            } else if (b6 == 'J' && b7 == 'F' && b8 == 'I' && b9 == 'F') {
                return false;
            }
        }

        return false;
    }


    public static int[] getGifFileWidthAndHeight(String filename) {
        // {-1, -1} is returned for an empty name, a missing file, a header without the signature,
        // or when reading fails before a value is stored.
        int[] wh = new int[]{-1, -1};
        if (TextUtils.isEmpty(filename)) {
            return wh;
        }
        File file = new File(filename);
        if (!file.exists()) {
            return wh;
        }

        // The stream is closed when the try block ends, on every return.
        try (InputStream input = new FileInputStream(file)) {
            byte[] header = new byte[12];
            byte[] widthByte = new byte[2];
            byte[] heightByte = new byte[2];

            input.read(header, 0, header.length);
            //图像类型
            StringBuffer stringBuffer = new StringBuffer();
            for (int i=0;i<6;i++) {
                // Each of the first six bytes becomes its hex text without padding, and the joined
                // string is then searched for a fixed signature anywhere inside it.
                stringBuffer.append(Integer.toHexString(header[i]));
            }
            String headerStr = stringBuffer.toString();
            if (TextUtils.isEmpty(headerStr)) {
                return wh;
            }
            if (!headerStr.contains("47494638")) {
                return wh;
            }

            //图像宽
            widthByte[0] = header[6];
            widthByte[1] = header[7];

            System.err.println("width : "+ MathUtil.byteToInt(widthByte));
            wh[0] = MathUtil.byteToInt(widthByte);

            //图像高
            heightByte[0] = header[8];
            heightByte[1] = header[9];

            System.err.println("height : "+ MathUtil.byteToInt(heightByte));
            wh[1] = MathUtil.byteToInt(heightByte);

        } catch (FileNotFoundException e1) {
            e1.printStackTrace();

        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return wh;
    }

    /**
     * Rounds each ratio of actual to requested size and keeps the smaller one. A 4000 by 3000
     * bitmap with a 1000 by 1000 request gives widthRatio 4 and heightRatio 3, so inSampleSize is
     * 3. If neither side exceeds the request, it stays 1.
     */
    private static int calculateInSampleSize(BitmapFactory.Options options,
                                             int reqWidth, int reqHeight) {
        // 调用图像资源（options）的bitmap的实际宽和高
        final int height = options.outHeight;
        final int width = options.outWidth;
        // Logs through android.util.Log directly, so this line prints even when DebugLog is off.
        Log.i("trace", "   custom   height:" + height + "    width:" + width);
        int inSampleSize = 1;

        // 判断实际图像的宽/高和我们想要显示的图像的宽/高
        if (height > reqHeight || width > reqWidth) {
            // 求出实际宽高和目标宽高的比率
            final int heightRatio = Math.round((float) height / (float) reqHeight);
            final int widthRatio = Math.round((float) width / (float) reqWidth);
            // 选择宽和高中最小的比率作为inSampleSize的值
            inSampleSize = heightRatio < widthRatio ? heightRatio : widthRatio;
        }
        return inSampleSize;
    }

    /**
     * 根据需求的宽和高以及图片实际的大小计算SampleSize，并按此解码资源图片
     * @param resId
     * @param reqWidth
     * @param reqHeight
     */
    public static Bitmap decodeSampledBitmapFromResource(int resId, int reqWidth,
                                                         int reqHeight) {
        // 初始化一个conf
        final BitmapFactory.Options options = new BitmapFactory.Options();
        // 设置为true,只解析图片尺寸，不生成Bitmap对象
        options.inJustDecodeBounds = true;
        // 通过实际图片的大小和我们期望得到的图片大小，计算SampleSize
        BitmapFactory.decodeResource(LibApp.getContext().getResources(), resId, options);
        // The first decode with inJustDecodeBounds only fills outWidth and outHeight, which
        // calculateInSampleSize reads. The flag must be cleared before the second decode, or no
        // bitmap comes back.
        options.inSampleSize =
                ImageUtils.calculateInSampleSize(options, reqWidth, reqHeight);
        // 注意这次要把options.inJustDecodeBounds 设为 false,这次图片是要读取出来的。
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeResource(LibApp.getContext().getResources(),
                resId, options);
    }

    /**
     * 判断是否为长图
     */
    public static boolean isLongImg(String localUrl) {
        File file = new File(localUrl);
        // A missing file returns false; otherwise only the bounds are read and the three-widths
        // rule below decides.
        if (!file.exists()) {
            return false;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // 返回为空
        BitmapFactory.decodeFile(localUrl, options);
        return isLongImg(options.outHeight, options.outWidth);
    }

    public static Bitmap initImage(String localUrl) {
        // 得到原始的宽高
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(localUrl, options);
        int height = options.outHeight;
        int width = options.outWidth;
        // Long images are capped at 500 in width, others at 1280 in height. Example: 800 wide by
        // 3000 high is long, so it becomes 500 by 3000/800*500 = 1875; 2000 by 3000 is not long,
        // so it becomes about 853.3 by 1280.
        PointF point = getZoomBitmap(new PointF(width, height), isLongImg(height, width) ? 500 : 1280,
                !isLongImg(height, width));
        return ImageUtils.ratio(localUrl, point.x, point.y);
    }

    public static Bitmap initHeadImage(String localUrl) {
        // 得到原始的宽高
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(localUrl, options);
        int height = options.outHeight;
        int width = options.outWidth;

        // Head images are capped at 300 pixels of height with their aspect ratio kept; smaller
        // images keep their size.
        PointF point = getZoomBitmap(new PointF(width, height), 300, true);
        return ImageUtils.ratio(localUrl, point.x, point.y);
    }

    /**
     * 通过传入的文件路径，进行压缩，得到符合标准的bitmap
     */
    public static Bitmap ratio(String localUrl, float pixelW, float pixelH) {
        BitmapFactory.Options newOpts = new BitmapFactory.Options();
        // 先只读入图片尺寸
        newOpts.inJustDecodeBounds = true;
        // The same options object is reused for the real decode, so this config applies there too.
        newOpts.inPreferredConfig = Bitmap.Config.ARGB_8888;
        BitmapFactory.decodeFile(localUrl, newOpts);
        // Cleared before the real decode; outWidth and outHeight still hold the values from the
        // bounds pass.
        newOpts.inJustDecodeBounds = false;
        int w = newOpts.outWidth;
        int h = newOpts.outHeight;

        // 想要缩放的目标尺寸
        float hh = pixelH;
        float ww = pixelW;
        // 缩放比。由于是固定比例缩放，只用高或者宽其中一个数据进行计算即可
        int be = 1;// be=1表示不缩放
        // Only the longer side picks the sample size, and the result is truncated: a 4000x3000
        // file with a 1280 width target gives be = (int) 3.125 = 3. A square file matches neither
        // branch and is decoded at full size.
        if (w > h && w > ww) {// 如果宽度大的话根据宽度固定大小缩放
            be = (int) (newOpts.outWidth / ww);
        } else if (w < h && h > hh) {// 如果高度高的话根据高度固定大小缩放
            be = (int) (newOpts.outHeight / hh);
        }
        // Anything below 1 is not a usable sample size, so it is raised to 1.
        if (be <= 0)
            be = 1;
        newOpts.inSampleSize = be;// 设置比例，这个值是一个数，表示多少分之一

        // 重新读入图片，注意此时已经把options.inJustDecodeBounds 设回false了
        Bitmap bitmap = BitmapFactory.decodeFile(localUrl, newOpts);


        // Null when the file is missing or cannot be decoded.
        if (bitmap == null) {
            return null;
        }

        float bitW = bitmap.getWidth();
        float bitH = bitmap.getHeight();

        //计算缩放比例
        float sx = ww / bitW;
        float sy = hh / bitH;

        // sx and sy are computed separately, so the result is exactly pixelW by pixelH even if
        // that differs from the bitmap's aspect ratio. The sample size only affects how large the
        // intermediate bitmap is.
        Matrix matrix = new Matrix();
        matrix.postScale(sx, sy);
        // The whole decoded bitmap is the source, and filter true smooths the scaling.
        return Bitmap.createBitmap(bitmap, 0, 0, (int) bitW,
                (int) bitH, matrix, true);
    }

    /**
     * 判断是否为长图
     */
    public static boolean isLongImg(int h, int w) {
        // Long means taller than three widths: 3000 high by 900 wide is long since 3000 > 2700,
        // while exactly three times the width is not.
        return h > (w * 3);
    }

    /**
     * Shrinks p while keeping its aspect ratio, capping the height at limit when fitHeight is true
     * and the width otherwise. A side already at or under limit leaves p unchanged, so nothing is
     * enlarged. The point passed in is itself changed and returned.
     */
    private static PointF getZoomBitmap(PointF p, int limit, boolean fitHeight) {
        if (fitHeight) {
            if (p.y > limit) {
                p.x = p.x / p.y * limit;
                p.y = limit;
            }
        } else {
            if (p.x > limit) {
                p.y = p.y / p.x * limit;
                p.x = limit;
            }
        }
        return p;
    }

    public static BitmapFactory.Options getOption(String pathName) {
        if (TextUtils.isEmpty(pathName)) {
            return null;
        }

        BitmapFactory.Options option = new BitmapFactory.Options();
        // Only the out fields such as outWidth and outHeight are filled; no bitmap is kept.
        option.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(pathName, option);
        return option;
    }

    public static String replaceCustomString(String url){
        // Null or empty input returns null; otherwise every occurrence of the fixed host text is
        // replaced, and a URL without it comes back unchanged.
        if (TextUtils.isEmpty(url)){
            return null;
        }
        return  url.replace("images.example","www.GrYnGgHIA5ojdIAK");
    }
}
