/*
 * Adapter that shows photo thumbnails in a GridView, with an optional tap area on each cell for
 * selecting the photo. The grid and the host context are given to the constructor, and the host
 * must implement OnPhotoSelectClickListener. A tap flips PhotoInfo.isChoose, keeps selectedCount
 * within maxSelectCount, redraws the checkbox of the visible cell and then notifies the host.
 * Thumbnails load asynchronously, and a tag check stops late results from landing on recycled
 * cells. Cell size is a quarter of the screen width in portrait and a sixth in landscape, and
 * updateOrientation recomputes it.
 */
package com.qiyukf.nim.uikit.common.media.picker.adapter;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.qiyukf.basesdk.utils.ui.ScreenUtils;
import com.qiyukf.basesdk.utils.ui.ToastUtils;
import com.qiyukf.nim.uikit.ImageLoaderKit;
import com.qiyukf.nim.uikit.common.media.picker.activity.CheckboxImageView;
import com.qiyukf.nim.uikit.common.media.picker.fragment.PickerImageFragment;
import com.qiyukf.nim.uikit.common.media.picker.model.PhotoInfo;
import com.qiyukf.nim.uikit.common.media.picker.util.BitmapUtil;
import com.qiyukf.nim.uikit.common.media.picker.util.ThumbnailUtil;
import com.qiyukf.unicorn.R;
import com.qiyukf.unicorn.api.ImageLoaderListener;

import java.util.List;

