/*
 * Collects bitmaps as the image loader finishes each photo URL. Each arrival is saved to a file,
 * appended to PhotoStore.bitmaps and counted in PhotoStore.loadIndex. Once every URL has arrived,
 * the bitmaps are put back into photoUrls order and message 1 asks the activity to redraw.
 */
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

class OtherRecordImageLoadingListener implements ImageLoadingListener
{
    final OtherRecordActivity activity;

    OtherRecordImageLoadingListener(OtherRecordActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view)
    {

    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage)
    {
        // Records which photoUrls index this arrival belongs to; each URL must appear once for
        // indexes and bitmaps to pair one to one.
        for (int index = 0; index < PhotoStore.photoUrls.size(); ++index)
        {
            if (PhotoStore.photoUrls.get(index).equals(imageUri))
            {
                activity.arrivalIndexes.add(index);
            }
        }

        // The file name is the text between the last slash and the last dot of the URI.
        String filename = imageUri.substring(imageUri.lastIndexOf("/") + 1, imageUri.lastIndexOf("."));
        FileUtils.saveBitmap(loadedImage, filename);
        PhotoStore.bitmaps.add(loadedImage);
        ++PhotoStore.loadIndex;

        if (PhotoStore.loadIndex == PhotoStore.photoUrls.size())
        {
            // put each bitmap back at the photoUrls index of the URL it arrived for
            List<Bitmap> arrived = new ArrayList<Bitmap>(PhotoStore.bitmaps);
            // For example, URLs [a, b] with b arriving first give arrivalIndexes [1, 0] and
            // bitmaps [B, A]; this loop sets index 1 to B and index 0 to A, giving [A, B].
            for (int i = 0; i < arrived.size(); ++i)
            {
                PhotoStore.bitmaps.set(activity.arrivalIndexes.get(i), arrived.get(i));
            }
            Message message = new Message();
            message.what = 1;
            activity.uiHandler.sendMessage(message);
        }
    }

    /**
     * A failed load leaves loadIndex unchanged, so the reorder and the refresh message above need
     * every URL to complete.
     */
    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason)
    {

    }

    @Override
    public void onLoadingStarted(String imageUri, View view)
    {

    }
}
