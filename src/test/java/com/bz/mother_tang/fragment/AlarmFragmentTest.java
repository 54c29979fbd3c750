/*
 * Walks one reminder through MainActivity's alarm tab: it is created from AlarmDetailActivity,
 * switched off and on, and a delete is first declined and then confirmed. After each step three
 * things must agree: the list row, the alarmIsOpen column of tb_alarm and the number of alarms the
 * shadow AlarmManager holds. The tab starts and ends with the empty-state view shown.
 */
package com.bz.mother_tang.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Intent;
import android.database.Cursor;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.bz.mother_tang.Host;
import com.bz.mother_tang.R;
import com.bz.mother_tang.activity.AlarmDetailActivity;
import com.bz.mother_tang.activity.MainActivity;
import com.bz.mother_tang.util.DatabaseHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AlarmFragmentTest {

    private final Host host = new Host();
    private MainActivity main;

    /**
     * Reads a view from the first row of the alarm list. The test never holds more than one alarm,
     * so child 0 is always that alarm.
     */
    private View row(int id) {
        return ((ListView) main.findViewById(R.id.lv_alaram)).getChildAt(0).findViewById(id);
    }

    /**
     * Returns the stored alarmIsOpen text of the first tb_alarm row, or "none" when the table is
     * empty, which is how a completed delete shows up.
     */
    private String stored() {
        Cursor c = new DatabaseHelper(main, null).getWritableDatabase().query("tb_alarm", null, null, null, null, null, null);
        return c.moveToFirst() ? c.getString(c.getColumnIndex("alarmIsOpen")) : "none";
    }

    /**
     * Clicks the row's delete button, then presses the given button on the latest dialog. NEGATIVE
     * must leave the row and its scheduled alarm in place, and POSITIVE must remove both.
     */
    private void delete(DialogAction answer) {
        row(R.id.list_alarm_delete).performClick();
        host.run(100);
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(answer).performClick();
        host.run(300);
    }

    @Test
    public void switchTurnsReminderOffAndOnAndDeleteAsksFirst() {
        Host.signIn();
        main = host.start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        // With no reminders saved yet, tab 4 shows the empty-state view.
        MainActivity.tabHost.setCurrentTab(4);
        host.run(300);
        assertEquals(View.VISIBLE, main.findViewById(R.id.none_data).getVisibility());

        // Saves the detail screen without changing anything. The rows checked below show the
        // defaults give an exercise reminder that fires once, with exactly one alarm scheduled.
        host.start(new Intent(main, AlarmDetailActivity.class)).findViewById(R.id.save_alarm_button).performClick();
        host.run(500);
        ShadowAlarmManager alarms = shadowOf((AlarmManager) main.getSystemService(AlarmManager.class));
        assertEquals(View.GONE, main.findViewById(R.id.none_data).getVisibility());
        assertEquals("运动提醒", ((TextView) row(R.id.tv_alarm_type)).getText().toString());
        assertEquals("一次", ((TextView) row(R.id.tv_alarm_cycle)).getText().toString());
        assertEquals(1, alarms.getScheduledAlarms().size());

        row(R.id.switch_alarm).performClick();
        host.run(300);
        assertFalse(((SwitchCompat) row(R.id.switch_alarm)).isChecked());
        assertEquals("false", stored());
        assertEquals(0, alarms.getScheduledAlarms().size());
        row(R.id.switch_alarm).performClick();
        host.run(300);
        assertTrue(((SwitchCompat) row(R.id.switch_alarm)).isChecked());
        assertEquals("true", stored());
        assertEquals(1, alarms.getScheduledAlarms().size());

        delete(DialogAction.NEGATIVE);
        assertEquals("true", stored());
        assertEquals(1, alarms.getScheduledAlarms().size());
        delete(DialogAction.POSITIVE);
        assertEquals("none", stored());
        assertEquals(0, alarms.getScheduledAlarms().size());
        assertEquals(View.VISIBLE, main.findViewById(R.id.none_data).getVisibility());
    }
}
