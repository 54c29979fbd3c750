/*
 * Robolectric tests for the reminder editor. The first does a full add and checks the stored
 * database row, the scheduled alarms and the list entry. The second checks a failed upload, and
 * the third the exclusive rules of the repeat choices. open clicks a row and returns the dialog it
 * shows. pick clicks a list item and reads the repeat text the screen then shows.
 */
package com.bz.mother_tang.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.bz.mother_tang.Host;
import com.bz.mother_tang.R;
import com.bz.mother_tang.util.DatabaseHelper;

import java.net.SocketTimeoutException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AlarmDetailTest {

    private final Host host = new Host();

    /**
     * Clicks a row of the editor, lets the looper run and returns the dialog that row opened.
     */
    private MaterialDialog open(AlarmDetailActivity detail, int row) {
        detail.findViewById(row).performClick();
        host.run(100);
        return (MaterialDialog) ShadowDialog.getLatestDialog();
    }

    private String pick(MaterialDialog dialog, int item) {
        shadowOf(dialog.getListView()).performItemClick(item);
        host.run(100);
        // Reads the repeat label from the top activity once the click has been handled.
        return ((TextView) host.top().findViewById(R.id.tv_repeat)).getText().toString();
    }

    @Test
    public void addedReminderIsStoredScheduledAndListed() {
        Host.signIn();
        MainActivity main = host.start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        // The route to the add-reminder option selects tab 4 through the static tabHost, then
        // clicks the TabWidget's child 2.
        MainActivity.tabHost.setCurrentTab(4);
        host.run(300);
        MainActivity.tabHost.getTabWidget().getChildAt(2).performClick();
        host.run(300).findViewById(R.id.quick_option_layout_tixing).performClick();
        AlarmDetailActivity detail = (AlarmDetailActivity) host.run(300);

        // Picks item 1 of the type list; the stored row shows it as 吃药提醒.
        shadowOf(open(detail, R.id.layout_alarmType).getListView()).performItemClick(1);
        MaterialDialog repeat = open(detail, R.id.layout_alarmRepeat);
        // Items 2 and 4 give 周一 and 周三, as the last test traces.
        pick(repeat, 2);
        pick(repeat, 4);
        repeat.getActionButton(DialogAction.POSITIVE).performClick();
        detail.findViewById(R.id.layout_alarmTime).performClick();
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        // The time 7:05 is stored as "07:05".
        time.updateTime(7, 5);
        time.getButton(TimePickerDialog.BUTTON_POSITIVE).performClick();
        MaterialDialog remark = open(detail, R.id.layout_alarmRemark);
        remark.getInputEditText().setText("add-test");
        remark.getActionButton(DialogAction.POSITIVE).performClick();
        // Turns vibration on, which is stored as alarmVibrate "true".
        detail.findViewById(R.id.switch_shake).performClick();
        detail.findViewById(R.id.save_alarm_button).performClick();
        // Saving finishes the editor, leaving MainActivity on top with the toast 添加成功.
        assertEquals(main, host.run(1500));
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());

        Cursor row = new DatabaseHelper(main, null).getWritableDatabase().query("tb_alarm",
                new String[]{"alarmTime", "alarmCycle", "alarmIsOpen", "alarmVibrate", "alarmRemark", "alarmType"},
                null, null, null, null, null);
        // Robolectric gives each test a fresh app, so the first row is the reminder just added.
        row.moveToFirst();
        for (int i = 0; i < 6; i++) {
            // Columns in query order: time, cycle, open flag, vibrate flag, remark and type.
            assertEquals(new String[]{"07:05", "周一,周三", "true", "true", "add-test", "吃药提醒"}[i], row.getString(i));
        }
        ShadowAlarmManager alarms = shadowOf((AlarmManager) main.getSystemService(AlarmManager.class));
        // Two alarms are scheduled, matching the two chosen weekdays, and the next one repeats
        // every 7 days.
        assertEquals(2, alarms.getScheduledAlarms().size());
        assertEquals(7 * AlarmManager.INTERVAL_DAY, alarms.getNextScheduledAlarm().getIntervalMs());
        View listed = ((ListView) main.findViewById(R.id.lv_alaram)).getChildAt(0);
        assertEquals("07:05", ((TextView) listed.findViewById(R.id.tv_alarm_time)).getText().toString());
        assertEquals("周一,周三", ((TextView) listed.findViewById(R.id.tv_alarm_cycle)).getText().toString());
        assertEquals("吃药提醒", ((TextView) listed.findViewById(R.id.tv_alarm_type)).getText().toString());
    }

    @Test
    public void reminderUploadWithNoResponseShowsAccessFailure() {
        Host.signIn();
        AlarmDetailActivity detail = host.start(new Intent(RuntimeEnvironment.getApplication(), AlarmDetailActivity.class));
        // Drives the screen's response handler directly with a timeout and no status or body, as
        // if the server never answered.
        new AlarmDetailHandler(detail).sendFailureMessage(0, null, null, new SocketTimeoutException());
        // The failure is posted to the main looper, so the looper must run before the toast
        // appears.
        host.run(100);
        assertEquals(detail.getString(R.string.access_server_failed), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void onceAndDailyEachExcludeEveryOtherRepeatChoice() {
        Host.signIn();
        AlarmDetailActivity detail = host.start(new Intent(RuntimeEnvironment.getApplication(), AlarmDetailActivity.class));
        MaterialDialog repeat = open(detail, R.id.layout_alarmRepeat);
        // Index 0 is 一次, 1 is 每天, and the weekdays start at index 2 with 周一.
        assertEquals("周一", pick(repeat, 2));
        assertEquals("周一,周三", pick(repeat, 4));
        // 每天 clears the weekdays.
        assertEquals("每天", pick(repeat, 1));
        // A weekday clears 每天.
        assertEquals("周四", pick(repeat, 5));
        // 一次 likewise clears every other choice.
        assertEquals("一次", pick(repeat, 0));
        assertEquals("每天", pick(repeat, 1));
        // Only the last exclusive choice stays checked.
        assertEquals(1, repeat.getSelectedIndices().length);
    }
}
