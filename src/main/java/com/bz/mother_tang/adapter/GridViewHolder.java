/*
 * Caches the thumbnail, selection mark and label of one grid cell; ImageGridAdapter.getView fills
 * them and GridItemClickListener redraws the mark through them.
 */
package com.bz.mother_tang.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class GridViewHolder {


	ImageView thumbView;
	ImageView selectedView;
	TextView nameView;

	final ImageGridAdapter adapter;

	GridViewHolder(ImageGridAdapter imageGridAdapter) {

		this.adapter = imageGridAdapter;
	}

}
