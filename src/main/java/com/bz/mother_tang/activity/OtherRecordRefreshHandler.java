/*
 * Redraws the other record grid through activity.adapter on message 1, which the image loading
 * listener posts once every bitmap is in order.
 */
package com.bz.mother_tang.activity;

import android.os.Handler;
import android.os.Message;

class OtherRecordRefreshHandler extends Handler
{
    final OtherRecordActivity activity;

    OtherRecordRefreshHandler(OtherRecordActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg)
    {
        switch (msg.what)
        {
            case 1:
                activity.adapter.notifyDataSetChanged();
                break;
        }

        super.handleMessage(msg);
    }
}
