/*
 * Deletes the marked photos from disk and from the shared PhotoStore lists, then closes the
 * viewer.
 */
package com.bz.mother_tang.activity;

import android.view.View;

import com.bz.mother_tang.util.FileUtils;
import com.bz.mother_tang.util.PhotoStore;

/**
 * 删除照片点击事件监听器
 */
class DeletePhotosClickListener implements View.OnClickListener {

	// 变量区域
	final PhotoActivity activity;// 上下文活动

	/**
	 * 构造方法
	 * @param activity 上下文活动
	 */
	DeletePhotosClickListener(PhotoActivity activity){
		this.activity = activity;
	}
	
	/**
	 * 重写点击处理方法
	 */
	@Override
	public void onClick(View view) {
		PhotoStore.loadIndex = activity.currentPosition;
		// Each path in deletedPaths is deleted from storage before its entries are looked up.
		for (int i = 0; i < activity.deletedPaths.size(); i++) {
			FileUtils.deleteFile(activity.deletedPaths.get(i));
			for (int j = 0; j < PhotoStore.photoUrls.size(); j++) {
				if (PhotoStore.photoUrls.get(j).contains(activity.deletedPaths.get(i))) {
					// Removing from photoUrls and bitmaps at the same index keeps the two lists
					// aligned; any url containing the deleted path matches.
					PhotoStore.photoUrls.remove(j);
					PhotoStore.bitmaps.remove(j);
				}
			}
		}
		activity.finish();
	}
}
