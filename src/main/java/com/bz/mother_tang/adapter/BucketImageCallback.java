/*
 * Sets a loaded bitmap only if the first extra argument, the source path, still equals the view's
 * tag. A mismatch means the view was rebound since the load began, so the bitmap is logged and
 * dropped. A null view or bitmap is only logged.
 */
package com.bz.mother_tang.adapter;

import android.graphics.Bitmap;
import android.util.Log;
import android.widget.ImageView;

import com.bz.mother_tang.util.ImageLoadCallback;

class BucketImageCallback implements ImageLoadCallback {

	final BucketAdapter adapter;

	BucketImageCallback(BucketAdapter bucketAdapter) {

		this.adapter = bucketAdapter;
	}

	@Override
	public void onImageLoaded(ImageView view, Bitmap bmp, Object... obj) {

		if (view != null && bmp != null) {
			String originPath = (String) obj[0];
			if (originPath != null && originPath.equals(view.getTag())) {
				view.setImageBitmap(bmp);
			} else {
				Log.e(adapter.tag, "callback, bmp not match");
			}
		} else {
			Log.e(adapter.tag, "callback, bmp null");
		}
	}
}
