/*
 * Keeps static, process-wide photo state, plus a decode helper that turns a failed decode into an
 * exception.
 */
package com.bz.mother_tang.util;

import android.graphics.Bitmap;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Photos of the open hospital or other record, shared by its screen, the album picker and the
 * viewer. bitmaps is index-aligned with photoUrls, and loadIndex counts the bitmaps loaded so far.
 * allPhotoUrls is the server photos as loaded, which the saves diff against.
 */
public class PhotoStore {

    /**
     * These static fields are shared by every screen and keep their values until other code resets
     * them; nothing in this class clears them.
     */
    public static int loadIndex = 0;
    public static List<String> photoUrls = new ArrayList<String>();
    public static List<String> allPhotoUrls = new ArrayList<String>();
    public static List<Bitmap> bitmaps = new ArrayList<Bitmap>();

    /**
     * Decodes a local image file scaled down to about 1000 px on its longer side.
     */
    public static Bitmap loadBitmap(String localPath) throws IOException {
        Bitmap bitmap = BitmapCache.decode(localPath, 1000);
        // BitmapCache.decode signals failure with null. Turning that into an IOException makes
        // callers handle an unreadable file like any other I/O failure.
        if (bitmap == null) {
            throw new IOException("cannot decode " + localPath);
        }
        return bitmap;
    }
}
