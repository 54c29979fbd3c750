package com.bz.mother_tang.activity;

import android.graphics.Bitmap;
import android.os.Message;

import com.bz.mother_tang.util.FileUtils;
import com.bz.mother_tang.util.PhotoStore;

import java.io.IOException;

/**
 * 从图片存储器中加载图片信息
 */
class ImageLoadTask implements Runnable{

	// 变量区域
	final OtherRecordActivity activity;// 上下文活动
	
	/**
	 * 构造方法
	 * @param activity 上下文活动
	 */
	ImageLoadTask(OtherRecordActivity activity){
		this.activity = activity;
	}
	
	/**
	 * 根据当前加载索引，读取图片信息
	 */
	@Override
	public void run() {
		String path;
		Bitmap newBitmap;
		// Loads paths from loadIndex until it equals photoUrls.size(); loadIndex is static, so a
		// later run continues from the next unloaded path. The run from onRestart and the one after a
		// camera shot may overlap; one at a time.
		synchronized (PhotoStore.class) {
		while(PhotoStore.loadIndex!=PhotoStore.photoUrls.size()){
			try {
				path = PhotoStore.photoUrls.get(PhotoStore.loadIndex);
				newBitmap = PhotoStore.loadBitmap(path);
				PhotoStore.bitmaps.add(newBitmap);
				// The saved name is the base name without extension, e.g. "/sdcard/a/img01.jpg"
				// gives "img01".
				FileUtils.saveBitmap(newBitmap,
						path.substring(path.lastIndexOf("/") + 1, path.lastIndexOf(".")));
				// Advance only after the bitmap is added, so bitmaps stays index-aligned with
				// photoUrls.
				PhotoStore.loadIndex++;
			} catch (IOException e) {
				e.printStackTrace();
				// An unreadable file keeps its place with no bitmap, and the loop goes on to the
				// next path.
				PhotoStore.bitmaps.add(null);
				PhotoStore.loadIndex++;
			}
		}
		}
		// what=1 tells the activity's uiHandler that loading has ended.
		Message message = new Message();
		message.what = 1;
		activity.uiHandler.sendMessage(message);
	}
}
