/*
 * Shows one image, either in a plain ImageView loaded through Glide or in a MyLargeImageView
 * inflated on demand from a ViewStub. loadImage(url) first shows the URL as a bitmap in the
 * ImageView, then downloads the original file on a worker thread. If that file is a GIF or a long
 * image, a Handler message carries its path back to the Handler's thread, which reloads it as a
 * GIF or in the large view. loadingUrl, shared by these steps, lets results for an older URL be
 * dropped. The flags set by setSmallImage, setEnableLarge, setEnableZoom and setCustomWidth are
 * read when a load runs, so they choose the path taken.
 */
package com.sylaza.ui.largeimage;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.sylaza.R;
import com.sylaza.ui.largeimage.factory.FileBitmapDecoderFactory;
import com.sylaza.util.ImageUtils;
import com.sylaza.util.ScreenUtil;

public class ProgressLargeImage extends RelativeLayout {

  private final String TAG = "ProgressLargeImage";
  public ImageView imageView;
  TextView textView;
  /**
   * Stays null until getMyLargeImageView inflates the stub; code that uses this field directly
   * checks it for null first.
   */
  MyLargeImageView myLargeImageView;
  /**
   * Clicks on either child view are forwarded to this listener with this layout as the source
   * view.
   */
  View.OnClickListener onClickListener;
  private final int DOWNLOAD_COMPLETE = 1;
  final String BUNDLE_PATH = "bundle_path";
  final String BUNDLE_URL = "bundle_url";
  boolean enableZoom = false;
  boolean enableLarge = false;
  boolean inArticle = false;
  boolean smallImage;
  /**
   * URL of the most recent loadImage(url) call; the download thread reads it and the handler
   * compares results against it.
   */
  private String loadingUrl;
  private final int LOAD_GIF = 2;
  private final int LOAD_LONG = 3;
  boolean setZoom = false;
  /**
   * Target width in pixels for aspect-ratio resizing; any value below 1, including the default 0,
   * turns that resizing off.
   */
  int customWidth;
  int customHeight;

  /**
   * The no-argument Handler binds to the Looper of the thread that builds this view, so
   * handleMessage runs there and not on the download thread.
   */
  Handler handler = new Handler() {
    @Override
    public void handleMessage(Message msg) {
      super.handleMessage(msg);
      Bundle bundle = msg.getData();
      if (bundle == null) {
        return;
      }
      final String path = bundle.getString(BUNDLE_PATH);
      final String url = bundle.getString(BUNDLE_URL);
      // 只处理当前正在加载的 URL 的结果
      if (TextUtils.isEmpty(url) || !url.equals(loadingUrl) || TextUtils.isEmpty(path)) {
        return;
      }

      switch (msg.what) {
        case LOAD_GIF:
          loadGif(path);
          break;
        case LOAD_LONG:
          // Long images go to the large view here without checking enableLarge.
          loadLargeImageView(path);
          break;
      }
    }
  };

  private Activity activity;


  public ProgressLargeImage(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initView();
  }

  public ProgressLargeImage(Context context, AttributeSet attrs) {
    super(context, attrs);
    initView();
  }

  public ProgressLargeImage(Context context) {
    super(context);
    initView();
  }

  public void setSmallImage(boolean smallImage) {
    this.smallImage = smallImage;
  }

  public void setActivity(Activity activity) {
    this.activity = activity;
  }

  private void initView() {
    inflate(getContext(), R.layout.item_progress_large_image, this);
    imageView = (ImageView) findViewById(R.id.image_view);
    textView = (TextView) findViewById(R.id.tag_tv);
  }

  public MyLargeImageView getMyLargeImageView() {
    if (myLargeImageView == null) {
      // Inflated at most once: after inflation the stub leaves the hierarchy, and the cached field
      // keeps this branch from running again.
      ViewStub viewStub = (ViewStub) findViewById(R.id.view_stub_large_image_view);
      viewStub.inflate();
      myLargeImageView = (MyLargeImageView) findViewById(R.id.progress_large_image);
    }
    return myLargeImageView;
  }

