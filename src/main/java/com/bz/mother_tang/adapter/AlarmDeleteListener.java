/*
 * Opens the delete confirmation dialog for the row at its bound position, passing that row's _id
 * and the adapter as the callback, so a confirmed delete ends in AlarmAdapter.onResult.
 */
package com.bz.mother_tang.adapter;

import android.view.View;

import com.bz.mother_tang.R;
import com.bz.mother_tang.util.CommonUtil;

import java.util.HashMap;

class AlarmDeleteListener implements View.OnClickListener {

	AlarmDeleteListener (AlarmAdapter alarmAdapter, int position) {

		this.adapter = alarmAdapter;
		this.position = position;
	}

	AlarmAdapter adapter;
	int position;

	@Override
	public void onClick(View view) {

		CommonUtil.showDeleteDialog(adapter.context, adapter.context.getString(R.string.alarm_fragment_delete),
				adapter, (String) ((HashMap) adapter.alarms.get(position))
						.get("_id"));

	}
}
