/*
 * Reloads the activity's address list on every broadcast this receiver gets; the intent's action
 * and extras are not read.
 */
package com.bz.mother_tang.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 地址刷新广播接收器
 */
class AddressRefreshReceiver extends BroadcastReceiver {
	
	// 变量区域
	final AddressManageActivity activity;// 上下文活动
	
	/**
	 * 构造方法
	 * @param activity 上下文活动
	 */
	AddressRefreshReceiver(AddressManageActivity activity){
		this.activity = activity;
	}

	/**
	 * 接收广播
	 */
	@Override
	public void onReceive(Context context, Intent intent) {
		activity.loadAddresses();
	}
}
