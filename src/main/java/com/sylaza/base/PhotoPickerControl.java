/*
 * Opens the image picker grid for a host Activity and keeps the images chosen there. startSelect
 * pushes the selection limit to the picker singleton and launches the grid. The host must pass its
 * activity result to onResult before getPhotoPaths returns the selection.
 */
package com.sylaza.base;

import android.app.Activity;
import android.content.Intent;

import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;

import java.util.ArrayList;

public class PhotoPickerControl {

    private Activity activity;
    private ArrayList<ImageItem> photoPaths;
    private int maxCount = 9;
    /**
     * Request code for the launch, checked again in onResult.
     */
    private int IMAGE_PICKER = 2;


    public PhotoPickerControl(Activity activity) {
        this.activity = activity;
    }

    public void startSelect() {
        setMaxCount(maxCount);
        Intent intent = new Intent(activity, ImageGridActivity.class);
        activity.startActivityForResult(intent, IMAGE_PICKER);
    }


    public void onResult(int requestCode, int resultCode, Intent data) {

        if (resultCode == ImagePicker.RESULT_CODE_ITEMS && data != null && requestCode == IMAGE_PICKER) {
            photoPaths = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
        } else {
            // Any other outcome, such as a cancel or a different request code, clears the earlier
            // selection to null.
            photoPaths = null;
        }
    }


    public ArrayList<ImageItem> getPhotoPaths() {
        return photoPaths;
    }

    /**
     * The limit is stored on the picker singleton, so it applies to later picker launches until it
     * is changed.
     */
    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
        ImagePicker.getInstance().setSelectLimit(maxCount);
    }

}
