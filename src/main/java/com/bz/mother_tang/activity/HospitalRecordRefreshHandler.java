/*
 * Redraws the hospital record photo grid on message 1, the code HospitalPhotoLoadTask posts after
 * loading; other message codes change nothing.
 */
package com.bz.mother_tang.activity;

import android.os.Handler;
import android.os.Message;

class HospitalRecordRefreshHandler extends Handler
{
    final HospitalRecordActivity activity;
    
    HospitalRecordRefreshHandler(HospitalRecordActivity activity)
    {
        this.activity = activity;
    }
    
    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
        case 1:
            activity.photoAdapter.notifyDataSetChanged();
            break;
        }
        
        super.handleMessage(msg);
    }
}
