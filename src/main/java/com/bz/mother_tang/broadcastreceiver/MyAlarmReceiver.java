/*
 * Turns each received alarm broadcast into a launch of AlarmMessageActivity, carrying over the
 * broadcast's extras.
 */
package com.bz.mother_tang.broadcastreceiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.bz.mother_tang.activity.AlarmMessageActivity;

public class MyAlarmReceiver extends BroadcastReceiver {
    public MyAlarmReceiver() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        Intent activityIntent = new Intent(context, AlarmMessageActivity.class);
        activityIntent.putExtras(intent.getExtras());
        // A receiver's context has no task of its own, so starting an activity from it needs
        // FLAG_ACTIVITY_NEW_TASK.
        activityIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(activityIntent);

    }
}
