/*
 * Caches the icon and four text views of one order row for reuse through the view's tag.
 */
package com.bz.mother_tang.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class OrderViewHolder {
	
	final OrderListAdapter adapter;
	ImageView imageView;
	TextView idView;
	TextView nameView;
	TextView effectView;
	TextView energyView;

	OrderViewHolder(OrderListAdapter adapter) {
		this.adapter = adapter;
	}
}
