/*
 * Returns the picked day to the activity that started the calendar selector: the date string goes
 * into the orderInfo extra with RESULT_OK, and the selector closes at once.
 */
package com.bz.mother_tang.activity;

import android.app.Activity;
import android.content.Intent;

import com.bz.mother_tang.calendarselector.DaySelectionListener;

/**
 * 日历选定事件监听器
 */
class CalendarSelectedListener implements DaySelectionListener{
	
	// 变量区域
	final CalendarSelectorActivity activity;// 上下文活动
	
	/**
	 * 构造函数
	 * @param activity 上下文活动
	 */
	CalendarSelectedListener(CalendarSelectorActivity activity){
		this.activity = activity;
	}

	/**
	 * 日历选定返回日期数据
	 */
	@Override
	public void onDaySelected(String stringDate) {
		Intent intent = new Intent();
		intent.putExtra("orderInfo", stringDate);
		activity.setResult(Activity.RESULT_OK, intent);
		activity.finish();
	}
}
