/*
 * Caches one record row's thumbnail and its type, result and date text views, along with the
 * MainRecordAdapter that created it.
 */
package com.bz.mother_tang.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class MainRecordHolder {


	ImageView thumbView;
	TextView typeView;
	TextView resultView;
	TextView dateView;
	final MainRecordAdapter adapter;

	MainRecordHolder(MainRecordAdapter adapter) {

		this.adapter = adapter;
	}

}
