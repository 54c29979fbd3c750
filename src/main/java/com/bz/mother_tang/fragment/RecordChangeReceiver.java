/*
 * Reacts to a broadcast by switching the record filter if one is given and then reloading the
 * records from the first page.
 */
package com.bz.mother_tang.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 数据改变，刷新处理
 */
class RecordChangeReceiver extends BroadcastReceiver {
	final RecordFragment fragment;

    RecordChangeReceiver(RecordFragment fragment) {
    	this.fragment = fragment;
    }

	@Override
	public void onReceive(Context context, Intent intent) {
		// If the recordType extra is missing, the current filterType is kept.
		fragment.filterType = intent.getStringExtra("recordType") == null ? 
				fragment.filterType : intent.getStringExtra("recordType");
		
		new RecordLoadTask(fragment).execute(new Integer[]{0});   // 刷新数据
	}
}
