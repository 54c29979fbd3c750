/*
 * Lists reminder rows, each a HashMap of string fields, and keeps a parallel list of switch states
 * parsed from each row's alarmIsOpen value. getView builds one view per position and wires a
 * switch listener and a delete listener to it; both read back into this adapter's package fields
 * (alarms, switchStates, database, alarmManager, context). A delete click opens a dialog that
 * reports back through onResult, which removes the row from tb_alarm, cancels the scheduled alarm
 * and sends the refresh broadcast. The database opened in the constructor is shared with the
 * switch listener for its updates.
 */
package com.bz.mother_tang.adapter;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.bz.mother_tang.R;
import com.bz.mother_tang.util.CommonUtil;
import com.bz.mother_tang.util.DatabaseHelper;
import com.bz.mother_tang.util.DialogResultCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 描述：提醒页面适配器
 */
public class AlarmAdapter extends BaseAdapter implements DialogResultCallback {

	Context context;
	// 提醒信息所组成的hashMap
	ArrayList alarms;
	// 布局加载器
	private LayoutInflater inflater;
	// 提醒开关的状态
	ArrayList switchStates;
	AlarmManager alarmManager = null;
	SQLiteDatabase database;
	private DatabaseHelper dbHelper;
	public String tableName = "tb_alarm";
	/**
	 * Keyed by boxed position; holds the single row view made for that position, so the listeners
	 * bound to that position stay with it.
	 */
	private Map views;

	public AlarmAdapter(ArrayList alarms, Context context) {

		alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		this.alarms = alarms;
		this.inflater = LayoutInflater.from(context);
		this.switchStates = new ArrayList();
		this.context = context;

		// Boolean.parseBoolean gives true only for "true" in any letter case; a missing or other
		// value gives false.
		for (int i = 0; i < alarms.size(); i++) {

			switchStates.add(Boolean.parseBoolean(((HashMap<String, String>) alarms.get(i))
					.get("alarmIsOpen")));
		}

		views = new HashMap();
		if (dbHelper == null) {
			dbHelper = new DatabaseHelper(context, null);
			database = dbHelper.getWritableDatabase();
		}

	}

	@Override
	public void onResult(String _id, String value) {

		database = dbHelper.getWritableDatabase();

		String[] strings = new String[]{_id};
		String select = "_id=?";
		// The row is read before it is deleted because cancelAlarm needs the stored time, cycle,
		// remark, type and vibrate values that the delete removes.
		Cursor cursor = database.query(tableName, null, select, strings, null, null, null);
		if (cursor.getCount() > 0) {

			cursor.moveToFirst();
			String alarmTime = cursor.getString(cursor
					.getColumnIndex("alarmTime"));
			String alarmId = cursor.getString(cursor.getColumnIndex("_id"));
			String alarmCycle = cursor.getString(cursor
					.getColumnIndex("alarmCycle"));
			String alarmRemark = cursor.getString(cursor
					.getColumnIndex("alarmRemark"));
			String alarmType = cursor.getString(cursor
					.getColumnIndex("alarmType"));
			String alarmVibrate = cursor.getString(cursor
					.getColumnIndex("alarmVibrate"));

			int result = database.delete(tableName, select, strings);
			// If the delete removes no row, no toast and no broadcast follow. The time is split as
			// a two-digit hour, then the minutes from index 3: "07:30" gives 7 and 30.
			if (result > 0) {
				//取消提醒
				CommonUtil.cancelAlarm(alarmManager, context,
						Integer.parseInt(alarmTime.substring(0, 2)),
						Integer.parseInt(alarmTime.substring(3,
								alarmTime.length())), alarmId,
						alarmCycle, alarmRemark, alarmType, alarmVibrate,alarmTime);
				CommonUtil.showToast(context, R.string.alarm_delete_successful);
				//刷新提醒界面
				Intent refreshIntent = new Intent("alarm.broadcast.action");
				context.sendBroadcast(refreshIntent);
			}

		} else {
			// Reached when no row has this _id.
			CommonUtil.showToast(context, R.string.alarm_delete_failure);
		}
		cursor.close();
	}

	@Override
	public int getCount() {

		return alarms != null ? alarms.size() : 0;
	}

	@Override
	public Object getItem(int i) {

		return alarms != null ? alarms.get(i) : null;

	}

	@Override
	public long getItemId(int i) {

		return i;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		AlarmViewHolder holder = null;
		View item = null;

		// convertView is not used; each position inflates its view once and later calls reuse that
		// stored view, so the list holds one view for every position it has shown.
		if (views.get(position) == null) {
			item = inflater.inflate(R.layout.alarm_listview_item, null);
			holder = new AlarmViewHolder(this, item);
			views.put(position, item);

			holder.switchAlarm.setOnCheckedChangeListener(new AlarmCheckedListener(
					this, position));
			holder.deleteView.setOnClickListener(new AlarmDeleteListener(this,
					position));

			item.setTag(holder);
		}
		else {
			item = (View) views.get(position);
			holder = (AlarmViewHolder) item.getTag();
		}


		// Text and switch state are rebound on every call. setChecked here fires
		// AlarmCheckedListener, which does nothing when the value equals the stored switch state.
		holder.timeView.setText(((HashMap) alarms.get(position)).get("alarmTime")
				.toString());
		holder.cycleView.setText(CommonUtil.codeToText("cycle", ((HashMap) alarms
				.get(position)).get("alarmCycle")
				.toString()));
		holder.typeView.setText(CommonUtil.codeToText("alarmType", ((HashMap) alarms
				.get(position)).get("alarmType")
				.toString()));
		holder.idView.setText(((HashMap) alarms.get(position)).get("_id")
				.toString());
		holder.switchAlarm.setChecked((Boolean) switchStates.get(position));

		return item;

	}

}
