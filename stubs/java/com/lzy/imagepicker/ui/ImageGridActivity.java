/*
 * Unlike the library's grid screen, which can switch between image folders, opens a preview when a
 * tile is tapped in multi-select mode and can pass a single pick on to a crop screen, this one
 * shows every image in one list, selects or unselects a tile on the tap itself, and has no preview
 * or crop step.
 */
package com.lzy.imagepicker.ui;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;

import java.util.ArrayList;

/**
 * Small working replacement for lzy ImagePicker's grid screen (not served here). It lists the
 * device's images from the MediaStore, newest first, in a 3-column grid drawn through
 * ImagePicker's ImageLoader; a tap selects or unselects an image (framed when selected) up to the
 * select limit, and the done button returns the selection as an ArrayList<ImageItem> under
 * ImagePicker.EXTRA_RESULT_ITEMS with result code ImagePicker.RESULT_CODE_ITEMS. With the camera
 * shown, the first tile takes a photo and returns it together with the selection.
 */
public class ImageGridActivity extends Activity {
    private static final int REQUEST_CAMERA = 1001;
    private static final String[] COLUMNS = {MediaStore.Images.Media.DATA,
            MediaStore.Images.Media.WIDTH, MediaStore.Images.Media.HEIGHT};

    private final ArrayList<ImageItem> images = new ArrayList<>();
    private final ArrayList<ImageItem> selected = new ArrayList<>();
    private final ImagePicker picker = ImagePicker.getInstance();
    private Button doneButton;
    private Uri photoUri;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        selected.addAll(picker.getSelectedImages());
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                COLUMNS, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
        if (cursor != null) {
            while (cursor.moveToNext()) images.add(toItem(cursor));
            cursor.close();
        }

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        doneButton = new Button(this);
        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishWithSelection();
            }
        });
        LinearLayout.LayoutParams doneParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        doneParams.gravity = Gravity.END;
        root.addView(doneButton, doneParams);
        final int size = getResources().getDisplayMetrics().widthPixels / 3;
        final int frame = size / 30;
        final int offset = picker.isShowCamera() ? 1 : 0;
        final GridView grid = new GridView(this);
        grid.setNumColumns(3);
        grid.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return images.size() + offset;
            }

            @Override
            public Object getItem(int position) {
                return position < offset ? null : images.get(position - offset);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                if (position < offset) {
                    TextView camera = new TextView(ImageGridActivity.this);
                    camera.setText("拍照");
                    camera.setGravity(Gravity.CENTER);
                    camera.setLayoutParams(new AbsListView.LayoutParams(size, size));
                    return camera;
                }
                ImageView view = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(ImageGridActivity.this);
                view.setLayoutParams(new AbsListView.LayoutParams(size, size));
                view.setScaleType(ImageView.ScaleType.CENTER_CROP);
                view.setPadding(frame, frame, frame, frame);
                ImageItem item = images.get(position - offset);
                view.setBackgroundColor(selected.contains(item) ? Color.parseColor("#05a2ea") : Color.TRANSPARENT);
                picker.getImageLoader().displayImage(ImageGridActivity.this, item.path, view, size, size);
                return view;
            }
        });
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (position < offset) {
                    takePhoto();
                    return;
                }
                ImageItem item = images.get(position - offset);
                if (selected.contains(item)) {
                    selected.remove(item);
                } else if (selected.size() < picker.getSelectLimit()) {
                    selected.add(item);
                } else {
                    Toast.makeText(ImageGridActivity.this, "最多选择" + picker.getSelectLimit() + "张图片", Toast.LENGTH_SHORT).show();
                }
                ((BaseAdapter) grid.getAdapter()).notifyDataSetChanged();
                updateDoneButton();
            }
        });
        root.addView(grid, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        setContentView(root);
        updateDoneButton();
    }

    private void updateDoneButton() {
        doneButton.setText("完成(" + selected.size() + "/" + picker.getSelectLimit() + ")");
    }

    private void takePhoto() {
        photoUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new ContentValues());
        startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                .putExtra(MediaStore.EXTRA_OUTPUT, photoUri), REQUEST_CAMERA);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_CAMERA || photoUri == null) return;
        if (resultCode != RESULT_OK) {
            getContentResolver().delete(photoUri, null, null);
            return;
        }
        Cursor cursor = getContentResolver().query(photoUri, COLUMNS, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) selected.add(toItem(cursor));
            cursor.close();
        }
        finishWithSelection();
    }

    private void finishWithSelection() {
        setResult(ImagePicker.RESULT_CODE_ITEMS, new Intent().putExtra(ImagePicker.EXTRA_RESULT_ITEMS, selected));
        finish();
    }

    private static ImageItem toItem(Cursor cursor) {
        ImageItem item = new ImageItem();
        item.path = cursor.getString(0);
        item.width = cursor.getInt(1);
        item.height = cursor.getInt(2);
        return item;
    }
}
