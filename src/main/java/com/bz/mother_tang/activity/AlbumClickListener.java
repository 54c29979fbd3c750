package com.bz.mother_tang.activity;

import android.content.Intent;
import android.view.View;

/**
 * 相册点击事件监听器
 */
class AlbumClickListener implements View.OnClickListener {
	
	// 变量区域
	final OtherRecordActivity activity;// 上下文活动
	final PhotoPopupWindow popup;// 图像浮动窗口

	/**
	 * 构造方法
	 * @param popup 图像浮动窗口
	 * @param activity 上下文活动
	 */
	AlbumClickListener(PhotoPopupWindow popup, OtherRecordActivity activity){
		this.popup = popup;
		this.activity = activity;
	}
	
	/**
	 * 重写点击处理方法
	 */
	@Override
	public void onClick(View view) {
		// 启动相册activity
		Intent intent = new Intent(popup.activity, ImageBucketActivity.class);
		// Opens ImageBucketActivity to pick from the album; the popup closes right after launch,
		// not on return.
		popup.activity.startActivity(intent);
		popup.dismiss();
	}
}
