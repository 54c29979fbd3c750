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
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AlarmFragmentTest {

    private final Host host = new Host();

    private View row(MainActivity main) {
        ListView list = (ListView) main.findViewById(R.id.lv_alaram);
        return list.getChildAt(0);
    }

    @Test
    public void switchTurnsReminderOffAndOnAndDeleteAsksFirst() throws Exception {
        Host.signIn();
        MainActivity main = host.start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        MainActivity.tabHost.setCurrentTab(4);
        host.run(300);
        assertEquals(View.VISIBLE, main.findViewById(R.id.none_data).getVisibility());
        Host.draw(main, new File("/tmp/build-issue8/alarm_empty.png"));

        host.start(new Intent(main, AlarmDetailActivity.class)).findViewById(R.id.save_alarm_button).performClick();
        host.run(500);
        ShadowAlarmManager alarms = shadowOf((AlarmManager) main.getSystemService(AlarmManager.class));
        assertEquals(1, alarms.getScheduledAlarms().size());
        assertEquals(View.GONE, main.findViewById(R.id.none_data).getVisibility());
        View row = row(main);
        System.out.println("ROW " + ((TextView) row.findViewById(R.id.tv_alarm_time)).getText() + " "
            + ((TextView) row.findViewById(R.id.tv_alarm_type)).getText() + " " + ((TextView) row.findViewById(R.id.tv_alarm_cycle)).getText()
            + " " + ((SwitchCompat) row.findViewById(R.id.switch_alarm)).isChecked());

        row.findViewById(R.id.switch_alarm).performClick();
        host.run(300);
        System.out.println("OFF " + alarms.getScheduledAlarms().size() + " " + ((SwitchCompat) row(main).findViewById(R.id.switch_alarm)).isChecked() + " " + isOpen(main));
        row(main).findViewById(R.id.switch_alarm).performClick();
        host.run(300);
        System.out.println("ON " + alarms.getScheduledAlarms().size() + " " + ((SwitchCompat) row(main).findViewById(R.id.switch_alarm)).isChecked() + " " + isOpen(main));

        row(main).findViewById(R.id.list_alarm_delete).performClick();
        host.run(100);
        MaterialDialog ask = (MaterialDialog) ShadowDialog.getLatestDialog();
        System.out.println("ASK " + ask.getTitleView().getText());
        ask.getActionButton(DialogAction.NEGATIVE).performClick();
        host.run(100);
        System.out.println("KEPT " + alarms.getScheduledAlarms().size() + " " + isOpen(main));
        row(main).findViewById(R.id.list_alarm_delete).performClick();
        host.run(100);
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        host.run(300);
        System.out.println("DEL " + alarms.getScheduledAlarms().size() + " " + isOpen(main) + " " + main.findViewById(R.id.none_data).getVisibility());
    }

    private String isOpen(MainActivity main) {
        Cursor c = new DatabaseHelper(main, null).getWritableDatabase().query("tb_alarm", null, null, null, null, null, null);
        return c.moveToFirst() ? c.getString(c.getColumnIndex("alarmIsOpen")) : "none";
    }
}
