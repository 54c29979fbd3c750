/*
 * Static helpers rooted at photoDir, a formats directory on external storage that is fixed when
 * the class loads. isExist and createDir use names as given, while saveBitmap and deleteFile
 * append ".JPEG". Results of file operations are ignored everywhere except createDir.
 */
package com.bz.mother_tang.util;

import android.graphics.Bitmap;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The photo cache directory: camera shots and the ".JPEG" copies that are uploaded.
 */
public class FileUtils {

    public static final String photoDir = Environment.getExternalStorageDirectory() + "/formats/";

    public static boolean isExist(String name) {
        return new File(photoDir + name).exists();
    }

    public static void createDir(String name) throws IOException {
        File dir = new File(photoDir + name);
        // mkdirs also returns false when the directory already exists, so check isExist first to
        // avoid this IOException.
        if (!dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
    }

    /**
     * Deletes photoDir with the files in it.
     */
    public static void deleteDir() {
        File dir = new File(photoDir);
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                // Only direct children are removed, so a non-empty subdirectory stays, and then
                // dir.delete() fails and photoDir remains.
                file.delete();
            }
        }
        dir.delete();
    }

    /**
     * Writes bitmap to photoDir + baseName + ".JPEG", creating photoDir if it is missing.
     */
    public static void saveBitmap(Bitmap bitmap, String baseName) {
        new File(photoDir).mkdirs();
        try {
            FileOutputStream out = new FileOutputStream(photoDir + baseName + ".JPEG");
            // Quality is 90 out of 100, and an IOException here is only printed.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static void deleteFile(String baseName) {
        new File(photoDir + baseName + ".JPEG").delete();
    }
}