  @Override
  public void setOnClickListener(final OnClickListener onClickListener) {
    this.onClickListener = onClickListener;
    // The wrapper goes on the inner ImageView, so a click reports this layout rather than the
    // ImageView; a null listener leaves a wrapper that does nothing.
    imageView.setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View v) {
        if (ProgressLargeImage.this.onClickListener != null) {
          ProgressLargeImage.this.onClickListener.onClick(ProgressLargeImage.this);
        }
      }
    });

  }

  /**
   * setZoom records that zoom was configured, so a large image view inflated later also gets the
   * setting in loadLargeImageView.
   */
  public void setEnableZoom(boolean enableZoom) {
    this.enableZoom = enableZoom;
    setZoom = true;
    if (myLargeImageView != null) {
      myLargeImageView.setEnabled(enableZoom);
    }
  }

  public void setEnableLarge(boolean enableLarge) {
    this.enableLarge = enableLarge;
  }

  private void loadGif(String path) {
    loadImageView(path, true);
  }

  public void setTagTextView(String tip) {
    if (TextUtils.isEmpty(tip)) {
      textView.setVisibility(GONE);
    } else {
      // Adds 1dp of vertical and 3dp of horizontal padding around the tag label.
      final int vPadding = ScreenUtil.dp2px(1);
      final int hPadding = ScreenUtil.dp2px(3);
      textView.setVisibility(VISIBLE);
      textView.setText(tip);
      textView.setPadding(hPadding, vPadding, hPadding, vPadding);
    }
  }

  private void loadImageByPath(String path, boolean isGif, boolean setTagString) {
    BitmapFactory.Options option = ImageUtils.getOption(path);
    // When getOption returns null, nothing is loaded and the tag is left unchanged.
    if (option == null) {
      return;
    }
    // With enableLarge set, the large view is used when a tag was requested, zoom is on, or the
    // bounds read from the file count as a long image.
    if (enableLarge && (setTagString || enableZoom || ImageUtils.isLongImg(option.outHeight, option.outWidth))) {
      loadLargeImageView(path);
    } else if (!isGif) {// 小的非GIF图
      loadImageView(path, false);
    }
    setTagTextView(null);
  }

  public void setInArticle(boolean inArticle) {
    this.inArticle = inArticle;
  }

  private void loadImageView(final String path, boolean isGif) {
    // Makes the ImageView the visible child and hides the large view if it has been inflated.
    imageView.setVisibility(VISIBLE);
    if (myLargeImageView != null) {
      myLargeImageView.setVisibility(GONE);
    }

    DrawableTypeRequest<String> requestBuilder = getGlide().load(path);

    // Resets the size to match_parent and shows the background colour before each load, undoing
    // any size that changeImageWidthHeight set on an earlier load.
    ViewGroup.LayoutParams params = imageView.getLayoutParams();
    params.width = LayoutParams.MATCH_PARENT;
    params.height = LayoutParams.MATCH_PARENT;
    imageView.setLayoutParams(params);
    imageView.setImageResource(R.color.background);

    // 已有高度或是小图时直接显示，否则按图片宽高比调整控件尺寸
    if (getHeight() > 0 || smallImage) {
      if (isGif) {
        requestBuilder.asGif().placeholder(R.color.background).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(imageView);
        if (smallImage) {
          setTagTextView("动图");
        } else {
          setTagTextView(null);
        }
      } else {
        setTagTextView(null);
        imageView.setBackgroundResource(R.color.background);

        // The bitmap lands in a SimpleTarget, so the views can be resized to the bitmap's ratio
        // before it is set on the ImageView.
        requestBuilder.asBitmap().placeholder(R.color.background).centerCrop().into(new SimpleTarget<Bitmap>() {
          @Override
          public void onResourceReady(final Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
            // 设置显示的高度根据图片的宽高比进行
            changeImageWidthHeight(bitmap.getWidth(), bitmap.getHeight());
            imageView.setImageBitmap(bitmap);
          }
        });
      }
    } else {
      if (isGif) {
        // When the view has no height yet, the GIF is loaded twice: first into a SimpleTarget only
        // to read its intrinsic size and resize the views, then into imageView with fitCenter.
        // DiskCacheStrategy.SOURCE keeps the original file on disk.
        requestBuilder.asGif().placeholder(R.color.background).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(new SimpleTarget<GifDrawable>() {
          @Override
          public void onResourceReady(GifDrawable resource, GlideAnimation<? super GifDrawable> glideAnimation) {
            changeImageWidthHeight(resource.getIntrinsicWidth(), resource.getIntrinsicHeight());

            getGlide().load(path).asGif().placeholder(R.color.background).fitCenter().diskCacheStrategy(DiskCacheStrategy.SOURCE).into(imageView);
          }
        });
        if (smallImage) {
          // For small images, the tag label marks the image as animated.
          setTagTextView("动图");
        } else {
          setTagTextView(null);
        }

      } else {
        setTagTextView(null);
        imageView.setBackgroundResource(R.color.background);

        requestBuilder.asBitmap().placeholder(R.color.background).centerCrop().into(new SimpleTarget<Bitmap>() {
          @Override
          public void onResourceReady(final Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
            // 设置显示的高度根据图片的宽高比进行
            changeImageWidthHeight(bitmap.getWidth(), bitmap.getHeight());
            imageView.setImageBitmap(bitmap);
          }
        });
      }
    }
  }

  public void setCustomWidth(int customWidth) {
    this.customWidth = customWidth;
  }

  public void setCustomHeight(int customHeight) {
    this.customHeight = customHeight;
  }

  /**
   * Scales both the ImageView and this layout to customWidth, keeping the image ratio with integer
   * division; for example, customWidth 600 and a 400x300 image give 600 * 300 / 400 = 450 pixels
   * of height.
   */
  private void changeImageWidthHeight(int width, int height) {
    if (customWidth < 1) {
      return;
    }

    ViewGroup.LayoutParams params = imageView.getLayoutParams();

    params.width = customWidth;
    params.height = params.width * height / width;

    imageView.setLayoutParams(params);

    // This layout's own params come from its parent, so it must already be attached for this step.
    params = getLayoutParams();
    params.width = customWidth;
    params.height = params.width * height / width;
    setLayoutParams(params);
  }

  private RequestManager getGlide() {
    return ImageUtils.getGlide();
  }

  private void loadLargeImageView(String path) {
    setTagTextView(null);
    imageView.setVisibility(GONE);
    // Forwards clicks on the large view with this layout as the source, the same as clicks on the
    // ImageView.
    getMyLargeImageView().setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View v) {
        if (onClickListener != null) {
          onClickListener.onClick(ProgressLargeImage.this);
        }
      }
    });

    getMyLargeImageView().setVisibility(VISIBLE);
    getMyLargeImageView().setImage(new FileBitmapDecoderFactory(path));

    // Zoom is only applied if setEnableZoom has been called; otherwise the large view keeps its
    // own enabled state.
    if (setZoom) {
      getMyLargeImageView().setEnabled(enableZoom);
    }
  }

  public void loadImage(final String url) {
    if (TextUtils.isEmpty(url)) {
      return;
    }
    // Set before the thread starts, so a result that comes back after a newer call no longer
    // matches and is dropped.
    loadingUrl = url;
    Log.d(TAG, "start download " + url);

    // Shows the URL as a bitmap right away; the worker thread only changes the display for GIF or
    // long images.
    loadImageView(url, false);

    new Thread(new Runnable() {
      @Override
      public void run() {
        try {
          // Reads loadingUrl rather than url, and get() blocks this worker thread until Glide has
          // the original-size file on disk.
          final String path = getGlide().load(loadingUrl).downloadOnly(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL).get().getPath();

          if (ImageUtils.isGIF(path)) {
            final Message message = new Message();
            message.what = LOAD_GIF;
            Bundle bundle = new Bundle();
            bundle.putString(BUNDLE_PATH, path);
            bundle.putString(BUNDLE_URL, url);
            message.setData(bundle);
            // The GIF message is posted 600 ms later, while the long-image message below is sent
            // at once.
            handler.sendMessageDelayed(message, 600);

          } else if (ImageUtils.isLongImg(path)) {
            final Message message = new Message();
            message.what = LOAD_LONG;
            Bundle bundle = new Bundle();
            bundle.putString(BUNDLE_PATH, path);
            bundle.putString(BUNDLE_URL, url);
            message.setData(bundle);
            handler.sendMessage(message);
          }
        } catch (Exception e) {
          // Failures, including interruption of get(), are only printed, and the first bitmap load
          // stays on screen.
          e.printStackTrace();
        }
      }
    }).start();
  }

  /**
   * Works on a local path and does not touch loadingUrl, so a pending download result for an
   * earlier URL can still be applied if that URL is current.
   */
  public void loadImage(String url, boolean isGif, boolean setTagTextView) {
    if (isGif) {
      loadGif(url);
    } else {
      loadImageByPath(url, isGif, setTagTextView);
    }
  }


}
