package com.bz.mother_tang.activity;

import android.view.View;

/**
 * 打开照相机点击事件监听器
 */
class CameraClickListener implements View.OnClickListener {

	// 变量区域
	final OtherRecordActivity activity;// 上下文活动
	final PhotoPopupWindow popup;// 图像浮动窗口
	
	/**
	 * 构造方法
	 * @param activity 上下文活动
	 * @param popup 图像浮动窗口
	 */
	CameraClickListener(PhotoPopupWindow popup, OtherRecordActivity activity){
		this.popup = popup;
		this.activity = activity;
	}
	
	/**
	 * 重写点击处理方法
	 */
	@Override
	public void onClick(View view) {
		// 启动相机拍照
		popup.activity.takePhoto();
		// Closes the popup once takePhoto has been called on the popup's activity.
		popup.dismiss();
	}
}
