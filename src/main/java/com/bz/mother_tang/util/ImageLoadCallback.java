/*
 * Callback that hands a loaded bitmap, its target ImageView and any extra values the caller chose
 * back to the requester.
 */
package com.bz.mother_tang.util;

import android.graphics.Bitmap;
import android.widget.ImageView;

public interface ImageLoadCallback {
    void onImageLoaded(ImageView view, Bitmap bitmap, Object... params);
}
