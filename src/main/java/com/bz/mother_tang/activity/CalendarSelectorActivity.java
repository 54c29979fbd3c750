/*
 * Lets the user pick a date from history through a list of months. initViews gives a
 * MonthPagerAdapter a fixed count of six months and a fixed start date, and attaches a
 * CalendarSelectedListener that receives the pick. The action-bar home arrow finishes the screen.
 */
package com.bz.mother_tang.activity;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ListView;

import com.bz.mother_tang.R;
import com.bz.mother_tang.base.BaseActivity;
import com.bz.mother_tang.calendarselector.MonthPagerAdapter;

/**
 *  历史记录内选择日期
 */

public class CalendarSelectorActivity  extends BaseActivity {

	/* 显示个数 */
	private int maxMonths;
	private ListView listView;
	/*开始时间*/
	private String startDate;

	public void initViews() {
		//actionbar中加入返回键
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setDisplayShowHomeEnabled(true);
		maxMonths = 6;
		listView = (ListView) findViewById(R.id.lv_calendar);
		// A fixed start date separated by '#', passed with the month count to the adapter.
		startDate = "2015#10#17";
		MonthPagerAdapter monthAdapter = new MonthPagerAdapter(this,maxMonths,startDate);
		listView.setAdapter(monthAdapter);
		monthAdapter.setListener(new CalendarSelectedListener(this));
	}
	/*	展示*/
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		inflateContent(R.layout.activity_calendar_selector);
		initViews();

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_calendar_selector, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();

		if (id == android.R.id.home) { //返回操作
			finish();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

}
