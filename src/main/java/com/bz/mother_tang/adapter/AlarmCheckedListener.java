/*
 * Handles a reminder switch toggle for one fixed position. When the new checked value differs from
 * the adapter's stored state, it writes alarmIsOpen to tb_alarm, schedules or cancels the alarm
 * through CommonUtil, shows a toast, records the new state and broadcasts the refresh action.
 * Equal values are ignored, so getView's setChecked calls with the stored state cause no database
 * or alarm work.
 */
package com.bz.mother_tang.adapter;

import android.content.ContentValues;
import android.content.Intent;
import android.widget.CompoundButton;

import com.bz.mother_tang.util.CommonUtil;

import java.util.HashMap;

//开关点击事件
class AlarmCheckedListener implements CompoundButton.OnCheckedChangeListener {

	AlarmCheckedListener (AlarmAdapter adapter, int position) {

		this.adapter = adapter;
		this.position = position;
	}

	AlarmAdapter adapter;
	int position;

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

		String time = (String) ((HashMap) adapter.alarms.get(position))
				.get("alarmTime");
		String alarmId = (String) ((HashMap) adapter.alarms.get(position))
				.get("_id");
		String alarmCycle = (String) ((HashMap) adapter.alarms
				.get(position)).get("alarmCycle");
		String alarmRemark = (String) ((HashMap) adapter.alarms
				.get(position)).get("alarmRemark");
		String alarmType = (String) ((HashMap) adapter.alarms
				.get(position)).get("alarmType");
		String alarmVibrate = (String) ((HashMap) adapter.alarms
				.get(position)).get("alarmVibrate");

		// "21:05" gives hour 21 and minute 5; the character at index 2 is skipped.
		int hour = Integer.parseInt(time.substring(0, 2));
		int minute = Integer.parseInt(time.substring(3, time.length()));
		//更新数据库
		ContentValues values = new ContentValues();

		// The comparison uses adapter.switchStates; the row map's alarmIsOpen string is not
		// changed by this listener.
		if ((Boolean) adapter.switchStates.get(position) != isChecked) {

			//开关状态不同
			//判断是否开启闹钟
			if (isChecked) {

				//更新提醒开启状态
				values.put("alarmIsOpen", "true");
				String select = "_id=?";
				String[] id = {alarmId};
				adapter.database.update(adapter.tableName, values, select, id);
				//启动提醒
				CommonUtil.scheduleAlarm(adapter.alarmManager, adapter.context, hour,
						minute, alarmId, alarmCycle, alarmRemark,
						alarmType, alarmVibrate,time);
				CommonUtil.showToast(adapter.context, "提醒开启");
			} else {

				//更新提醒开启状态
				values.put("alarmIsOpen", "false");
				String select = "_id=?";
				String[] id = {alarmId};
				adapter.database.update(adapter.tableName, values, select, id);
				//关闭提醒
				CommonUtil.cancelAlarm(adapter.alarmManager, adapter.context, hour, minute, alarmId,
						alarmCycle, alarmRemark, alarmType, alarmVibrate,time);
				CommonUtil.showToast(adapter.context, "提醒关闭");
			}
			// Recording the state means a repeated callback with the same value is skipped.
			adapter.switchStates.set(position, isChecked);
			//刷新提醒界面
			Intent refreshIntent = new Intent("alarm.broadcast.action");
			adapter.context.sendBroadcast(refreshIntent);
		}

	}
}
