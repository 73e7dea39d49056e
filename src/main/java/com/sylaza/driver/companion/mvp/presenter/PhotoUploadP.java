/*
 * selectPhoto stores the type on both the model and a private PhotoP and opens the picker. The
 * host activity must pass its activity results to onResult, which keeps only the first picked
 * image and starts the upload. PhotoP calls the overridden onUpdateSuccess within that same call,
 * and it hands the first uploaded address to update. update either shows the image at once or,
 * when the model saves automatically, shows a loading dialog, saves through model.startUpdate and
 * shows the image only on success.
 */
package com.sylaza.driver.companion.mvp.presenter;

import android.app.Activity;
import android.content.Intent;

import com.sylaza.driver.companion.base.TitleBaseActivity;
import com.sylaza.driver.companion.bean.ImageBean;
import com.sylaza.driver.companion.field.RequestCode;
import com.sylaza.driver.companion.mvp.model.PhotoUploadM;
import com.sylaza.driver.companion.mvp.view.IPhotoUploadV;
import com.sylaza.driver.companion.net.interfaces.IReqHandler;
import com.sylaza.util.ToastUtil;
import com.lzy.imagepicker.bean.ImageItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks one image for a PhotoType, uploads it through PhotoP and, when the model updates
 * automatically, saves its address through the model before the view shows it.
 */
public class PhotoUploadP {

    private Activity activity;
    private IPhotoUploadV<String> view;
    private PhotoUploadM model;
    private PhotoP photoP;

    public PhotoUploadP(Activity activity, IPhotoUploadV<String> view, PhotoUploadM model) {
        this.activity = activity;
        this.view = view;
        this.model = model;
        photoP = new PhotoP(activity) {
            @Override
            public void onUpdateSuccess() {
                super.onUpdateSuccess();
                List<ImageBean> images = getUpdatedImages();
                // With an empty result, as when the picked item has no path, update is never
                // called and the screen stays as it was.
                if (images != null && !images.isEmpty()) {
                    update(images.get(0).getImageUrl());
                }
            }
        };
    }

    public void selectPhoto(PhotoP.PhotoType type) {
        // Both objects get the type: PhotoP uses it for the pick limit, and the model's copy is
        // what loadImage reports later.
        model.setType(type);
        photoP.setType(type);
        photoP.startSelectPhoto(RequestCode.SELECT_PHOTO);
    }

    /**
     * Uploads the first picked image; other results leave everything as it was.
     */
    public void onResult(int requestCode, int resultCode, Intent data) {
        photoP.onResult(requestCode, resultCode, data);
        ArrayList<ImageItem> paths = photoP.getPhotoPaths();
        if (paths == null || paths.isEmpty()) {
            return;
        }
        // Even an ADD_PURCHASE pick of up to nine images is cut here: with three picked, only the
        // first is uploaded.
        ArrayList<ImageItem> first = new ArrayList<>();
        first.add(paths.get(0));
        photoP.setPhotoPaths(first);
        photoP.startUpload();
    }

    private void update(final String url) {
        if (!model.enableAutoUpdate()) {
            view.loadImage(model.getType(), url);
            return;
        }
        TitleBaseActivity.showLoadingDialog(activity);
        model.startUpdate(url, new IReqHandler<Object>() {
            @Override
            public void onRequestSuccess(Object result) {
                TitleBaseActivity.hideLoadingDialog(activity);
                view.loadImage(model.getType(), url);
            }

            @Override
            public void onRequestError(int errorCode, String message) {
                TitleBaseActivity.hideLoadingDialog(activity);
                // On failure the dialog is closed but loadImage is not called, so the view keeps
                // its old image.
                ToastUtil.toastShow(message);
            }
        });
    }
}
