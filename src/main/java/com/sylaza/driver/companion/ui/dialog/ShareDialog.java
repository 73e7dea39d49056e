/*
 * Shows a bottom share sheet and turns a tap on one of its targets into a SHARE_MEDIA value passed
 * to the subclass's clickShare. showDialog must run before getDialogPlus returns anything but null
 * and before any tap is handled, since every dismissal goes through the stored dialog. QQ taps
 * first pass a storage-permission check, the other known targets share at once, and any other view
 * in the sheet just closes it.
 */
package com.sylaza.driver.companion.ui.dialog;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;

import com.sylaza.driver.companion.R;
import com.sylaza.driver.companion.utils.DialogUtil;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.OnClickListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

public abstract class ShareDialog {

    private Activity activity;
    private DialogPlus dialogPlus;

    public DialogPlus getDialogPlus() {
        return this.dialogPlus;
    }




    public ShareDialog(Activity activity) {
        this.activity = activity;
    }

    /**
     * Builds a new view and dialog on each call and overwrites dialogPlus, so only the latest
     * sheet is reachable through getDialogPlus.
     */
    public void showDialog() {

        View ddView = LayoutInflater.from(activity).inflate(R.layout.dialog_share, null);
        dialogPlus = DialogUtil.showOnlyContentDialog(activity, ddView, Gravity.BOTTOM, false, new OnClickListener() {
            @Override
            public void onClick(DialogPlus dialog, View view) {
                SHARE_MEDIA type = null;
                // Maps the tapped view's id to a target; any other id in the sheet yields null.
                switch (view.getId()) {
                    case R.id.share_qq:
                        type = SHARE_MEDIA.QQ;
                        break;
                    case R.id.share_weixin:
                        type = SHARE_MEDIA.WEIXIN;
                        break;
                    case R.id.share_weixin_circle:
                        type = SHARE_MEDIA.WEIXIN_CIRCLE;
                        break;
                    default:
                        type = null;
                        break;
                }
                if (type != null) {
                    // Only QQ needs the storage permission here; WEIXIN and WEIXIN_CIRCLE share
                    // immediately and close the sheet.
                    if (type == SHARE_MEDIA.QQ) {
                        choicePhotoWrapper(activity, type);
                    } else {
                        clickShare(type);
                        dialogPlus.dismiss();
                    }
                } else {
                    dialogPlus.dismiss();
                }
            }
        });
    }

    /**
     * Called only with QQ, WEIXIN or WEIXIN_CIRCLE, since a null target only dismisses the sheet.
     */
    public abstract void clickShare(SHARE_MEDIA type);

    private final int RC_CHOOSE_WRITE_PHOTO_PERM = 2;
    private final int RC_CHOOSE_WRITE_PHOTO = 1;
    @AfterPermissionGranted(RC_CHOOSE_WRITE_PHOTO)
    private void choicePhotoWrapper(Context context, SHARE_MEDIA type) {
        // 拍照和选择图片都需要读写手机内存的权限
        final String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
        // Without write-storage permission, asks for it and returns with the sheet still open, so
        // clickShare is not called for this tap.
        if (!EasyPermissions.hasPermissions(context, permissions)) {
            EasyPermissions.requestPermissions(context, "需要 <读取照片、拍照> 权限", RC_CHOOSE_WRITE_PHOTO_PERM, permissions);
            return;
        }
        // With the permission already held, shares and closes the sheet like the other targets.
        clickShare(type);
        dialogPlus.dismiss();

    }
}
