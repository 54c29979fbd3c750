/*
 * Asks before a photo is deleted: a click opens the shared delete dialog with the delete_photo
 * text, passing this activity and an empty string.
 */
package com.bz.mother_tang.activity;

import android.view.View;

import com.bz.mother_tang.R;
import com.bz.mother_tang.util.CommonUtil;

/**
 * 删除确认按钮点击事件监听器
 */
class DeleteConfirmClickListener implements View.OnClickListener{

	// 变量区域
	final PhotoActivity activity;// 上下文活动
	
	/**
	 * 构造方法
	 * @param activity 上下文活动
	 */
	DeleteConfirmClickListener(PhotoActivity activity){
		this.activity = activity;
	}
	
	/**
	 * 重写点击处理方法
	 */
	@Override
	public void onClick(View v) {
		// 显示对话框，询问是否删除照片
		CommonUtil.showDeleteDialog(activity, activity.getString(R.string.delete_photo),
				activity, "");
	}
}
