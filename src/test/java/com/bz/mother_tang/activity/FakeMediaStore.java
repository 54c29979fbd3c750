/*
 * A static list of images serves both the album query and camera scans. add writes a small JPEG
 * into a temp folder and records it with its album, and call records a scanned path with no album.
 * A row's index in that list is both its _ID and the id at the end of the uri it is handed out
 * under, which is how file maps a uri back to its path. install registers the provider under the
 * media authority; since the list and folder are static, entries persist across tests in one
 * process.
 */
package com.bz.mother_tang.activity;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import org.robolectric.Robolectric;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/**
 * Plays the device's media store: the album images a test puts there, and the file scan the
 * platform asks of it when a camera intent hands over a file:// output (targetSdk below 30).
 */
public class FakeMediaStore extends ContentProvider {

    /** {path, album}; album is null for scanned camera files. */
    static final List<String[]> images = new ArrayList<>();
    /**
     * Made on the first add and reused after that.
     */
    private static File dir;

    static void install() {
        Robolectric.setupContentProvider(FakeMediaStore.class, MediaStore.AUTHORITY);
    }

    /** Writes a JPEG of one colour, as a camera or a gallery would. */
    static void jpeg(File file, int color) throws IOException {
        // A 64x48 image of one colour, compressed at quality 90; tests read the colour back from
        // the cell's centre.
        Bitmap image = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        image.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            image.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
    }

    /** Puts an image into an album; returns its path. */
    static synchronized String add(String album, int color) throws IOException {
        if (dir == null) {
            dir = Files.createTempDirectory("albums").toFile();
        }
        // File names come from the list size and the list only grows, so names never repeat,
        // though scanned entries also take indexes and leave gaps in the numbering.
        File file = new File(dir, "img" + images.size() + ".jpg");
        jpeg(file, color);
        images.add(new String[] {file.getPath(), album});
        return file.getPath();
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
        // The cursor takes the caller's projection, and RowBuilder.add by column name fills only
        // the columns that projection holds.
        MatrixCursor cursor = new MatrixCursor(projection);
        // Only the external images uri yields rows; any other uri gets an empty cursor with the
        // asked columns.
        for (int i = 0; uri.equals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI) && i < images.size(); i++) {
            // Scanned camera files have no album, so they stay out of the gallery listing while
            // still keeping their index.
            if (images.get(i)[1] == null) {
                continue;
            }
            MatrixCursor.RowBuilder row = cursor.newRow();
            // _ID is the list index, so file(uri) can find the path again.
            row.add(MediaStore.Images.Media._ID, i);
            // The bucket id is the album name's hashCode, so images in one album share a bucket.
            row.add(MediaStore.Images.Media.BUCKET_ID, images.get(i)[1].hashCode());
            row.add(MediaStore.Images.Media.BUCKET_DISPLAY_NAME, images.get(i)[1]);
            row.add(MediaStore.Images.Media.DATA, images.get(i)[0]);
        }
        return cursor;
    }

    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        // Any call is taken as a scan of the file at arg; the method and extras are not read.
        images.add(new String[] {arg, null});
        Bundle out = new Bundle();
        out.putParcelable(Intent.EXTRA_STREAM,
                ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, images.size() - 1));
        return out;
    }

    /** The file behind a content uri this store handed out. */
    static File file(Uri uri) {
        // parseId reads the uri's trailing id; an id past the end of the list throws
        // IndexOutOfBoundsException.
        return new File(images.get((int) ContentUris.parseId(uri))[0]);
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public String getType(Uri uri) {
        // Every uri reports JPEG.
        return "image/jpeg";
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return 0;
    }
}
