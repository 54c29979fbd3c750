package com.bz.mother_tang.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * View references of one record row, bound to its adapter.
 */
class MainRecordHolder {


	ImageView thumbView;
	TextView idView;
	TextView nameView;
	TextView effectView;
	final MainRecordAdapter adapter;

	MainRecordHolder(MainRecordAdapter mainRecordAdapter) {

		this.adapter = mainRecordAdapter;
	}

}
