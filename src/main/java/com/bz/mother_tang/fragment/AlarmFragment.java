/*
 * Reads every tb_alarm row into a list of string maps, newest _id first, and shows it through
 * AlarmAdapter, swapping in the 'no data' layout when the list is empty. onCreate loads the rows
 * before onCreateView builds the views, so updateListView always finds alarmList set. onResult,
 * called with an alarm _id, reads that row and deletes it. When the delete removes a row, it
 * cancels the system alarm through CommonUtil using the row's fields and shows a toast.
 */
package com.bz.mother_tang.fragment;

import android.app.AlarmManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.bz.mother_tang.R;
import com.bz.mother_tang.adapter.AlarmAdapter;
import com.bz.mother_tang.util.CommonUtil;
import com.bz.mother_tang.util.DatabaseHelper;
import com.bz.mother_tang.util.DialogResultCallback;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Lists the alarms stored in tb_alarm and deletes them through DialogResultCallback. The alarm broadcast
 * receiver is registered in onCreate and released in onDestroy, so the two calls must stay paired.
 */
public class AlarmFragment extends Fragment implements DialogResultCallback {

	/**
	 * 当前fragment 相应整个界面
	 */
	View rootView;

	/**
	 * '没有数据' 视图
	 */
	LinearLayout noneDataLayout;

	private ListView alarmListView;
	private BaseAdapter adapter;
	/**
	 * Each element is a HashMap holding the seven tb_alarm columns as strings, filled by
	 * loadAlarms and handed to AlarmAdapter.
	 */
	private ArrayList alarmList;
	SQLiteDatabase database;
	String tableName = "tb_alarm";
	private AlarmManager alarmManager = null;

	private void initViews(View view) {
		noneDataLayout = (LinearLayout) view.findViewById(R.id.none_data);
		// alarmManager is only set here, so onResult has to run after onCreateView, or
		// cancelAlarm gets null.
		alarmManager = (AlarmManager) getActivity().getSystemService(
				Service.ALARM_SERVICE);
		alarmListView = (ListView) view.findViewById(R.id.lv_alaram);

	}

	/**
	 * 更新列表视图并且更该'没有数据' 视图状态
	 */
	final void updateListView() {
		// A new adapter is built on each call, so a changed alarmList only reaches the screen
		// after this runs again.
		adapter = new AlarmAdapter(alarmList, getActivity());
		alarmListView.setAdapter(adapter);

		// 如果列表中没有数据 则显示'没有数据' 视图
		if (alarmList.size() > 0) {
			noneDataLayout.setVisibility(View.GONE);
			alarmListView.setVisibility(View.VISIBLE);
		} else {
			noneDataLayout.setVisibility(View.VISIBLE);
			alarmListView.setVisibility(View.GONE);
		}

	}

	/**
	 * 加载提醒数据
	 */
	public void loadAlarms() {
		// Each call opens the database again and replaces alarmList with a fresh list, so earlier
		// contents are dropped rather than merged.
		DatabaseHelper dbHelper = new DatabaseHelper(getActivity(), null);
		database = dbHelper.getWritableDatabase();
		alarmList = new ArrayList();
		Cursor cursor = database.query(tableName, null, null, null, null, null,
				"_id DESC");
		// The count check keeps the do-while from reading an empty cursor; an empty table leaves
		// alarmList empty and the 'no data' view shown.
		if (cursor.getCount() > 0) {
			// 如果总查询到的数量大于0 则执行
			cursor.moveToFirst();// 游标移动到第一项
			do {
				HashMap map = new HashMap();
				map.put("_id", cursor.getString(cursor.getColumnIndex("_id")));
				map.put("alarmType",
						cursor.getString(cursor.getColumnIndex("alarmType")));
				map.put("alarmCycle",
						cursor.getString(cursor.getColumnIndex("alarmCycle")));
				map.put("alarmIsOpen",
						cursor.getString(cursor.getColumnIndex("alarmIsOpen")));
				map.put("alarmRemark",
						cursor.getString(cursor.getColumnIndex("alarmRemark")));
				map.put("alarmTime",
						cursor.getString(cursor.getColumnIndex("alarmTime")));
				map.put("alarmVibrate",
						cursor.getString(cursor.getColumnIndex("alarmVibrate")));
				alarmList.add(map);
			} while (cursor.moveToNext());// 游标向下移动一项
		}
		cursor.close();

	}

	@Override
	public void onResult(String id, String value) {
		DatabaseHelper dbHelper = new DatabaseHelper(getActivity(), null);
		database = dbHelper.getWritableDatabase();
		Cursor cursor = database.query(tableName, null, "_id=?",
				new String[] { id }, null, null, null);
		// No matching row gives the failure toast; a found row whose delete returns 0 gives no
		// toast at all.
		if (cursor.getCount() > 0) {
			cursor.moveToFirst();

			// alarmTime is read as HH:MM: the hour is characters 0-1 and the minute everything
			// from index 3, so '07:30' becomes 7 and 30 for cancelAlarm.
			String time = cursor.getString(cursor.getColumnIndex("alarmTime"));
			String _id = cursor.getString(cursor.getColumnIndex("_id"));
			String cycle = cursor
					.getString(cursor.getColumnIndex("alarmCycle"));
			String remark = cursor.getString(cursor
					.getColumnIndex("alarmRemark"));
			String type = cursor.getString(cursor.getColumnIndex("alarmType"));
			String vibrate = cursor.getString(cursor
					.getColumnIndex("alarmVibrate"));

			// All fields are read before the delete, because cancelAlarm needs them and the row is
			// gone afterwards.
			int deleteSuccess = database.delete(tableName, "_id=?",
					new String[] { id });
			// 根据返回值判断是否删除成功
			if (deleteSuccess > 0) {

				/**
				 * 取消闹钟
				 */
				CommonUtil.cancelAlarm(alarmManager, getActivity(),
						Integer.parseInt(time.substring(0, 2)),
						Integer.parseInt(time.substring(3, time.length())),
						_id, cycle, remark, type, vibrate, time);
				CommonUtil.showToast(getActivity(),
						R.string.alarm_delete_successful);
			}
		} else {
			CommonUtil.showToast(getActivity(), R.string.alarm_delete_failure);
		}
		cursor.close();

	}

	/**
	 * 注册闹钟广播接收监听
	 */
	BroadcastReceiver receiver = new AlarmRefreshReceiver(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		IntentFilter intentFilter = new IntentFilter("alarm.broadcast.action");
		// The receiver is registered on the activity, so onDestroy has to unregister it on that
		// same activity.
		getActivity().registerReceiver(receiver, intentFilter);

		/**
		 * 加载提醒数据
		 */
		loadAlarms();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_alarm, container, false);
		/**
		 * 初始化界面控件
		 */
		initViews(rootView);
		/**
		 * 更新界面
		 */
		updateListView();

		return rootView;
	}

	@Override
	public void onDestroy() {
		/**
		 * 注销闹钟广播接收
		 */
		super.onDestroy();
		getActivity().unregisterReceiver(receiver);
	}

	@Override
	public void onStart() {
		super.onStart();
	}

}
