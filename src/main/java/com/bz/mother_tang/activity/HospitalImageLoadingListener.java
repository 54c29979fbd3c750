package com.bz.mother_tang.activity;

import android.graphics.Bitmap;
import android.os.Message;
import android.view.View;

import com.bz.mother_tang.util.FileUtils;
import com.bz.mother_tang.util.PhotoStore;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * Collects loaded hospital images into PhotoStore. When all of them are in, it reorders the
 * bitmaps and posts message 1 to the activity handler.
 */
class HospitalImageLoadingListener implements ImageLoadingListener {
	final HospitalRecordActivity activity;

	HospitalImageLoadingListener(HospitalRecordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLoadingCancelled(String arg0, View arg1) {

	}

	@Override
	public void onLoadingComplete(String arg0, View arg1, Bitmap arg2) {
		// Bitmaps arrive in completion order. pendingFiles records, for each arrival, the
		// photoUrls index of its URL.
		for (int i = 0; i < PhotoStore.photoUrls.size(); i++) {
			if (PhotoStore.photoUrls.get(i).equals(arg0)) {
				activity.pendingFiles.add(i);
			}
		}

		// The saved name is the text between the last "/" and the last ".". For example,
		// ".../a/img_3.jpg" is saved as "img_3". The URL needs a "." after its last "/".
		FileUtils.saveBitmap(arg2, arg0.substring(arg0.lastIndexOf("/") + 1,
				arg0.lastIndexOf(".")));
		PhotoStore.bitmaps.add(arg2);
		PhotoStore.loadIndex++;

		// Completion means loadIndex equals photoUrls.size(). A failed or cancelled load never
		// increments the count, so the message is not sent.
		if (PhotoStore.loadIndex == PhotoStore.photoUrls.size()) {
			// For each position i except the last, bitmap i is swapped with the bitmap at
			// pendingFiles[i]. For example, with pendingFiles [1,0], positions 0 and 1 are swapped
			// once.
			for (int i = 0; i < PhotoStore.bitmaps.size() - 1; i++) {
				int rightIndex = activity.pendingFiles.get(i);
				Bitmap bitmap1 = PhotoStore.bitmaps.get(i);
				Bitmap bitmap2 = PhotoStore.bitmaps.get(rightIndex);
				PhotoStore.bitmaps.set(i, bitmap2);
				PhotoStore.bitmaps.set(rightIndex, bitmap1);
			}
			Message msg = new Message();
			// Message code 1 tells the handler that the bitmaps are ready.
			msg.what = 1;
			activity.handler.sendMessage(msg);
		}
	}

	@Override
	public void onLoadingFailed(String arg0, View arg1, FailReason arg2) {

	}

	@Override
	public void onLoadingStarted(String arg0, View arg1) {

	}
}
