/*
 * Home screen that hosts five bottom tabs in a fragment tab host and handles back presses. Tab
 * fragments, icons and titles are parallel arrays indexed by tab position, and each title also
 * serves as that tab's tag. The third tab, with the add icon, uses a separate button layout with
 * no title, and its tag is passed to setNoTabChangedTag. Back needs two presses: the first shows a
 * toast and sets exitPending, and a press while it is still set exits the process.
 */
package com.bz.mother_tang.activity;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.DrawerLayout;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;

import com.bz.mother_tang.R;
import com.bz.mother_tang.base.BaseActivity;
import com.bz.mother_tang.fragment.AlarmFragment;
import com.bz.mother_tang.fragment.MainFragment;
import com.bz.mother_tang.fragment.MyFragmentTabHost;
import com.bz.mother_tang.fragment.OrderFragment;
import com.bz.mother_tang.fragment.RecordFragment;
import com.bz.mother_tang.startup.AppInitializer;
import com.bz.mother_tang.util.CommonUtil;

public class MainActivity extends BaseActivity {
	
	/**
	 * Starts at the first tab's title, which is also that tab's tag.
	 */
	String currentTabId = "主页";
	// 底部标签项
	@SuppressWarnings("rawtypes")
	private Class[] tabFragments = { MainFragment.class, OrderFragment.class, RecordFragment.class, RecordFragment.class, AlarmFragment.class };
	private int[] tabIcons = { R.drawable.main_tab_main, R.drawable.main_tab_order, R.drawable.add, R.drawable.main_tab_record, 
			R.drawable.main_tab_alarm };
	private String[] tabTitles = { "主页", "食谱", "添加", "记录", "提醒" };
	/**
	 * Public and static so other classes can reach the tab host; it holds whatever the latest
	 * initTabs call set.
	 */
	public static MyFragmentTabHost tabHost;
	private LayoutInflater inflater;
	private DrawerLayout drawerLayout;
	// 双击返回键退出
	static boolean exitPending = false;

	/**
	 * Receives the delayed message sent 1500 ms after the first back press.
	 */
	Handler exitHandler = new MainActivityResetHandler(MainActivity.this);
	
	private void initTabs() {
		inflater = LayoutInflater.from(this);
		tabHost = (MyFragmentTabHost) findViewById(android.R.id.tabhost);
		tabHost.setup(this, getSupportFragmentManager(),R.id.realtabcontent);
		int count = tabFragments.length;
		for (int i = 0; i < count; i++) {
			// 设置每个标签
			TabHost.TabSpec tabSpec = tabHost.newTabSpec(tabTitles[i]).setIndicator(
					createTabView(i));
			// Index 2 is the add tab.
			if(i==2){
				tabHost.setNoTabChangedTag(tabTitles[i]);
			}
			tabHost.addTab(tabSpec, tabFragments[i], null);
			// Background and divider are set inside the loop after addTab, because the tab's child
			// view exists only once the tab has been added.
			tabHost.getTabWidget().getChildAt(i).setBackgroundResource(R.drawable.app_tab_top);
			tabHost.getTabWidget().setDividerDrawable(null);
		}
		tabHost.setOnTabChangedListener(new MainTabChangeListener(
				MainActivity.this));
	}

	private View createTabView(int index) {
		View view = inflater.inflate(R.layout.tab_item_view, null);
		if (index != 2) {
			ImageView imageView = (ImageView) view
					.findViewById(R.id.imageview);
			imageView.setImageResource(tabIcons[index]);

			TextView textView = (TextView) view
					.findViewById(R.id.textview);
			textView.setText(tabTitles[index]);
		} else {
			// The add tab replaces the inflated item view with the button layout, which shows only
			// an icon.
			view = inflater.inflate(R.layout.tab_item_btn_view, null);
			ImageView imageView = (ImageView) view
					.findViewById(R.id.imageview);
			imageView.setImageResource(tabIcons[index]);
		}
		return view;
	}

	private void initDrawer() {
		drawerLayout = (DrawerLayout) findViewById(R.id.dl_left);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.inflateContent(R.layout.activity_main);
		// App start-up work runs before the tabs are built.
		AppInitializer appInitiator = new AppInitializer(MainActivity.this);
		appInitiator.init();
		initTabs();
		initDrawer();
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_main, menu);
		return true;
	}
	
	private void handleBackPress(){
		if (!exitPending) {
			exitPending = true;
			CommonUtil.showToast(this, R.string.exit_app);
			exitHandler.sendEmptyMessageDelayed(0, 1500);
		} else {
			this.finish();
			// A press while exitPending is still set finishes the activity and ends the whole
			// process.
			System.exit(0);
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			handleBackPress();
			// super.onKeyDown is skipped for back, so the activity does not close on its own; only
			// handleBackPress decides.
			return false;
		default:
			return super.onKeyDown(keyCode, event);
		}
	}

}
