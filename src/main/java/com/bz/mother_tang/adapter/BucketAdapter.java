/*
 * Shows albums as a list; each ImageBucket supplies its code as the count, its message as the name
 * and its first item's thumbnail. Views are recycled through convertView, with a BucketViewHolder
 * kept in the tag. Thumbnails load through a BitmapCache owned by this adapter. The image view is
 * tagged with the source path before the load, so BucketImageCallback can drop a bitmap that
 * arrives after the view was rebound to another album.
 */
package com.bz.mother_tang.adapter;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bz.mother_tang.R;
import com.bz.mother_tang.bean.ImageBucket;
import com.bz.mother_tang.bean.ImageItem;
import com.bz.mother_tang.util.BitmapCache;
import com.bz.mother_tang.util.ImageLoadCallback;

import java.util.List;

/**
 * Description：数据选择页面展示相册的适配器
 **/
public class BucketAdapter extends BaseAdapter {

	final String tag = getClass().getSimpleName();
	ImageLoadCallback imageCallback = new BucketImageCallback(this);
	Activity activity;
	List buckets;

	BitmapCache bitmapCache;

	public BucketAdapter(Activity activity, List list) {
		this.activity = activity;
		buckets = list;

		bitmapCache = new BitmapCache();
	}

	@Override
	public int getCount() {
		return buckets != null ? buckets.size() : 0;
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

		BucketViewHolder holder = null;
		if (convertView == null) {

			holder = new BucketViewHolder(this);
			convertView = View.inflate(activity, R.layout.item_image_bucket, null);

			holder.thumbView = (ImageView) convertView.findViewById(R.id.image);
			holder.selectedView = (ImageView) convertView.findViewById(R.id.isselected);
			holder.nameView = (TextView) convertView.findViewById(R.id.name);
			holder.countView = (TextView) convertView.findViewById(R.id.count);

			convertView.setTag(holder);
		} else {

			holder = (BucketViewHolder) convertView.getTag();
		}

		ImageBucket bucket = (ImageBucket) buckets.get(position);
		// Appending "" makes a String, so setText shows the value as text.
		holder.countView.setText(bucket.code + "");
		holder.nameView.setText(bucket.message);
		// The selection mark is always hidden in this list.
		holder.selectedView.setVisibility(View.GONE);
		//默认图片为相册中第一张照片
		if (bucket.items != null && bucket.items.size() > 0) {

			String thumbPath = ((ImageItem) bucket.items.get(0)).thumbnailPath;
			String sourcePath = ((ImageItem) bucket.items.get(0)).imagePath;
			// The tag must be set before the load so the callback can match the result to this
			// view.
			holder.thumbView.setTag(sourcePath);
			//获取图片
			bitmapCache.displayBitmap(holder.thumbView, thumbPath, sourcePath, imageCallback);
		} else {

			// Clearing the bitmap keeps a recycled view from showing the previous album's image.
			holder.thumbView.setImageBitmap(null);
			Log.e(tag, "no images in bucket " + bucket.message);
		}

		return convertView;
	}
}
