/*
 * Clears the static MainActivity.exitPending flag on every message it handles, whatever the
 * message code.
 */
package com.bz.mother_tang.activity;

import android.os.Handler;
import android.os.Message;

class MainActivityResetHandler extends Handler
{
    final MainActivity activity;
    
    MainActivityResetHandler(MainActivity activity)
    {
        this.activity = activity;
    }
    
    @Override
    public void handleMessage(Message msg)
    {
        super.handleMessage(msg);
        MainActivity.exitPending = false;
    }
}
