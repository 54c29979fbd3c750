/*
 * Caches one record row's thumbnail and its type, value and detail text views, along with its
 * RecordAdapter.
 */
package com.bz.mother_tang.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class RecordHolder {


	ImageView thumbView;
	TextView typeView;
	TextView valueView;
	TextView detailView;
	final RecordAdapter adapter;

	RecordHolder(RecordAdapter adapter) {

		this.adapter = adapter;
	}

}