public final class PhotoGridAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater inflater;
	// 控件的宽高
	private int itemSize = ScreenUtils.getScreenWidth() / 4;
	// 屏幕方向
	private int orientation = Configuration.ORIENTATION_PORTRAIT;
	// 图片数据
	private List<PhotoInfo> photos = null;
	// 控制是否显示多选框
	private boolean showCheckBox;
	// 已经选择图片的数量
	private int selectedCount = 0;
	// 最多选择图片的数量
	private int maxSelectCount;

	/**
	 * Always taken from the constructor's context, because the field is still null when the
	 * constructor checks it.
	 */
	private PickerImageFragment.OnPhotoSelectClickListener photoSelectListener;

	/**
	 * Needed on a tap to find the on-screen child view for a position, and required by
	 * updateOrientation before it resizes.
	 */
	private GridView gridView;

	public PhotoGridAdapter(Context context, List<PhotoInfo> photos, GridView gridView, boolean showCheckBox, int selectedCount, int maxSelectCount, int orientation) {
		// 上下文
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		// 图片地址源
		this.photos = photos;
		// 需要操作的gridview
		this.gridView = gridView;
		this.showCheckBox = showCheckBox;
		this.selectedCount = selectedCount;
		this.maxSelectCount = maxSelectCount;
		this.orientation = orientation;

		// This is always true here, so a context that does not implement the listener makes the
		// cast throw ClassCastException.
		if (this.photoSelectListener == null) {
			this.photoSelectListener = (PickerImageFragment.OnPhotoSelectClickListener) context;
		}
		// For example, a reported width of 1080 gives 270 px cells in portrait and 180 px cells in
		// landscape.
		itemSize  = (orientation == Configuration.ORIENTATION_LANDSCAPE) ? (ScreenUtils.getScreenWidth() / 6) : (ScreenUtils.getScreenWidth() / 4);
	}

	/**
	 * 设置选中图片数量
	 */
	public void setSelectedCount(int count) {
		// Lets the host keep the count in step after it changes selections elsewhere; visible
		// checkboxes are not redrawn.
		selectedCount = count;
	}

	/**
	 * Only itemSize changes here; existing cells take the new size when getView runs for them
	 * again, such as after notifyDataSetChanged.
	 */
	public void updateOrientation(Configuration newConfig) {
		orientation = newConfig.orientation;
		if (gridView != null) {
			itemSize = (orientation == Configuration.ORIENTATION_LANDSCAPE) ? (ScreenUtils.getScreenWidth() / 6) : (ScreenUtils.getScreenWidth() / 4);
		}
	}

	public int getCount() {
		return photos.size();
	}

	public Object getItem(int i) {
		return photos.get(i);
	}

	public long getItemId(int i) {
		// The position doubles as the id, so ids are not stable if the list changes order.
		return i;
	}

	public View getView(final int position, View view, ViewGroup viewGroup) {
		PhotoGridAdapter.ViewHolder holder;

		// Standard view recycling: the holder is stored in the view's tag, so a reused view skips
		// the findViewById calls.
		if (view == null) {
			holder = new PhotoGridAdapter.ViewHolder();
			view = inflater.inflate(R.layout.ysf_picker_photo_grid_item, null);
			holder.imageView = (ImageView) view.findViewById(R.id.picker_photo_grid_item_img);
			holder.checkBox = (CheckboxImageView) view.findViewById(R.id.picker_photo_grid_item_select);
			holder.selectLayout = (RelativeLayout) view.findViewById(R.id.picker_photo_grid_item_select_hotpot);
			view.setTag(holder);
		} else {
			holder = (PhotoGridAdapter.ViewHolder) view.getTag();
		}


		if (showCheckBox) {
			holder.selectLayout.setVisibility(View.VISIBLE);
		} else {
			holder.selectLayout.setVisibility(View.GONE);
		}

		// The tap area is half the cell on each side, for example 135 px in a 270 px cell.
		ViewGroup.LayoutParams layoutParams = holder.selectLayout.getLayoutParams();
		layoutParams.width = itemSize / 2;
		layoutParams.height = itemSize / 2;
		holder.selectLayout.setLayoutParams(layoutParams);

		// A new listener is attached on every bind, so it captures the position currently shown by
		// this recycled view.
		holder.selectLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				final PhotoInfo info = photos.get(position);
				// Deselecting is always allowed; only a new selection is checked against the
				// limit, e.g. with max 9 and 9 already selected, the toast appears and nothing
				// changes.
				if (info.isChoose()) {
					info.setChoose(false);
					selectedCount--;
				} else {
					// 限制最多选择图片的数量
					if (selectedCount >= maxSelectCount) {
						ToastUtils.showToast(String.format(context.getResources().getString(R.string.ysf_picker_image_exceed_max_image_select), maxSelectCount));
						return;
					}
					info.setChoose(true);
					selectedCount++;
				}
				// 更新界面
				int firstPosition = gridView.getFirstVisiblePosition();
				// Converts the adapter position into a child index, e.g. first visible 12 and
				// position 15 give child 3; this works because a tap can only come from a visible
				// cell.
				int wantedChild = position - firstPosition;
				PhotoGridAdapter.ViewHolder holder = (PhotoGridAdapter.ViewHolder) gridView.getChildAt(wantedChild).getTag();
				holder.checkBox.setChecked(photos.get(position).isChoose());
				// The host is notified only after the count and checkbox are updated, and never
				// when the limit blocks the selection.
				photoSelectListener.onPhotoSelectClick(info);
			}
		});

		// Restores the check state from the data, because a recycled view may still show the state
		// of another photo.
		holder.checkBox.setChecked(photos.get(position).isChoose());

		// 重置imageview大小
		ViewGroup.LayoutParams params = holder.imageView.getLayoutParams();
		params.width = itemSize;
		params.height = itemSize;
		holder.imageView.setLayoutParams(params);


		// The tag marks which thumbnail this ImageView currently expects, and the placeholder
		// hides any old bitmap left from recycling.
		final PhotoInfo photo = photos.get(position);
		if (photo != null) {
			final String tag = ThumbnailUtil.getThumbnailPath(photo.getImageId(), photo.getFilePath());
			holder.imageView.setTag(tag);
			holder.imageView.setImageResource(R.drawable.ysf_image_placeholder_loading);
			final PhotoGridAdapter.ViewHolder loadHolder = holder;
			// Requests a bitmap of itemSize by itemSize for the thumbnail path.
			ImageLoaderKit.loadImage(tag, itemSize, itemSize, new ImageLoaderListener() {
				// On failure, nothing is done, so the loading placeholder stays.
				@Override
				public void onLoadFailed(Throwable e) {
				}

				@Override
				public void onLoadComplete(@NonNull Bitmap bitmap) {
					// 仅在控件仍对应该图片时更新
					if (tag.equals(loadHolder.imageView.getTag())) {
						// Runs only if the view still carries this photo's tag; the bitmap is
						// passed through adjustBitmap with the file's absolute path before
						// display.
						Bitmap bm = BitmapUtil.adjustBitmap(bitmap, photo.getAbsolutePath());
						loadHolder.imageView.setImageBitmap(bm);
					}
				}
			});
		}
		return view;
	}

	/**
	 * 列表项控件缓存
	 */
	private final class ViewHolder {
		public ImageView imageView;
		public CheckboxImageView checkBox;
		public RelativeLayout selectLayout;
	}
}
