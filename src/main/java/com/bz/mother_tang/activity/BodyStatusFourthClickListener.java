/*
 * Click listener for the body status screen's fourth item; a click changes no data and only shows
 * the unable_update toast.
 */
package com.bz.mother_tang.activity;

import android.view.View;

import com.bz.mother_tang.R;
import com.bz.mother_tang.util.CommonUtil;

/**
 * 第四（最后一）项目点击监听器
 */
class BodyStatusFourthClickListener implements View.OnClickListener {
	
	// 变量区域
	final BodyStatusActivity activity;// 上下文活动

	/**
	 * 构造方法
	 * @param activity 上下文活动
	 */
	BodyStatusFourthClickListener(BodyStatusActivity activity){
		this.activity = activity;
	}
	
	/**
	 * 重写点击处理方法
	 */
	@Override
	public void onClick(View v) {
		CommonUtil.showToast(activity, R.string.unable_update);
	}
}
