/*
 * Builds a list of image albums from the device's external MediaStore and caches it in a lazily
 * created singleton. init must run before the first getBuckets, because both queries use the
 * ContentResolver it stores. getBuckets first reads the thumbnail table into a map from image id
 * to thumbnail path. It then walks every image row, groups the rows by bucket id into
 * ImageBuckets, and looks up each image's thumbnail path by its id.
 */
package com.bz.mother_tang.util;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import com.bz.mother_tang.bean.ImageBucket;
import com.bz.mother_tang.bean.ImageItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Reads the device's image albums from MediaStore. An ImageBucket holds the album's image count
 * in code, its name in message and its ImageItems in items.
 */
public class ImageHelper {

    /**
     * Created by the first getInstance call and kept for the life of the process; the resolver and
     * the album cache live on it.
     */
    private static ImageHelper instance;
    private ContentResolver resolver;
    /**
     * Holds the ImageBucket values from the last scan; it is null until getBuckets first runs.
     */
    private List buckets;

    public static ImageHelper getInstance() {
        if (instance == null) {
            instance = new ImageHelper();
        }
        return instance;
    }

    public void init(Context context) {
        resolver = context.getContentResolver();
    }

    /**
     * The albums are read once and kept; refresh reads them again.
     */
    public List getBuckets(boolean refresh) {
        if (buckets == null || refresh) {
            // Maps image id to thumbnail path. An image with no thumbnail row gets null as its
            // thumbnailPath through HashMap.get.
            Map<String, String> thumbs = new HashMap<String, String>();
            Cursor cursor = resolver.query(MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI, new String[]{
                    MediaStore.Images.Thumbnails.IMAGE_ID, MediaStore.Images.Thumbnails.DATA}, null, null, null);
            while (cursor.moveToNext()) {
                thumbs.put(cursor.getString(0), cursor.getString(1));
            }
            cursor.close();
            // A LinkedHashMap keeps albums in the order their first image appears in the media
            // query.
            Map<String, ImageBucket> albums = new LinkedHashMap<String, ImageBucket>();
            cursor = resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{
                    MediaStore.Images.Media._ID, MediaStore.Images.Media.BUCKET_ID,
                    MediaStore.Images.Media.BUCKET_DISPLAY_NAME, MediaStore.Images.Media.DATA}, null, null, null);
            while (cursor.moveToNext()) {
                ImageBucket bucket = albums.get(cursor.getString(1));
                // The first row of a bucket id creates the bucket and takes the album name from
                // that row. Later rows with the same bucket id only add items.
                if (bucket == null) {
                    bucket = new ImageBucket();
                    bucket.message = cursor.getString(2);
                    bucket.items = new ArrayList();
                    albums.put(cursor.getString(1), bucket);
                }
                ImageItem item = new ImageItem();
                item.imageId = cursor.getString(0);
                item.thumbnailPath = thumbs.get(item.imageId);
                item.imagePath = cursor.getString(3);
                bucket.items.add(item);
                // code grows by one for each item added, so it follows the number of images
                // grouped into this bucket.
                bucket.code++;
            }
            cursor.close();
            // A new list replaces the cached one, so callers still holding the old list keep the
            // previous scan.
            buckets = new ArrayList(albums.values());
        }
        return buckets;
    }
}
