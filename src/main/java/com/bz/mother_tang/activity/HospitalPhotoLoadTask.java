/*
 * Loads bitmaps for the paths in PhotoStore.photoUrls that are not loaded yet. Each bitmap is
 * appended to PhotoStore.bitmaps and a copy is saved through FileUtils, then message 1 goes to the
 * activity's handler so the grid redraws. PhotoStore.loadIndex marks the first unloaded path, so
 * each run resumes where the last one stopped and bitmaps stays index-aligned with photoUrls.
 */
package com.bz.mother_tang.activity;

import android.graphics.Bitmap;
import android.os.Message;

import com.bz.mother_tang.util.FileUtils;
import com.bz.mother_tang.util.PhotoStore;

import java.io.IOException;

class HospitalPhotoLoadTask implements Runnable
{
    final HospitalRecordActivity activity;
    
    HospitalPhotoLoadTask(HospitalRecordActivity activity)
    {
        this.activity = activity;
    }
    
    @Override
    public void run()
    {
        // The run from onRestart and the one after a camera shot may overlap; one at a time.
        synchronized (PhotoStore.class) {
        // The loop ends once loadIndex reaches the list size; for example, with 5 paths and
        // loadIndex 3, only paths 3 and 4 are loaded.
        while (PhotoStore.loadIndex != PhotoStore.photoUrls.size())
        {
            try
            {
                String filePath = PhotoStore.photoUrls.get(PhotoStore.loadIndex);
                Bitmap bitmap = PhotoStore.loadBitmap(filePath);
                PhotoStore.bitmaps.add(bitmap);
                // The saved name is the text between the last slash and the last dot, so
                // "/sdcard/DCIM/a.jpg" is saved as "a".
                String filename = filePath.substring(filePath.lastIndexOf("/") + 1, filePath.lastIndexOf("."));
                FileUtils.saveBitmap(bitmap, filename);
                PhotoStore.loadIndex++;
            }
            catch (IOException e)
            {
                e.printStackTrace();
                // an unreadable file keeps its place with no bitmap, and the loop goes on to the next path
                PhotoStore.bitmaps.add(null);
                PhotoStore.loadIndex++;
            }
        }
        }
        
        // This is sent after the lock is released; what 1 is the code the hospital record handler
        // answers with a grid refresh.
        Message message = new Message();
        message.what = 1;
        activity.handler.sendMessage(message);
    }
}
