/*
 * Redraws the address list: message code 1 makes the activity's address adapter refresh its views,
 * and every code is then passed on to the base Handler.
 */
package com.bz.mother_tang.activity;

import android.os.Handler;
import android.os.Message;

/**
 * 地址信息传递处理器
 */
class AddressMessageHandler extends Handler {
	
	// 变量区域
	final AddressManageActivity activity;//上下文活动

	/**
	 * 构造方法
	 * @param activity 上下文活动
	 */
	AddressMessageHandler(AddressManageActivity activity){
		this.activity = activity;
	}
	
	/**
	 * 处理传递过来的信息
	 */
	@Override
	public void handleMessage(Message msg) {
		switch(msg.what){
		case 1:
			activity.addressAdapter.notifyDataSetChanged();//更新数据
			break;
		}
		super.handleMessage(msg);
	}
}
