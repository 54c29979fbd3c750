/*
 * Loads bitmaps for ImageViews asynchronously, starting one new thread per uncached request, and
 * keeps the results under their source path in SoftReferences that memory pressure may clear. The
 * decode runs on the worker thread, while the cache write and the callback are posted to the main
 * thread.
 */
package com.bz.mother_tang.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.Map;

/**
 * Decodes album thumbnails off the UI thread and keeps them by source path. The callback runs on
 * the UI thread with the source path as its only parameter.
 */
public class BitmapCache {

    final Handler handler = new Handler(Looper.getMainLooper());
    final Map<String, SoftReference<Bitmap>> cache = new HashMap<String, SoftReference<Bitmap>>();

    public void displayBitmap(final ImageView view, final String thumbPath, final String sourcePath,
                              final ImageLoadCallback callback) {
        SoftReference<Bitmap> reference = cache.get(sourcePath);
        if (reference != null && reference.get() != null) {
            // On a cache hit the callback runs at once on the calling thread, before displayBitmap
            // returns.
            callback.onImageLoaded(view, reference.get(), sourcePath);
            return;
        }
        // The view is cleared first so it does not keep showing an old image while this path
        // loads.
        view.setImageBitmap(null);
        new Thread(new Runnable() {
            @Override
            public void run() {
                Bitmap thumb = thumbPath == null ? null : decode(thumbPath, 256);
                final Bitmap bitmap = thumb != null ? thumb : decode(sourcePath, 256);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // A null result is not cached, so the next request decodes again; the
                        // callback still receives null.
                        if (bitmap != null) {
                            cache.put(sourcePath, new SoftReference<Bitmap>(bitmap));
                        }
                        callback.onImageLoaded(view, bitmap, sourcePath);
                    }
                });
            }
        }).start();
    }

    /**
     * Decodes path with a sample size that brings its longer side near maxSide; null if it cannot
     * be decoded.
     */
    static Bitmap decode(String path, int maxSide) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        // Example: the first pass reads only the size. For 4000x3000 and maxSide 256, 4000/256 =
        // 15, which the decoder rounds down to 8 to give 500x375. A 200x100 image gives 0, which
        // is held at 1.
        options.inSampleSize = Math.max(1, Math.max(options.outWidth, options.outHeight) / maxSide);
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }
}
