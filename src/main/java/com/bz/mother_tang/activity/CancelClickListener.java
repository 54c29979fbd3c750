package com.bz.mother_tang.activity;

import android.view.View;

/**
 * 取消点击事件监听器
 */
class CancelClickListener implements View.OnClickListener {

	// 变量区域
	final OtherRecordActivity activity;// 上下文活动
	/**
	 * Only closes the popup; no photo action runs and the activity is left untouched.
	 */
	final PhotoPopupWindow popup;// 图像浮动窗口
	
	/**
	 * 构造方法
	 * @param popup 图像浮动窗口
	 * @param activity 上下文活动
	 */
	CancelClickListener(PhotoPopupWindow popup, OtherRecordActivity activity){
		this.popup = popup;
		this.activity = activity;
	}
	
	/**
	 * 重写点击处理方法
	 */
	@Override
	public void onClick(View view) {
		// 取消拍照，自动关闭对话框
		popup.dismiss();
	}
}
