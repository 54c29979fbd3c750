package com.bz.mother_tang.activity;

import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;

import com.bz.mother_tang.R;

/**
 * 停止定时器点击事件监听器
 */
class AlarmStopClickListener implements DialogInterface.OnClickListener {
	
	// 变量区域
	final AlarmMessageActivity activity;// 上下文活动
	
	/**
	 * 构造方法
	 * @param activity 上下文活动
	 */
	AlarmStopClickListener(AlarmMessageActivity activity){
		this.activity = activity;
	}

	/**
	 * 重写点击处理方法
	 */
	@Override
	public void onClick(DialogInterface dialogInterface, int which) {
		// 停止震动和来电铃声
		activity.vibrator.cancel();
		// The player stops and is released only when the alarmVibrate extra reads "true" and a
		// sound was found; parseBoolean treats any other text as false.
		if(Boolean.parseBoolean(activity.extras
				.getCharSequence("alarmVibrate").toString()) && activity.mediaPlayer != null){
			activity.mediaPlayer.stop();
			activity.mediaPlayer.release();
		}
		
		// 如果是响一次的警告，则修改状态
		if(activity.extras
				.getCharSequence("alarmCycle").toString()
				.equals(activity.getString(R.string.alarm_cycle_once))){
			// Once-only alarms are switched off by _id, matched against the localized
			// alarm_cycle_once string.
			ContentValues contentValues = new ContentValues();
			contentValues.put("alarmIsOpen", "false");
			String[] whereArgs = new String[] { activity.extras.getCharSequence("_id")
					.toString() };
			activity.database.update(activity.tableName, contentValues, "_id=?",
					whereArgs);
		}
		
		// 发送广播通知警告列表更新
		// Listeners on this action can reload the alarm list with the new open state.
		Intent intent = new Intent("alarm.broadcast.action");
		activity.sendBroadcast(intent);
		
		// 关闭Activity
		activity.finish();
	}
}
