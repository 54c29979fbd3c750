/*
 * Shows a short toast about the image selection limit when it receives message 0; any other
 * message code is ignored.
 */
package com.bz.mother_tang.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class ImageGridMessageHandler extends Handler
{
    final ImageGridActivity activity;
    
    ImageGridMessageHandler(ImageGridActivity activity)
    {
        this.activity = activity;
    }
    
    @Override
    public void handleMessage(Message msg)
    {
        switch (msg.what)
        {
            case 0:
                Toast.makeText(activity, "最多选择3张图片", 400).show();
                break;
        }
    }
}
