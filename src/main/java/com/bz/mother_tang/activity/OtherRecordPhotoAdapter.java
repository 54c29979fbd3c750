/*
 * Supplies the image cells for OtherRecordActivity's photo grid from the shared PhotoStore lists.
 * photoUrls sets the cell count, and bitmaps holds the images decoded so far, which may trail
 * photoUrls while loading. Cells reuse their views through an OtherRecordPhotoViewHolder kept as
 * the view tag.
 */
package com.bz.mother_tang.activity;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bz.mother_tang.R;
import com.bz.mother_tang.util.PhotoStore;

/**
 * Grid of the chosen photos followed by one add-button cell; it reads PhotoStore statics directly.
 */
public class OtherRecordPhotoAdapter extends BaseAdapter {

	// 变量区域
	final OtherRecordActivity activity;// 上下文活动
	private LayoutInflater inflater;//用来导入布局
	@SuppressWarnings("unused")
	private int selectedPosition = -1;// 选中的位置

	/**
	 * 构造方法
	 * @param activity 上下文活动
	 * @param context 上下文
	 */
	public OtherRecordPhotoAdapter(OtherRecordActivity activity, Context context) {
		this.activity = activity;
		this.inflater = LayoutInflater.from(context);
	}

	/**
	 * 获取数目
	 */
	@Override
	public int getCount() {
		// One extra cell after the photos holds the add button.
		return PhotoStore.photoUrls.size() + 1;
	}

	/**
	 * 获取项目
	 */
	@Override
	public Object getItem(int position) {
		// Cells carry no item objects or ids, so any click handling on the grid has to work from
		// the position alone.
		return null;
	}

	/**
	 * 获取项目ID
	 */
	@Override
	public long getItemId(int position) {
		return 0;
	}

	/**
	 * 获取视图
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Example: with 2 photoUrls and 1 bitmap, getCount is 3. Position 0 shows bitmaps[0],
		// position 1 shows the loading image because 1 > 0, and position 2 is the add cell. The
		// grid must be refreshed for position 1 to pick up its bitmap once it arrives.
		OtherRecordPhotoViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_other_record_grida,
					parent, false);
			holder = new OtherRecordPhotoViewHolder(this);
			holder.imageView = (ImageView) convertView
					.findViewById(R.id.item_grida_image);
			convertView.setTag(holder);
		} else {
			holder = (OtherRecordPhotoViewHolder) convertView.getTag();
		}
		// A reused cell may be the add cell hidden at position 3.
		holder.imageView.setVisibility(View.VISIBLE);
		// The add cell sits at index photoUrls.size(); at index 3 it is hidden, so three photos
		// leave no add button.
		if (position == PhotoStore.photoUrls.size()) {// 最后位置显示添加按钮，已有3张照片时隐藏
			holder.imageView.setImageBitmap(BitmapFactory.decodeResource(
					activity.getResources(), R.drawable.icon_addpic_unfocused));
			if (position == 3) {
				holder.imageView.setVisibility(View.GONE);
			}
		} else if (position > PhotoStore.bitmaps.size() - 1) {// 如果照片仍在加载中
			holder.imageView.setImageResource(R.drawable.loading_photo);
		} else {
			holder.imageView.setImageBitmap(PhotoStore.bitmaps.get(position));
		}
		return convertView;
	}
}
