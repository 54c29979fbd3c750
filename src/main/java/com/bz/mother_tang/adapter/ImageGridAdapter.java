/*
 * Shows image items in a grid with a selection mark, and tracks selections in selectedPaths and
 * selectedCount, which GridItemClickListener changes and reports to the SelectionListener. Views
 * are recycled through convertView. Each bind sets the thumbnail tag, starts a BitmapCache load
 * that GridImageCallback checks, redraws the mark from item.isSelected and attaches a new click
 * listener bound to the current position, item and holder. The Handler passed in receives message
 * 0 when a pick is refused at the limit.
 */
package com.bz.mother_tang.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bz.mother_tang.R;
import com.bz.mother_tang.bean.ImageItem;
import com.bz.mother_tang.util.BitmapCache;
import com.bz.mother_tang.util.ImageLoadCallback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Photo grid where images already in PhotoStore.photoUrls plus those picked here may total at
 * most 3.
 */
public class ImageGridAdapter extends BaseAdapter {

	Activity activity;
	List<ImageItem> images;
	final String tag = getClass().getSimpleName();
	//存储已选择的图片的路径
	public Map selectedPaths = new HashMap();

	/**
	 * Counts items selected through this adapter; GridItemClickListener keeps it in step with
	 * selectedPaths and adds it to the PhotoStore.photoUrls size for the limit of 3.
	 */
	int selectedCount = 0;
	BitmapCache bitmapCache;
	SelectionListener selectionListener = null;
	ImageLoadCallback imageCallback = new GridImageCallback(this);
	Handler handler;

	public ImageGridAdapter(Activity activity, List items, Handler handler) {
		this.activity = activity;
		this.images = items;
		this.bitmapCache = new BitmapCache();
		this.handler = handler;
	}

	//设置选择监听器
	public void setSelectionListener(SelectionListener listener) {
		selectionListener = listener;
	}

	@Override
	public int getCount() {
		return images != null ? images.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		GridViewHolder holder = null;

		if (convertView == null) {

			holder = new GridViewHolder(this);
			convertView = View.inflate(activity, R.layout.item_image_grid, null);

			holder.thumbView = (ImageView) convertView.findViewById(R.id.image);
			holder.selectedView = (ImageView) convertView.findViewById(R.id.isselected);
			holder.nameView = (TextView) convertView.findViewById(R.id.item_image_grid_text);

			convertView.setTag(holder);
		} else {

			holder = (GridViewHolder) convertView.getTag();
		}

		ImageItem item = images.get(position);
		// Tagging with the source path lets GridImageCallback drop a bitmap meant for the item
		// this view showed before.
		holder.thumbView.setTag(item.imagePath);
		//加载图片
		bitmapCache.displayBitmap(holder.thumbView, item.thumbnailPath, item.imagePath, imageCallback);

		//设置是否被选择
		if (item.isSelected) {

			holder.selectedView.setImageResource(R.drawable.icon_data_select);
			holder.nameView.setBackgroundResource(R.drawable.bgd_relatly_line);
		} else {

			holder.selectedView.setImageResource(0);
			holder.nameView.setBackgroundColor(Color.TRANSPARENT);
		}

		// A new listener is set on every bind so a recycled view's click acts on the item it now
		// shows.
		holder.thumbView.setOnClickListener(new GridItemClickListener(this, position,
				item, holder));

		return convertView;
	}

}
