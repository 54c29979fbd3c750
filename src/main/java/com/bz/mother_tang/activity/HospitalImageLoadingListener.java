package com.bz.mother_tang.activity;

import android.graphics.Bitmap;
import android.os.Message;
import android.view.View;

import com.bz.mother_tang.util.FileUtils;
import com.bz.mother_tang.util.PhotoStore;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Collects loaded hospital images into PhotoStore. When all of them are in, it puts the
 * bitmaps back in photoUrls order and posts message 1 to the activity handler.
 */
class HospitalImageLoadingListener implements ImageLoadingListener {
	final HospitalRecordActivity activity;

	HospitalImageLoadingListener(HospitalRecordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLoadingCancelled(String imageUri, View view) {

	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		// Bitmaps arrive in completion order. arrivalIndexes records, for each arrival, the
		// photoUrls index of its URL.
		for (int i = 0; i < PhotoStore.photoUrls.size(); i++) {
			if (PhotoStore.photoUrls.get(i).equals(imageUri)) {
				activity.arrivalIndexes.add(i);
			}
		}

		// The saved name is the text between the last "/" and the last ".". For example,
		// ".../a/img_3.jpg" is saved as "img_3". The URL needs a "." after its last "/".
		FileUtils.saveBitmap(loadedImage, imageUri.substring(imageUri.lastIndexOf("/") + 1,
				imageUri.lastIndexOf(".")));
		PhotoStore.bitmaps.add(loadedImage);
		PhotoStore.loadIndex++;

		// Completion means loadIndex equals photoUrls.size(). A failed or cancelled load never
		// increments the count, so the message is not sent.
		if (PhotoStore.loadIndex == PhotoStore.photoUrls.size()) {
			// Bitmap k arrived for the URL at photoUrls index arrivalIndexes[k], so it is put back at
			// that index. For example, with arrivalIndexes [1,2,0], bitmap 0 goes to position 1, bitmap 1
			// to position 2 and bitmap 2 to position 0.
			List<Bitmap> arrived = new ArrayList<Bitmap>(PhotoStore.bitmaps);
			for (int i = 0; i < arrived.size(); i++) {
				PhotoStore.bitmaps.set(activity.arrivalIndexes.get(i), arrived.get(i));
			}
			Message msg = new Message();
			// Message code 1 tells the handler that the bitmaps are ready.
			msg.what = 1;
			activity.handler.sendMessage(msg);
		}
	}

	@Override
	public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

	}

	@Override
	public void onLoadingStarted(String imageUri, View view) {

	}
}
