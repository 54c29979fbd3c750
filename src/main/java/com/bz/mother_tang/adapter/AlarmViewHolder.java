/*
 * Holds the widgets of one reminder row, found once in the inflated item, so getView can rebind
 * text and switch state without searching again. The switch and the delete area are where
 * AlarmAdapter attaches its listeners.
 */
package com.bz.mother_tang.adapter;

import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bz.mother_tang.R;

class AlarmViewHolder {


	public AlarmViewHolder(AlarmAdapter alarmAdapter, View item) {
		this.adapter = alarmAdapter;
		switchAlarm = (SwitchCompat) item.findViewById(R.id.switch_alarm);
		timeView = (TextView) item.findViewById(R.id.tv_alarm_time);
		cycleView = (TextView) item.findViewById(R.id.tv_alarm_cycle);
		typeView = (TextView) item.findViewById(R.id.tv_alarm_type);
		idView = (TextView) item.findViewById(R.id.tv_alarm_id);
		deleteView = (LinearLayout) item.findViewById(R.id.list_alarm_delete);
	}

	AlarmAdapter adapter;
	public SwitchCompat switchAlarm;
	public LinearLayout deleteView;
	public TextView timeView;
	public TextView cycleView;
	public TextView typeView;
	public TextView idView;

}
