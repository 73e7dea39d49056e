package com.sylaza.driver.companion.mvp.presenter;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.sylaza.driver.companion.bean.ImageBean;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Picks photos through the image picker and uploads them; subclasses override onUpdateSuccess to
 * use getUpdatedImages().
 * <p>
 * The upload target is an object store reached with an STS token (see TokenBean, UploadToken), a
 * remote service with no client in this tree. Stand-in for that upload: an item whose path is
 * already an address is kept as is, and a local file keeps its file URI as its address.
 */
public class PhotoP {

    /**
     * ADD_PURCHASE picks up to MAX_COUNT images; the other types pick one.
     */
    public enum PhotoType {
        ADD_PURCHASE, ADD_PURCHASE_MAIN, UPDATE_HEAD_ICON
    }

    /**
     * Size of the nine-photo grid.
     */
    private static final int MAX_COUNT = 9;

    protected Activity activity;
    private PhotoType type = PhotoType.ADD_PURCHASE;
    /**
     * Android never returns a result for a negative request code, so onResult clears photoPaths
     * until startSelectPhoto sets a real code.
     */
    private int requestCode = -1;
    /**
     * Becomes null after any unmatched result or a missing extra; readers must check.
     */
    private ArrayList<ImageItem> photoPaths = new ArrayList<>();
    private List<ImageBean> updatedImages = new ArrayList<>();

    public PhotoP(Activity activity) {
        this.activity = activity;
    }

    public PhotoP(Activity activity, PhotoType type) {
        this.activity = activity;
        this.type = type;
    }

    public void setType(PhotoType type) {
        this.type = type;
    }

    public void startSelectPhoto(int requestCode) {
        startSelectPhoto(requestCode, null);
    }

    /**
     * selected opens the picker with those images already chosen.
     */
    public void startSelectPhoto(int requestCode, ArrayList<ImageItem> selected) {
        this.requestCode = requestCode;
        startSelectPhoto(activity, type, requestCode, selected);
    }

    /**
     * The picker returns the whole selection under ImagePicker.EXTRA_RESULT_ITEMS
     * ("extra_result_items"). Only ADD_PURCHASE picks several images.
     */
    public static void startSelectPhoto(Activity activity, PhotoType type, int requestCode, ArrayList<ImageItem> selected) {
        ImagePicker imagePicker = ImagePicker.getInstance();
        // ADD_PURCHASE gives a limit of 9; ADD_PURCHASE_MAIN and UPDATE_HEAD_ICON give 1.
        imagePicker.setSelectLimit(type == PhotoType.ADD_PURCHASE ? MAX_COUNT : 1);
        // Passes a copy, so the caller's list is not the one handed to the picker.
        imagePicker.setSelectedImages(selected != null ? new ArrayList<>(selected) : new ArrayList<ImageItem>());
        // The result reaches the activity's onActivityResult, which has to forward it to onResult.
        activity.startActivityForResult(new Intent(activity, ImageGridActivity.class), requestCode);
    }

    /**
     * Keeps the picked images of the last pick started here; any other result clears them.
     */
    public void onResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == this.requestCode && resultCode == ImagePicker.RESULT_CODE_ITEMS && data != null) {
            // getSerializableExtra returns null when the extra is absent, leaving photoPaths null.
            photoPaths = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
        } else {
            photoPaths = null;
        }
    }

    public ArrayList<ImageItem> getPhotoPaths() {
        return photoPaths;
    }

    public void setPhotoPaths(ArrayList<ImageItem> photoPaths) {
        this.photoPaths = photoPaths;
    }

    /**
     * Uploads every item of photoPaths in order, then calls onUpdateSuccess, also for an empty
     * list.
     */
    public void startUpload() {
        List<ImageBean> images = new ArrayList<>();
        if (photoPaths != null) {
            for (ImageItem item : photoPaths) {
                // Null items and empty paths are dropped, so updatedImages can be shorter than
                // photoPaths.
                if (item == null || TextUtils.isEmpty(item.path)) {
                    continue;
                }
                images.add(new ImageBean(item.width, item.height, upload(item.path)));
            }
        }
        // Replaces rather than appends; results of an earlier upload are gone.
        updatedImages = images;
        onUpdateSuccess();
    }

    private String upload(String path) {
        if (path.startsWith("http://") || path.startsWith("https://") || path.startsWith("file:")) {
            return path;
        }
        return Uri.fromFile(new File(path)).toString();
    }

    /**
     * Runs at the end of startUpload, on the thread that called it.
     */
    public void onUpdateSuccess() {
    }

    public List<ImageBean> getUpdatedImages() {
        return updatedImages;
    }
}
