/*
 * Wraps the photo grid found in the activity's layout and routes its events. Taps on the grid's
 * add tile and on the main view from bindMain both ask the presenter to start photo selection,
 * passing the grid's current images. A delete tap removes the image from the grid only. The grid
 * is looked up and set up in the constructor, so the activity's layout must already hold it.
 */
package com.sylaza.driver.companion.mvp.view.add;

import android.app.Activity;
import android.view.View;

import com.sylaza.driver.companion.R;
import com.sylaza.driver.companion.mvp.presenter.add.AddPresenter;
import com.sylaza.driver.companion.mvp.presenter.info.InfoBindP;
import com.sylaza.ninePhotoLayout.BGASortableNinePhotoLayout;
import com.lzy.imagepicker.bean.ImageItem;

import java.util.ArrayList;
import java.util.Map;

public abstract class AddView implements IAddView {
    private AddPresenter presenter;
    public BGASortableNinePhotoLayout photoLayout;

    public BGASortableNinePhotoLayout getPhotoLayout() {
        return photoLayout;
    }

    protected Activity activity;

    public AddView(Activity activity, AddPresenter presenter) {
        this.activity = activity;
        this.presenter = presenter;
        // If the activity's content view is not yet set, this lookup finds nothing and the init
        // call that follows fails.
        photoLayout = activity.findViewById(R.id.nine_photo_layout);
        photoLayout.init(activity);
        photoLayout.setVisibility(View.VISIBLE);
        photoLayout.setDelegate(new BGASortableNinePhotoLayout.Delegate() {
            @Override
            public void onClickAddNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position, ArrayList<ImageItem> models) {

                // The false flag marks a tap on the grid's add tile, as opposed to the main view
                // bound in bindMain, which passes true.
                presenter.startSelectPhoto(false, photoLayout.getData());
            }
            @Override
            public void onClickNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position, ImageItem model, ArrayList<ImageItem> models) {
            }
            @Override
            public void onClickDeleteNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position, ImageItem model, ArrayList<ImageItem> models) {
                // The presenter is not told of deletions; only the grid's own data changes.
                photoLayout.removeItem(position);
            }
        });
    }
    /**
     * Empties the grid's list in place and then appends the images, so the grid ends up showing
     * exactly the given images. Nothing happens if the grid was never found.
     */
    public void clear(ArrayList<ImageItem> images) {
        if (photoLayout != null) {
            photoLayout.getData().clear();
            photoLayout.addMoreData(images);
        }
    }
    /**
     * Call only after construction, because it relies on photoLayout being set.
     */
    public void bindMain(){
        photoLayout.addMainView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 打开拍照选择
                presenter.startSelectPhoto(true, photoLayout.getData());
            }
        });
    }
    public Map<String,String> getMap(Map<String,String> map){
        return  map;
    }

    /**
     * Always returns null here, so callers must handle a null result.
     */
    @Override
    public InfoBindP getInfoP() {
        return null;
    }
}
