/*
 * Shares links or text to social platforms through the UMeng share SDK. For a non-empty target
 * URL, share() adds version, platform and user tracking parameters. It then sends either a text
 * post with an optional image for SINA, or a web card for other platforms. getUmImage turns a
 * resource tag string, a URL string or a Bitmap into the image. The IShare overload opens a
 * ShareDialog and fills in the share fields when a platform is picked.
 */
package com.sylaza.driver.companion.utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.sylaza.driver.companion.App;
import com.sylaza.driver.companion.R;
import com.sylaza.driver.companion.interfaces.IShare;
import com.sylaza.driver.companion.ui.dialog.ShareDialog;
import com.sylaza.util.ToastUtil;
import com.orhanobut.dialogplus.DialogPlus;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.utils.Log;

public class ShareUtil {


    /**
     * Prefix that marks an image string as a drawable resource id instead of a URL, for example
     * DRAWABLE_TAG + R.drawable.default_share.
     */
    public static final String DRAWABLE_TAG = "drawable:";
    /**
     * Maximum length of the SINA title-plus-content text before it is cut and "..." is added.
     */
    private static final int Limit_length = 60;
    private static final String TAG = ShareUtil.class.getName();
    private static String tag = "ShareUtil";

    /**
     * Shared by every share call. It only logs, except that errors also show the throwable's
     * message as a toast.
     */
    private static UMShareListener shareListener = new UMShareListener() {


        @Override
        public void onStart(SHARE_MEDIA media) {
            Log.d(TAG, "onStart " + media.toString());

        }

        @Override
        public void onResult(SHARE_MEDIA media) {
            Log.d(TAG, "onResult " + media.toString());

        }

        @Override
        public void onError(SHARE_MEDIA media, Throwable throwable) {
            Log.d(TAG, "onError " + throwable.getMessage());
            ToastUtil.toastShow(throwable.getMessage());

        }

        @Override
        public void onCancel(SHARE_MEDIA media) {
            Log.d(TAG, "onCancel " + media);

        }
    };

    /**
     * @param activity
     * @param image    可以是本机资源加载(图片或者本机包名+图片路径) 可以是url 也可以是bitmap （注意bitmap不支持新浪微博：都是两边配对有微信和朋友圈，QQ和QQ空间）
     * @param title
     * @param content
     * @param url
     * @param platform
     */
    public static void share(Activity activity, Object image, final String title, final String content, String url, SHARE_MEDIA platform) {


        if (!TextUtils.isEmpty(url)) {

            // A URL without "?" starts a query string, and one with "?" gets another parameter.
            // For example, "a/b" becomes "a/b?v=33", and "a/b?x=1" becomes "a/b?x=1&v=33".
            if (url.contains("?")) {
                url += "&v=33";
            } else {
                url += "?v=33";

            }

            String type = null;
            // Only WEIXIN, WEIXIN_CIRCLE, SINA and QQ get a shareType. Other platforms add none.
            if (platform == SHARE_MEDIA.WEIXIN) {
                type = "wxsession";
            } else if (platform == SHARE_MEDIA.WEIXIN_CIRCLE) {
                type = "wxtimeline";
            } else if (platform == SHARE_MEDIA.SINA) {
                type = "sina";
            } else if (platform == SHARE_MEDIA.QQ) {
                type = "qq";
            }
            if (!TextUtils.isEmpty(type)) {
                url += "&shareType=" + type;
            }

            // Logged-in users add their uid and shareCode, while guests send an empty shareCode.
            // For example, "a/b?v=33&shareType=qq&shareCode=" is produced for a guest sharing to
            // QQ.
            if (LoginUtil.INSTANCE.isLogin()) {
                url += "&uid=" + LoginUtil.INSTANCE.getId() + "&shareCode=" + LoginUtil.INSTANCE.getUser().shareCode;
            } else {
                url += "&shareCode=";
            }

        }


        ShareAction shareAction = new ShareAction(activity).setCallback(shareListener);

        UMImage umImage = getUmImage(activity, image);

        if (platform == SHARE_MEDIA.SINA) {//新浪
            String shareMessage = title + "\n" + content;
            // Example: 70 characters of title plus content are cut to the first 60, then "..." and
            // a newline with the URL are added.
            if (shareMessage.length() > Limit_length) {
                shareMessage = shareMessage.substring(0, Limit_length) + "...";
            }

            shareMessage = shareMessage + "\n" + url;

            if (umImage != null) {
                shareAction.withMedia(umImage);
            }

            shareAction.withText(shareMessage);
        } else {

            // Other platforms get a link card with the title, thumbnail and description.
            final UMWeb web = new UMWeb(url);
            web.setTitle(title);
            if (umImage != null) {
                web.setThumb(umImage);
            }
            web.setDescription(content);

            shareAction.withMedia(web);

        }

        shareAction.setPlatform(platform);
        shareAction.share();

    }

    private static UMImage getUmImage(Activity activity, Object image) {
        UMImage umImage = null;
        if (image instanceof String) {
            String imageUrl = (String) image;
            if (!TextUtils.isEmpty(imageUrl)) {
                if (imageUrl.startsWith(DRAWABLE_TAG)) {
                    // Everything after the prefix must parse as an int resource id, or parseInt
                    // throws NumberFormatException.
                    int resourceId = Integer.parseInt(imageUrl.replace(DRAWABLE_TAG, ""));
                    umImage = new UMImage(App.getContext(), resourceId);
                } else {
                    // Any other non-empty string is treated as a remote or local image location
                    // and also serves as its own thumbnail.
                    umImage = new UMImage(App.getContext(), imageUrl);
                    umImage.setThumb(new UMImage(activity, imageUrl));
                }
            }
        } else if (image instanceof Bitmap) {
            umImage = new UMImage(App.getContext(), (Bitmap) image);
        }

        // Images from all accepted sources use scale compression. Other object types, or empty
        // strings, share with no image.
        if (umImage != null) {
            umImage.compressStyle = UMImage.CompressStyle.SCALE;
        }

        return umImage;
    }

    public static DialogPlus share(final Activity activity, final IShare iShare) {

        ShareDialog shareDialog = new ShareDialog(activity) {
            @Override
            public void clickShare(SHARE_MEDIA share_media) {

                // The share fields are read from IShare at click time, not when the dialog opens.
                String shareImageUrl = iShare.getShareImageUrl();


                if (TextUtils.isEmpty(shareImageUrl)) {
                    // With no image URL, the bundled default_share drawable is used through the
                    // resource tag form.
                    shareImageUrl = DRAWABLE_TAG + R.drawable.default_share;
                }

                ShareUtil.share(activity, shareImageUrl, iShare.getShareTitle(), iShare.getShareContent(), iShare.getShareTarget(), share_media);
            }
        };

        shareDialog.showDialog();

        return shareDialog.getDialogPlus();
    }

}
