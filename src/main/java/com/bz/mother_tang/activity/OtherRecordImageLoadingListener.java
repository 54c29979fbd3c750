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
    public void onLoadingCancelled(String arg0, View arg1)
    {

    }

    @Override
    public void onLoadingComplete(String arg0, View arg1, Bitmap arg2)
    {
        for (int index = 0; index < PhotoStore.photoUrls.size(); ++index)
        {
            if (PhotoStore.photoUrls.get(index).equals(arg0))
            {
                activity.arrivalIndexes.add(index);
            }
        }

        String filename = arg0.substring(arg0.lastIndexOf("/") + 1, arg0.lastIndexOf("."));
        FileUtils.saveBitmap(arg2, "" + filename);
        PhotoStore.bitmaps.add(arg2);
        ++PhotoStore.loadIndex;

        if (PhotoStore.loadIndex == PhotoStore.photoUrls.size())
        {
            // put each bitmap back at the photoUrls index of the URL it arrived for
            List<Bitmap> arrived = new ArrayList<Bitmap>(PhotoStore.bitmaps);
            for (int i = 0; i < arrived.size(); ++i)
            {
                PhotoStore.bitmaps.set(activity.arrivalIndexes.get(i), arrived.get(i));
            }
            Message message = new Message();
            message.what = 1;
            activity.uiHandler.sendMessage(message);
        }
    }

    @Override
    public void onLoadingFailed(String arg0, View arg1, FailReason arg2)
    {

    }

    @Override
    public void onLoadingStarted(String arg0, View arg1)
    {

    }
}
