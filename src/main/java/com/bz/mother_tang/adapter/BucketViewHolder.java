/*
 * Caches the four widgets of one album row; BucketAdapter.getView fills them and reuses them
 * through the view's tag.
 */
package com.bz.mother_tang.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class BucketViewHolder {


	ImageView thumbView;
	ImageView selectedView;
	TextView countView;
	TextView nameView;

	final BucketAdapter adapter;

	BucketViewHolder(BucketAdapter bucketAdapter) {

		this.adapter = bucketAdapter;
	}

}
