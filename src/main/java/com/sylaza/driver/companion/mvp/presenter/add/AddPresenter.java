/*
 * A generic presenter for add and edit screens; subclasses supply the model and view through
 * getAddModel and getAddView, which the constructor calls. When initData receives an id and the
 * model has a detail API, it fetches the existing record and fills the photo layout, recording the
 * already-uploaded images. Picker results arrive through onResult, which either stores a new main
 * image or fills in image sizes. startUpdate validates the selection and then either submits
 * directly or hands the images to PhotoP; PhotoP's upload callback calls submit. submit merges the
 * model and view parameters and posts them; on success, onAddSuccess sets the REFRESH result and
 * leaves the screen.
 */
package com.sylaza.driver.companion.mvp.presenter.add;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;

import com.sylaza.bean.ImageInfoBean;
import com.sylaza.driver.companion.base.TitleBaseActivity;
import com.sylaza.driver.companion.bean.IEditImages;
import com.sylaza.driver.companion.bean.ImageBean;
import com.sylaza.driver.companion.field.RequestCode;
import com.sylaza.driver.companion.field.ResultCode;
import com.sylaza.driver.companion.mvp.model.add.AddModel;
import com.sylaza.driver.companion.mvp.presenter.PhotoP;
import com.sylaza.driver.companion.mvp.presenter.info.InfoBindP;
import com.sylaza.driver.companion.mvp.view.add.AddView;
import com.sylaza.driver.companion.net.VolleyImpl;
import com.sylaza.driver.companion.net.interfaces.IReqHandler;
import com.sylaza.driver.companion.net.resp.PostResp;
import com.sylaza.driver.companion.ui.activity.business.AddBaseActivity;
import com.sylaza.util.ImageUtils;
import com.sylaza.util.ToastUtil;
import com.lzy.imagepicker.bean.ImageItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class AddPresenter<V extends AddView, M extends AddModel> {

    /**
     * Both fields are assigned inside the base constructor, so subclass overrides of the factories
     * run before the subclass's own fields are initialised.
     */
    M mAddModel;
    V mAddView;

    protected TitleBaseActivity activity;
    private PhotoP photoP;

    ImageItem mainImage;// 选择图片上传的Main Image
    public ImageItem uploadedMainImage;// 已经上传过的Main Image
    public List<ImageItem> uploadedImage;// 已经上传过的图片

    public ImageItem getMainImage() {
        return mainImage;
    }

    /**
     * When true, startUpdate stops before validating or uploading anything.
     */
    boolean isError() {
        return mAddModel.getEditProfilesP().isError();
    }

    public AddPresenter(final AddBaseActivity activity) {
        this.activity = activity;
        mAddModel = getAddModel(activity);
        mAddView = getAddView(activity);

        activity.setHeaderTitle(mAddModel.getTitle());
        activity.setRightText(mAddModel.getRight());
        if (mAddModel.enableMain()) {
            mAddView.bindMain();
        }
        // Overriding onUpdateSuccess chains the end of the upload to submit, which passes on the
        // images PhotoP reports as uploaded.
        photoP = new PhotoP(activity, PhotoP.PhotoType.ADD_PURCHASE) {
            @Override
            public void onUpdateSuccess() {
                super.onUpdateSuccess();
                AddPresenter.this.submit(getUpdatedImages());
            }

        };
    }

    /**
     * 开始添加图片的选择
     *
     * @param isMain 是否选择主图
     */
    public void startSelectPhoto(boolean isMain, ArrayList<ImageItem> data) {
        if (isMain) {
            photoP.setType(PhotoP.PhotoType.ADD_PURCHASE_MAIN);
            // Request codes SELECT_MAIN (main image) and SELECT_PHOTO (other images) must match
            // the cases in onResult.
            photoP.startSelectPhoto(RequestCode.SELECT_MAIN);
        } else {
            photoP.setType(PhotoP.PhotoType.ADD_PURCHASE);
            photoP.startSelectPhoto(RequestCode.SELECT_PHOTO, data);
        }
    }


    public void initData(Bundle b) {
        if (b == null) {
            return;
        }
        // The detail is fetched only when the bundle has a non-empty "id" and the model defines a
        // detail API; otherwise the screen stays in add mode.
        mAddModel.setId(b.getString("id"));
        if (!TextUtils.isEmpty(mAddModel.getId())) {
            if (mAddModel.getDetailApiInfo() != null) {
                // infoP has to be bound before getDetail, because the success callback writes into
                // it.
                infoP = mAddView.getInfoP();
                infoP.bindView(activity);
                getDetail();
            }
        }
    }

    private InfoBindP infoP;

    /**
     * Set to the final parameters just before the request is sent, whatever the outcome of that
     * request.
     */
    protected Map<String, String> lastMap;

    /**
     * Example: three images in the layout plus a main image gives 4.
     */
    private int getSelectCount() {
        return mAddView.getPhotoLayout().getData().size() + (mAddView.getPhotoLayout().mainImage != null ? 1 : 0);
    }

    public void startUpdate() {
        if (isError()) {
            return;
        }
        // When a main image is required, either a newly picked one with a path or one loaded from
        // the detail satisfies it.
        if (mAddModel.enableMain() && (getMainImage() == null || TextUtils.isEmpty(getMainImage().path)) && (uploadedMainImage == null)) {
            ToastUtil.toastShow("请选择主图");
            return;
        }

        // A minimum of 0 or less disables this check.
        if (mAddModel.getMinImageCount() > 0 && mAddModel.getMinImageCount() > getSelectCount()) {
            ToastUtil.toastShow("请至少选择" + mAddModel.getMinImageCount() + "张图片");
            return;
        }
        ArrayList<ImageItem> imageItems = mAddView.getPhotoLayout().getData();
        // With no images and no new main image, parameters are posted straight away and PhotoP is
        // skipped.
        if ((imageItems == null || imageItems.size() <= 0) && mainImage == null) {
            submit(null);
        } else {
            if (imageItems == null) {
                imageItems = new ArrayList<>();
            }
            if (mainImage != null && !imageItems.contains(mainImage)) {
                // The main image is placed at index 0; a newly chosen one replaces the uploaded
                // one. contains avoids adding the same item twice.
                imageItems.add(0, mainImage);
            }
            // The main image loaded from the detail goes first only when no new one was picked.
            if (mainImage == null && uploadedMainImage != null && !imageItems.contains(uploadedMainImage)) {
                imageItems.add(0, uploadedMainImage);
            }
            // Completion arrives later through the onUpdateSuccess override set up in the
            // constructor.
            photoP.setPhotoPaths(imageItems);
            photoP.startUpload();
        }
    }

    /**
     * 提交数据,仅向服务器端提交参数。
     *
     * @param imageList 已上传的图片
     */
    private void submit(List<ImageBean> imageList) {
        // The model builds the base parameters from the uploaded images; the view may change them
        // or return null, in which case no request is sent.
        Map<String, String> map = mAddModel.getMap(imageList);
        //子类的操作
        Map<String, String> FinalMap = mAddView.getMap(map);
        if (FinalMap == null) {
            return;
        }
        lastMap = FinalMap;
        // The edit API takes precedence whenever the model provides one.
        VolleyImpl.startVolley(mAddModel.getEditApiInfo() == null ? mAddModel.getApiInfo() : mAddModel.getEditApiInfo(), FinalMap, new IReqHandler<PostResp>() {
            @Override
            public void onRequestSuccess(PostResp postResp) {
                activity.hideLoadingDialog();
                // A response without a topic only closes the dialog and leaves the screen open.
                if (postResp.getTopic() != null) {
                    onAddSuccess(postResp);
                }
            }

            @Override
            public void onRequestError(int errcode, String errmsg) {
                activity.hideLoadingDialog();
                ToastUtil.toastShow(errmsg);
            }
        });
    }


    private void getDetail() {
        Map<String, String> map = new HashMap<>();
        map.put("id", mAddModel.getId());
        activity.showLoadingDialog();
        // The raw response passes through setData, which subclasses override to convert it; the
        // default returns null, so infoP gets null and the image handling is skipped.
        VolleyImpl.startVolley(mAddModel.getDetailApiInfo(), map, new IReqHandler() {
            @Override
            public void onRequestSuccess(Object o) {
                activity.hideLoadingDialog();
                o = setData(o);
                infoP.setData(o);
                if (o instanceof IEditImages) {
                    IEditImages iEditImages = (IEditImages) o;
                    List<ImageInfoBean> list = iEditImages.getImages();
                    // Detail images are turned into ImageItems, each with its URL as its path, and
                    // are both kept as uploadedImage and appended to the layout.
                    if (list != null && list.size() > 0) {
                        ArrayList<ImageItem> data = new ArrayList<>();
                        for (ImageInfoBean imageInfoBean : list) {
                            data.add(getImageItem(imageInfoBean));
                        }
                        uploadedImage = data;
                        mAddView.getPhotoLayout().addMoreData(data);
                    }
                    if (iEditImages.getMainImage() != null) {
                        mAddView.getPhotoLayout().setMainViewResource(iEditImages.getMainImage().getImageUrl());
                        // Keeping this item lets startUpdate accept an edit that has no newly
                        // picked main image.
                        uploadedMainImage = getImageItem(iEditImages.getMainImage());
                    }
                }
            }

            @Override
            public void onRequestError(int code, String message) {
                activity.hideLoadingDialog();
                ToastUtil.toastShow(message);
            }
        });
    }

    /**
     * The boxed width and height from the bean are narrowed to int for the picker item.
     */
    private ImageItem getImageItem(ImageInfoBean item) {
        ImageItem imageItem = new ImageItem();
        imageItem.width = item.getWidth().intValue();
        imageItem.height = item.getHeight().intValue();
        imageItem.path = item.getImageUrl();
        return imageItem;
    }

    protected Object setData(Object o) {
        return null;
    }


    /**
     * Returns true after showing a confirm dialog whose positive button leaves the screen; returns
     * false when there is no profile data to guard, leaving the back action to the caller.
     */
    public boolean checkInput() {
        if (mAddModel.getEditProfilesP() != null  && !mAddModel.getEditProfilesP().isEmpty()) {
            new AlertDialog.Builder(activity)
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            activity.returnBack();
                        }
                    })
                    .setNeutralButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    })
                    .setMessage("确认退出？")
                    .create().show();
            return true;
        } else {
            return false;
        }
    }

    public void onResult(int requestCode, int resultCode, Intent data) {
        // A null Intent is ignored completely; otherwise PhotoP handles the result first, so
        // getPhotoPaths reflects the new selection.
        if (data == null) {
            return;
        }
        photoP.onResult(requestCode, resultCode, data);
        switch (requestCode) {
            case RequestCode.SELECT_PHOTO:
                loadImages(photoP.getPhotoPaths());
                break;
            case RequestCode.SELECT_MAIN:
                if (photoP.getPhotoPaths() != null && photoP.getPhotoPaths().size() > 0) {
                    // Only the first picked item becomes the main image.
                    mainImage = photoP.getPhotoPaths().get(0);
                    mAddView.getPhotoLayout().setMainViewResource(mainImage.path);
                }
                break;
        }
    }

    protected void onAddSuccess(Object postResp) {
        activity.setResult(ResultCode.REFRESH.getCode());
        activity.returnBack();
    }

    /**
     * Fills in missing sizes for each picked image, then passes the whole list to the view's
     * clear.
     */
    private void loadImages(ArrayList<ImageItem> imageItems) {
        if (imageItems == null || imageItems.size() < 1) {
            return;
        }
        for (ImageItem item : imageItems) {
            if (TextUtils.isEmpty(item.path))
                continue;
            // Images with no size are measured from their bitmap bounds; a null option ends the
            // method, so clear is not called for this batch.
            if (item.height == 0 && item.width == 0) {
                BitmapFactory.Options option = ImageUtils.getOption(item.path);
                if (option == null) {
                    return;
                }
                item.width = option.outWidth;
                item.height = option.outHeight;
            }

            // The suffix check matches only all-upper or all-lower case, so a mixed-case extension
            // is not treated as a GIF.
            if (item.path.endsWith("GIF") || item.path.endsWith("gif")) {
                //是GIF文件
                int[] results = ImageUtils.getGifFileWidthAndHeight(item.path);
                // Each GIF dimension replaces the stored one only when it is positive.
                if (results[0] > 0) {
                    item.width = results[0];
                }
                if (results[1] > 0) {
                    item.height = results[1];
                }
            }
        }
        mAddView.clear(imageItems);
    }


    /**
     * Called from the constructor to create the model and view.
     */
    abstract M getAddModel(Activity activity);

    abstract V getAddView(Activity activity);


}
